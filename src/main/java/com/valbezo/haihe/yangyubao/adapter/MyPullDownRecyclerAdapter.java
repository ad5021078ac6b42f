/*
 * Lists device names inside a drop-down PopupWindow owned by the caller. Tapping a row dismisses
 * that popup and asks afterLoginView to move its pager to the row's position, so list order must
 * match pager order. The row at nowPosition is coloured with the theme's primary colour and every
 * other row with text_dark.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CreateSelectorUtil;
import com.valbezo.haihe.yangyubao.contract.AfterLoginContract;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;

import java.util.ArrayList;

public class MyPullDownRecyclerAdapter extends RecyclerView.Adapter<MyPullDownRecyclerAdapter.ViewHolder> {

    private ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceInformationBeans;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Index of the currently shown device, fixed at construction. The highlight only moves if a
     * new adapter is built or this value is set again.
     */
    private int nowPosition;
    private AfterLoginContract.View afterLoginView;

    public MyPullDownRecyclerAdapter(Context context,ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceInformationBeans, PopupWindow popupWindow, AfterLoginContract.View afterLoginView,int nowPosition) {
        this.context = context;
        this.deviceInformationBeans=deviceInformationBeans;
        this.popupWindow=popupWindow;
        this.afterLoginView=afterLoginView;
        this.nowPosition=nowPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pull_down_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_device_name.setText(deviceInformationBeans.get(position).getDefDesc());
        holder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the pager switch, so the list closes even if
                // setCurrentPager does more work.
                popupWindow.dismiss();
                //改变ViewPager
                afterLoginView.setCurrentPager(position);

            }
        });
        // Both branches set a colour because holders are recycled, and a reused row would
        // otherwise keep the highlight from an earlier position.
        if (position==nowPosition){
            holder.tv_device_name.setTextColor(new CreateSelectorUtil().getColorPrimary(context));
        } else {
            holder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
    }

    @Override
    public int getItemCount() {
        return deviceInformationBeans.size();
    }

    /**
     * Caches the name text and the clickable container of each pull_down_device_item row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_name;
        ConstraintLayout cl_item;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            cl_item = itemView.findViewById(R.id.cl_item_1);
        }
    }
}
