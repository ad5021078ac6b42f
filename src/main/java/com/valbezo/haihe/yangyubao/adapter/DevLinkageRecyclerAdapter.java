/*
 * Shows linkage rules given as raw strings. Each string is parsed with LinkAgePara into a type, an
 * output and start and stop values, and the row renders one of three rule kinds: timed control,
 * security arming or dissolved-oxygen control. Rows whose string fails validation are blanked.
 * Rows that parse forward taps, long presses and operate-area taps to optional listeners with the
 * row position. The adapter reuses the item_controllist layout, placing the output text in the
 * tv_title view and the rule type in tv_type.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.javaBean.LinkAgePara;

import java.util.List;

public class DevLinkageRecyclerAdapter extends RecyclerView.Adapter<DevLinkageRecyclerAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnOperateClickListener mOnOperateClickListener;
    /**
     * Raw rule strings, one per row. The list size is the row count.
     */
    private List<String> mList;
    private String name;


    public DevLinkageRecyclerAdapter(Context context, String name, List<String> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.name = name;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_controllist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // All spaces are stripped before parsing, so spacing in the stored string does not change
        // the parsed values.
        LinkAgePara para = new LinkAgePara(mList.get(position).replace(" ", ""));
        // An entry that fails validation is logged, and its row is cleared of the text and
        // listeners that a recycled holder may still carry.
        if (!para.isValid()) {
            CLog.e("联动设置，格式错误", mList.get(position));
            holder.tvType.setText("");
            holder.tvOut.setText("");
            holder.tvCondition.setText("");
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            holder.operate.setOnClickListener(null);
            return;
        }
        // The constant is the receiver of equals, so a null type matches no branch instead of
        // throwing.
        if ("CtrlTime".equals(para.getType())) {
            holder.tvType.setText("定时控制");
            holder.tvOut.setText("增氧机： " + para.getOutTip());
            // Timed rules show the aerator output and the daily start and stop times. For example,
            // start 06:00 and stop 08:00 render "每天 [06:00]启动，[08:00]停止".
            holder.tvCondition.setText("条件： " + "每天 [" + para.getStart() + "]启动，[" + para.getStop() + "]停止");
        } else if ("EnDefence".equals(para.getType())) {
            holder.tvType.setText("安防控制");
            holder.tvOut.setText("布防");
            // Security rules have a fixed "布防" output and show the arming window as start and stop
            // separated by a dash.
            holder.tvCondition.setText("布防时间：" + para.getStart() + "  ——  " + para.getStop());
        } else if ("CtrlWaterO2".equals(para.getType())) {
            holder.tvType.setText("溶氧控制");
            holder.tvOut.setText("增氧机：" + para.getOutTip());
            // isStartBiggerTop picks the wording. When it is true, the aerator starts above the
            // start value and stops below the stop value. Otherwise it starts below the start
            // value and stops above the stop value.
            String condition = para.isStartBiggerTop() ? "条件： 大于[" + para.getStart() + "]启动，小于[" + para.getStop() + "]停止" :
                    "条件： 小于[" + para.getStart() + "]启动，大于[" + para.getStop() + "]停止";
            holder.tvCondition.setText(condition);
        }


        // Each listener captures this bind's position and is installed only when its callback has
        // been set. Invalid rows returned earlier with all three listeners removed.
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
     * Row views, found once per inflated item. tvOut reads the tv_title view and tvType reads
     * tv_type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private TextView tvOut;
        private TextView tvCondition;
        private RelativeLayout operate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvOut = itemView.findViewById(R.id.tv_title);
            tvCondition = itemView.findViewById(R.id.tv_condition);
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
