/*
 * Shows notification messages in a RecyclerView, each with its text and a start time to the
 * minute, and greys out entries whose id is below a read threshold given at construction. When the
 * list holds more than 19 entries, the last position is drawn as a loading footer instead of a
 * message. Binding that footer shows its spinner and asks the ILoadingFooter callback for more
 * data. The bound footer holder is kept so setFooterShow can later hide or show the spinner from
 * outside.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Interface.ILoadingFooter;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.javaBean.NotifyMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotifyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as the caller's own list reference, so getItemCount follows its current size and the
     * caller must notify the adapter after changing it.
     */
    private List<NotifyMessageBean.DataBean.ListBean> contentList;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder to pick a
     * layout.
     */
    private int TYPE_FOOT = 0;
    private int TYPE_BODY = 1;
    private int TYPE_BODY_PAY = 2;
    private Context context;
    private ILoadingFooter iLoadingFooter;
    /**
     * Threshold on message ids that onBindViewHolder compares against; nothing here changes it
     * after construction.
     */
    private int oldReadNumber;


    public NotifyRecyclerAdapter(Context context, List<NotifyMessageBean.DataBean.ListBean> contentList, ILoadingFooter iLoadingFooter, int oldReadNumber) {
        this.context = context;
        this.contentList = contentList;
        this.iLoadingFooter = iLoadingFooter;
        this.oldReadNumber = oldReadNumber;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_BODY) {
            view = LayoutInflater.from(context).inflate(R.layout.operator_notify_item, parent, false);
            holder = new BodyViewHolder(view);
        } else if (viewType == TYPE_BODY_PAY) {
            view = LayoutInflater.from(context).inflate(R.layout.recharge_notify_item, parent, false);
            holder = new BodyPayViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.operator_notify_item_foot, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BodyViewHolder) {
            BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
            bodyViewHolder.tv_notify_message.setText(contentList.get(position).getContent());
            // getStartTime is taken as epoch milliseconds and shown without seconds in the
            // device's default time zone.
            bodyViewHolder.tv_notify_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(contentList.get(position).getStartTime())));
            // An oldReadNumber of 0 means nothing is marked as read. Otherwise, messages whose id
            // is below it are drawn gray; the others get the row's dark text back.
            if (oldReadNumber != 0 && contentList.get(position).getIdLogWarn() < oldReadNumber) {
                bodyViewHolder.tv_notify_message.setTextColor(context.getResources().getColor(R.color.gray2));
                bodyViewHolder.tv_notify_time.setTextColor(context.getResources().getColor(R.color.gray2));
                bodyViewHolder.tv_notify_type.setTextColor(context.getResources().getColor(R.color.gray2));
            } else {
                bodyViewHolder.tv_notify_message.setTextColor(context.getResources().getColor(R.color.text_dark));
                bodyViewHolder.tv_notify_time.setTextColor(context.getResources().getColor(R.color.text_dark));
                bodyViewHolder.tv_notify_type.setTextColor(context.getResources().getColor(R.color.text_dark));
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Kept so setFooterShow can reach the footer later; after recycling, this is whichever
            // holder was last bound as the footer.
            this.footViewHolder = footViewHolder;
            // A footer at position 0 would have no messages above it, so the spinner is hidden and
            // no load is requested; at any other position every bind asks for more data.
            if (position == 0) {
                footViewHolder.cl_loading.setVisibility(View.GONE);
            } else {
                footViewHolder.cl_loading.setVisibility(View.VISIBLE);
                // Runs on each bind of the footer, so scrolling it back into view requests data
                // again; the callback has to cope with repeated calls.
                iLoadingFooter.freshData();
            }
        } else if (holder instanceof BodyPayViewHolder) {
            BodyPayViewHolder payViewHolder = (BodyPayViewHolder) holder;
        }
    }

    private FootViewHolder footViewHolder;

    public void setFooterShow(boolean isShow) {
        // Before any footer has been bound there is nothing to toggle, so the call does nothing.
        if (footViewHolder == null) return;
        if (isShow) {
            footViewHolder.cl_loading.setVisibility(View.VISIBLE);
        } else {
            footViewHolder.cl_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 entries, position 19 passes both tests and becomes the footer, so that entry's
        // message is not drawn; with 19 or fewer, every row is a message.
        if ((position + 1) == getItemCount() && getItemCount() > 19) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_loading;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_loading = itemView.findViewById(R.id.cl_loading);
        }
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_notify_type;
        TextView tv_notify_time;
        TextView tv_notify_message;

        public BodyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_notify_type = itemView.findViewById(R.id.tv_notify_type);
            tv_notify_time = itemView.findViewById(R.id.tv_notify_time);
            tv_notify_message = itemView.findViewById(R.id.tv_notify_message);
        }
    }

    public class BodyPayViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rest_time;
        TextView tv_notify_time;
        TextView tv_order_num;
        TextView tv_pay_platform;
        TextView tv_pay_money;

        public BodyPayViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rest_time = itemView.findViewById(R.id.tv_rest_time);
            tv_notify_time = itemView.findViewById(R.id.tv_notify_time);
            tv_order_num = itemView.findViewById(R.id.tv_order_num);
            tv_pay_platform = itemView.findViewById(R.id.tv_pay_platform);
            tv_pay_money = itemView.findViewById(R.id.tv_pay_money);
        }
    }


}
