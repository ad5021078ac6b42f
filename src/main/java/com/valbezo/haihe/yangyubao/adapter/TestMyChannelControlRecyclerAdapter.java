/*
 * Shows one row per output channel with a label, a run or stop status and a switch, and counts
 * down any remaining overtime in the status text. Each bind first resets the row from the
 * channel's linkcut and curIntValue flags through setTextStatus. Then, for connected channels that
 * have an overtime value, it starts a CountDownTimer that rewrites the status. Timers are stored
 * on their holder and in countDownMap, so rebinding cancels a holder's old timer and cancelAll can
 * stop every timer the map holds.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.ToChineseNumber;
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean;

import java.util.ArrayList;

public class TestMyChannelControlRecyclerAdapter extends RecyclerView.Adapter<TestMyChannelControlRecyclerAdapter.ViewHolder> {
    private ArrayList<ChannelDataBean.DataBean.ListBean> dataLists;
    private Context context;
    /**
     * Keyed by the status view's hash, so a rebound holder overwrites its own entry; cancelAll
     * cancels entries but never removes them.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public TestMyChannelControlRecyclerAdapter(ArrayList<ChannelDataBean.DataBean.ListBean> dataLists, Context context) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_control_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Read once at bind and captured by the timer; the linkcut check and the timer callbacks
        // use it, while the label and overtime use the bind position.
        int thePosition = holder.getAdapterPosition();

        holder.pb_loading.setVisibility(View.GONE);
        holder.tv_status.setVisibility(View.VISIBLE);
        CLog.e(this.getClass().getName(), "已经刷新Adapter:" + position + "hash值：" + holder.hashCode());
        // Rows with this fixed description get a label generated from the row number, e.g.
        // position 2 passes 3 to ToChineseNumber.
        if (dataLists.get(position).getDescription().equals("通用继电器输出")) {
            holder.tv_number.setText("增氧机" + ToChineseNumber.getInstance().execute(position + 1));
        } else {
            holder.tv_number.setText(dataLists.get(position).getDescription());
        }
        // A recycled holder may still be running the timer of the row it showed before; cancelling
        // it here stops that timer from writing into this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;

        }
        setTextStatus(position, holder);
        // Interrupted channels keep the state setTextStatus gave them, including a switch that
        // cannot be clicked, and get no countdown.
        if (dataLists.get(thePosition).getLinkcut() == 1) {
            return;
        }

        if (dataLists.get(position).getOvertime() != null) {
            // Shows the full remaining time in gray2 before the timer starts, replacing the run or
            // stop text.
            holder.tv_status.setText(getTime(dataLists.get(position).getOvertime()));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
        }
        // A recycled view that last showed an interrupted row still has clicks turned off, so they
        // are turned back on here.
        holder.sw_switch.setClickable(true);

        if (dataLists.get(position).getOvertime() != null) {
            // Over two hours the interval equals the whole duration, so no per-second ticks
            CountDownTimer timer = new CountDownTimer(dataLists.get(position).getOvertime(),
                    dataLists.get(position).getOvertime() > 2 * 60 * 60 * 1000 ? dataLists.get(position).getOvertime() : 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.tv_status.setText(getTime(millisUntilFinished));
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray3));
                    // While counting, a channel whose curIntValue is 0 is still shown switched on.
                    if (dataLists.get(thePosition).getCurIntValue() == 0) {
                        holder.sw_switch.setChecked(true);
                    }
                }

                @Override
                public void onFinish() {
                    // When the overtime runs out, the row falls back to the plain status for the
                    // channel's current flags.
                    setTextStatus(thePosition, holder);
                    if (holder.countDownTimer != null) {
                        holder.countDownTimer.cancel();
                    }
                }
            };
            timer.start();
            holder.countDownTimer = timer;

            countDownMap.put(holder.tv_status.hashCode(), holder.countDownTimer);
        }

    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they carry no identity across inserts or removals.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_number;
        private TextView tv_status;
        private TextView tv_time;
        private ProgressBar pb_loading;
        private Switch sw_switch;
        private CountDownTimer countDownTimer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_number = itemView.findViewById(R.id.tv_number);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_condition);
            sw_switch = itemView.findViewById(R.id.sw_switch);
            pb_loading = itemView.findViewById(R.id.pb_loading);

        }
    }

    public void cancelAll() {
        if (countDownMap == null) return;
        for (int i = 0; i < countDownMap.size(); i++) {
            if (countDownMap.get(countDownMap.keyAt(i)) != null)
                countDownMap.get(countDownMap.keyAt(i)).cancel();
        }
    }

    /**
     * From one hour up the format is hours and minutes, e.g. 5,400,000 ms gives "1时30分". Otherwise
     * it is minutes and seconds, e.g. 125,000 ms gives "2分05秒".
     */
    public String getTime(long l) {
        // Below one hour the remainder by an hour is l itself, so e.g. 5,000 ms gives "0分05秒".
        if (l >= 1000 * 60 * 60) {
            long hour = l / (1000 * 60 * 60);
            long min = (l % (1000 * 60 * 60)) / (1000 * 60);
            // Minutes here are always below 60, so the two-character cut keeps the padded value
            // whole, e.g. 3,780,000 ms gives "1时03分".
            return hour + "时" + ((min < 10) ? "0" + min : "" + min).substring(0, 2) + "分";
        } else {
            long min = (l % (1000 * 60 * 60)) / (1000 * 60);
            long s = (l % (1000 * 60)) / 1000;
            return min + "分" + ((s < 10) ? "0" + s : "" + s) + "秒";
        }
    }

    /**
     * For linkcut 1 it shows "中断", greys the label and status, makes the switch unclickable and
     * checks it only when curIntValue is 1. Otherwise curIntValue 1 shows "运行" in green with the
     * switch on, and any other value shows "停止" in gray with the switch off.
     */
    private void setTextStatus(int thePosition, ViewHolder holder) {
        if (dataLists.get(thePosition).getLinkcut() == 1) {
            holder.tv_status.setText("中断");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.sw_switch.setClickable(false);
            holder.sw_switch.setChecked(dataLists.get(thePosition).getCurIntValue() == 1);
        } else {
            // Reset here because a recycled view may still carry gray2 from an interrupted row.
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.black));
            if (dataLists.get(thePosition).getCurIntValue() == 1) {
                holder.tv_status.setText("运行");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.device_channel_green));
                holder.sw_switch.setChecked(true);

            } else {
                holder.tv_status.setText("停止");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
                holder.sw_switch.setChecked(false);
            }
        }
    }
}
