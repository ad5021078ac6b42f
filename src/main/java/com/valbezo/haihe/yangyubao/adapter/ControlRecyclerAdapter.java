/*
 * Lists scheduled host tasks. Each row's title and its time or oxygen text come from the task's
 * actConfigNew string. Row taps, long presses and taps on the operate area are forwarded to
 * listeners the host registers. Listeners are attached during binding only if they are already
 * set, so they need to be registered before the rows are bound.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.javaBean.HostListBean;

import java.util.List;

public class ControlRecyclerAdapter extends RecyclerView.Adapter<ControlRecyclerAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnOperateClickListener mOnOperateClickListener;
    /**
     * The task list is read by position. setmList swaps it without notifying the RecyclerView, so
     * a redraw needs a separate notify call.
     */
    private List<HostListBean.DataBean.SnlistBean> mList;


    public ControlRecyclerAdapter(Context context, List<HostListBean.DataBean.SnlistBean> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setmList(List<HostListBean.DataBean.SnlistBean> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_controllist, parent, false));
    }

    @Override
    public void onBindViewHolder(ControlRecyclerAdapter.ViewHolder holder, final int position) {
        holder.tvParent.setText(mList.get(position).getDefDesc());
        // The checks run in the order CtrlTime, EnDefence, CtrlWaterO2. A config containing more
        // than one key takes the first matching branch.
        if (mList.get(position).getActConfigNew().contains("CtrlTime=")) {
            holder.tvTitle.setText("任务" + (1 + position) + "-增氧控制");
            // The first comma becomes a dash and the key prefix is dropped. For example,
            // "CtrlTime=06:00,08:00" becomes "06:00-08:00".
            holder.tvTime.setText("运行时间：" + mList.get(position).getActConfigNew().replaceFirst(",", "-").replace("CtrlTime=", ""));
        } else if (mList.get(position).getActConfigNew().contains("EnDefence=")) {
            holder.tvTitle.setText("任务" + (1 + position) + "-安防");
            holder.tvTime.setText("运行时间：" + mList.get(position).getActConfigNew().replaceFirst(",", "-").replace("EnDefence=", ""));
        } else if (mList.get(position).getActConfigNew().contains("CtrlWaterO2=")) {
            holder.tvTitle.setText("任务" + (1 + position) + "-增氧控制");
            // Applies the same reshaping to an oxygen range, shown after a dissolved-oxygen label.
            holder.tvTime.setText("溶解氧：" + mList.get(position).getActConfigNew().replaceFirst(",", "-").replace("CtrlWaterO2=", ""));
        }


        // Each listener captures this bind's position and is installed only when its callback has
        // been set.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, position);
                    // Returning true consumes the long press, so the row's click does not also
                    // fire.
                    return true;
                }
            });
        }
        if (mOnOperateClickListener != null) {
            holder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOperateClickListener.onOperateClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Row views, found once per inflated item. tvParent shows the task's defDesc and tvTime shows
     * the derived time or oxygen text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvParent;
        private TextView tvCondition;
        private TextView tvTime;
        private RelativeLayout operate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvParent = itemView.findViewById(R.id.tv_type);
            tvCondition = itemView.findViewById(R.id.tv_condition);
            tvTime = itemView.findViewById(R.id.tv_condition);
            operate = itemView.findViewById(R.id.operate);
        }
    }

    /**
     * The setters only store the callback. Rows already bound keep their previous listeners until
     * they are rebound.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void setmOnOperateClickListener(OnOperateClickListener mOnOperateClickListener) {
        this.mOnOperateClickListener = mOnOperateClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public interface OnOperateClickListener {
        void onOperateClick(View view, int postion);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int postion);
    }
}
