/*
 * Shows one toggle button per channel in a horizontal list and keeps the set of channels the user
 * has picked. Selection lives in two places that clicks keep in step: selectedStatus, one 0/1 slot
 * per row, and channelList, the picked rows' node ids in click order. Each bind redraws the button
 * from selectedStatus and hands channelList to the IGetTimeListCallBack given to the constructor.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Interface.IGetTimeListCallBack;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.CreateSelectorUtil;
import com.valbezo.haihe.yangyubao.Utils.ToChineseNumber;
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalChannelRecyclerAdapter extends RecyclerView.Adapter<HorizontalChannelRecyclerAdapter.ViewHolder> {
    private List<ChannelDataBean.DataBean.ListBean> dataLists;
    private Context context;
    /**
     * Length is fixed at the list's size when the adapter is built; a null list leaves it null.
     */
    private int[] selectedStatus;  //0代表未选择，1代表已选择
    /**
     * Node ids of picked rows in the order they were picked; a deselect removes the first equal
     * id.
     */
    private ArrayList<String> channelList = new ArrayList<>();
    //绑定时通过这个回调把已选通道列表传出去
    private IGetTimeListCallBack getTimeListCallBack;

    public HorizontalChannelRecyclerAdapter(Context context, List<ChannelDataBean.DataBean.ListBean> dataLists, IGetTimeListCallBack getTimeListCallBack) {
        this.context = context;
        this.getTimeListCallBack = getTimeListCallBack;
        this.dataLists = dataLists;
        if (dataLists != null) {
            selectedStatus = new int[dataLists.size()];
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_channel_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows described as general relay output are named by position: row 0 shows 增氧机 followed
        // by ToChineseNumber's text for 1, row 1 for 2, and so on; other rows show their
        // description as is.
        if (dataLists.get(position).getDescription().equals("通用继电器输出")) {
            holder.bt_channel.setText("增氧机" + ToChineseNumber.getInstance().execute(position + 1));
        } else {
            holder.bt_channel.setText(dataLists.get(position).getDescription());
        }
        // A recycled holder may show another row's selection, so the look follows selectedStatus.
        showSelected(holder, selectedStatus[position] == 1);
        // The listener uses the position captured at this bind to flip that row's slot and to add
        // or remove its node id.
        holder.bt_channel.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {

                                                     // preStatus is the same array as selectedStatus, not
                                                     // a copy, so it only serves to read the old value.
                                                     int[] preStatus = selectedStatus;
                                                     int status = preStatus[position];
                                                     CLog.e(getClass().getName(), "原状态是：" + preStatus[position]);
                                                     if (status == 0) {
                                                         showSelected(holder, true);
                                                         selectedStatus[position] = 1;
                                                         channelList.add(dataLists.get(position).getIdRtNodeValue());
                                                     } else {
                                                         showSelected(holder, false);
                                                         selectedStatus[position] = 0;
                                                         channelList.remove(dataLists.get(position).getIdRtNodeValue());
                                                     }
                                                     CLog.e(getClass().getName(), "新状态是：" + selectedStatus[position]);
                                                 }
                                             }
        );
        // Runs on every bind, before any click on this row, and passes the channelList object
        // itself rather than a snapshot made here.
        getTimeListCallBack.getList(channelList);
    }

    /**
     * Selected rows get white text on the confirm background, others gray4 text on the cancel
     * background; a new drawable is built on each call.
     */
    private void showSelected(ViewHolder holder, boolean selected) {
        holder.bt_channel.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.gray4));
        holder.bt_channel.setBackground(selected ? new CreateSelectorUtil().confirmButton(context) : new CreateSelectorUtil().cancelButton(context));
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        Button bt_channel;

        public ViewHolder(View itemView) {
            super(itemView);
            bt_channel = itemView.findViewById(R.id.bt_channel);
        }
    }
}
