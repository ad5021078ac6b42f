/*
 * Shows one row per output channel with a label, a state text and icon, a switch and an optional
 * countdown, and sends switch taps to the VideoWithChannelContract view. Each bind resets the row,
 * cancels the holder's previous timer and draws the state through setTextStatus. For rows with a
 * pending overtime it then starts a CountDownTimer that relabels the row on each tick and redraws
 * it through setTextStatus when it ends. Timers are also stored in countDownMap so that cancelAll
 * can stop them together.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.ToChineseNumber;
import com.valbezo.haihe.yangyubao.contract.VideoWithChannelContract;
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean;

import java.util.ArrayList;

public class MyChannelControlRecyclerAdapter extends RecyclerView.Adapter<MyChannelControlRecyclerAdapter.ViewHolder> {
    private ArrayList<ChannelDataBean.DataBean.ListBean> dataLists;
    private Context context;
    private VideoWithChannelContract.View theView;
    /**
     * Keyed by the hash code of a holder's tv_status view, so a reused holder overwrites its own
     * entry; entries are never removed, and cancelAll only cancels them.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();


    public MyChannelControlRecyclerAdapter(ArrayList<ChannelDataBean.DataBean.ListBean> dataLists, Context context, VideoWithChannelContract.View theView) {
        this.context = context;
        this.theView = theView;
        this.dataLists = dataLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_control_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The timer and switch callbacks read the row through this captured value rather than
        // through position.
        final int thePosition = holder.getAdapterPosition();
        // Clears the loading state that an earlier switch tap may have left on this holder.
        holder.pb_loading.setVisibility(View.GONE);
        holder.tv_status.setVisibility(View.VISIBLE);
        CLog.e(getClass().getName(), "已经刷新Adapter,pbloading gone:" + position + "hash值：" + holder.hashCode());
        if (dataLists.get(position).getDescription().equals("通用继电器输出")) {
            holder.tv_number.setText("增氧机" + ToChineseNumber.getInstance().execute(position + 1));
        } else {
            holder.tv_number.setText(dataLists.get(position).getDescription());
        }
        // A reused holder may still own a running timer from another row; left running, it would
        // keep writing that row's time into this one.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        setTextStatus(position, holder);
        // Interrupted rows return here, so they get no countdown and this bind sets no switch
        // listener on them.
        if (dataLists.get(thePosition).getLinkcut() == 1) {
            return;
        }

        // A disabled or faulted row keeps its label, so only other rows show a countdown.
        boolean countsDown = dataLists.get(position).getOvertime() != null && dataLists.get(position).getDisable() != 1 && dataLists.get(position).getFaultValue() == 0;
        if (countsDown) {
            holder.tv_status.setText(getTime(dataLists.get(position).getOvertime()));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
        }

        if (countsDown) {
            // The tick interval is one second up to 7200000 ms (two hours); above that it equals
            // the whole duration, so there are no per-second updates. For example, 5400000 counts
            // down each second from 1时30分.
            holder.countDownTimer = new CountDownTimer(dataLists.get(position).getOvertime(), dataLists.get(position).getOvertime() > 7200000 ? dataLists.get(position).getOvertime() : 1000) {


                @Override
                public void onTick(long millisUntilFinished) {
                    holder.tv_status.setText(getTime(millisUntilFinished));
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray3));
                    // While the countdown runs, a row whose stored value is 0 still shows its
                    // switch as on.
                    if (dataLists.get(thePosition).getCurIntValue() == 0) {
                        holder.sw_switch.setChecked(true);
                    }
                }

                @Override
                public void onFinish() {
                    //这里不只要刷新倒计时的状态，还要刷新开关的状态，所以可以调用这个方法
                    setTextStatus(thePosition, holder);
                    if (holder.countDownTimer != null) {
                        holder.countDownTimer.cancel();
                    }

                }
            }.start();
            countDownMap.put(holder.tv_status.hashCode(), holder.countDownTimer);

        }


        holder.sw_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls from setTextStatus and onTick also fire this listener, and
                // during a rebind the holder's earlier listener is still attached; isPressed
                // limits the work to the user's own touch.
                if (holder.sw_switch.isPressed()) {
                    String idRtNodeValue = dataLists.get(thePosition).getIdRtNodeValue();
                    holder.pb_loading.setVisibility(View.VISIBLE);
                    holder.tv_status.setVisibility(View.GONE);
                    // The switch stays unclickable until setTextStatus runs again for this holder,
                    // on a later bind or when its timer finishes.
                    theView.increaseNum();
                    holder.sw_switch.setClickable(false);

                    //取消倒计时
                    if (!isChecked) {
                        // Turning a channel off while its timer runs also cancels the timer and
                        // asks the view to cancel that channel's time, sent as a one-item list
                        // holding its node id.
                        if (holder.countDownTimer != null) {
                            holder.countDownTimer.cancel();
                            ArrayList<String> list = new ArrayList<>();
                            list.add(dataLists.get(thePosition).getIdRtNodeValue());
                            theView.postCancelTime(list);

                        }
                    }

                    // Sent for both on and off, after any cancel request, with the node id read
                    // before the branch.
                    theView.switchClick(isChecked, idRtNodeValue, "ControlDo");

                    CLog.e(getClass().getName(), "isChecked" + isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_number;
        private TextView tv_status;
        private ImageView iv_status;
        private TextView tv_time;
        private Switch sw_switch;
        private ProgressBar pb_loading;
        private CountDownTimer countDownTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
            sw_switch = itemView.findViewById(R.id.sw_switch);
            pb_loading = itemView.findViewById(R.id.pb_loading);
            iv_status = itemView.findViewById(R.id.iv_status);

        }
    }


    /**
     * Cancels every timer stored in countDownMap but leaves the entries in place.
     */
    public void cancelAll() {
        if (countDownMap == null) {
            return;
        }
        for (int i = 0; i < countDownMap.size(); i++) {
            if (countDownMap.get(countDownMap.keyAt(i)) != null) {
                countDownMap.get(countDownMap.keyAt(i)).cancel();
            }
        }
    }

    /**
     * Formats milliseconds as hours and minutes from one hour up, and as minutes and seconds
     * otherwise. For example, 5400000 gives "1时30分" and 125000 gives "2分05秒".
     */
    public String getTime(long temp) {
        if (temp >= 3600000) {
            String hour = "" + (temp / 3600000);
            long minute = (temp % 3600000 / 60000);
            // minute is always below 60, so the substring keeps both digits; the hour part has no
            // upper limit.
            String min = (minute < 10 ? ("0" + minute) : ("" + minute)).substring(0, 2);
            return hour + "时" + min + "分";
        } else {
            long minute = (temp % 3600000 / 60000);
            long second = (temp % 60000 / 1000);
            String sec = (second < 10 ? ("0" + second) : ("" + second));
            return minute + "分" + sec + "秒";
        }
    }


    /**
     * Checks run in priority order: disabled, then interrupted, then faulted, then running or
     * stopped, and the first match returns. Disabled and interrupted rows make the switch
     * unclickable; faulted and normal rows make it clickable again.
     */
    private void setTextStatus(final int thePosition, ViewHolder holder) {
        //如果被禁用的话-----最高优先级
        if (dataLists.get(thePosition).getDisable() == 1) {
            holder.tv_status.setText("禁用");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.iv_status.setImageResource(R.drawable.device_status_gray);
            holder.sw_switch.setClickable(false);
            // The switch still mirrors the stored value and is checked only when that value is
            // exactly 1.
            holder.sw_switch.setChecked(dataLists.get(thePosition).getCurIntValue() == 1);
            return;
        }
        if (dataLists.get(thePosition).getLinkcut() == 1) {
            holder.tv_status.setText("中断");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.iv_status.setImageResource(R.drawable.device_status_gray);
            holder.sw_switch.setClickable(false);
            holder.sw_switch.setChecked(dataLists.get(thePosition).getCurIntValue() == 1);
            return;
        }
        //如果故障还没恢复的话
        if (dataLists.get(thePosition).getFaultValue() != 0) {
            // An empty or null fault description falls back to 故障.
            holder.tv_status.setText(TextUtils.isEmpty(dataLists.get(thePosition).getFaultValuedesc()) ? "故障" : dataLists.get(thePosition).getFaultValuedesc());
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.red));
            holder.iv_status.setImageResource(R.drawable.device_status_red);
            holder.sw_switch.setClickable(true);
            holder.sw_switch.setChecked(dataLists.get(thePosition).getCurIntValue() == 1);
            return;
        }

        holder.tv_number.setTextColor(context.getResources().getColor(R.color.black));
        holder.sw_switch.setClickable(true);
        CLog.e(getClass().getName(), "line" + thePosition + " status:" + dataLists.get(thePosition).getCurIntValue());
        // Any nonzero value counts as running here, while the earlier branches check the switch
        // only for exactly 1; both normal states use the green icon.
        if (dataLists.get(thePosition).getCurIntValue() != 0) {
            holder.tv_status.setText("运行");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.device_channel_green));
            holder.sw_switch.setChecked(true);
            holder.iv_status.setImageResource(R.drawable.device_status_green);
        } else {
            holder.tv_status.setText("停止");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.sw_switch.setChecked(false);
            holder.iv_status.setImageResource(R.drawable.device_status_green);
        }

    }
}
