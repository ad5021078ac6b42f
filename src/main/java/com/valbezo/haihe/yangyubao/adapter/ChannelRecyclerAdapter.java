/*
 * Binds each device channel in dataLists to a row showing its number, description and status, and
 * reports row taps to the DeviceChannelContract presenter. The status is decided in three passes
 * over the same two text views, and each later pass overwrites the earlier one: link state first,
 * then the disabled flag, then any fault entry. Whenever faultLists is non-empty it is read at the
 * same position as dataLists, so the two lists run in parallel.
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

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ToChineseNumber;
import com.valbezo.haihe.yangyubao.contract.DeviceChannelContract;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter<ChannelRecyclerAdapter.ViewHolder>{
    private Context context;
    private DeviceChannelContract.Presenter presenter;
    /**
     * Channels to display. Its size is the row count, and each index is also the position handed
     * to the presenter.
     */
    private ArrayList<DeviceInformationBean.DataBean.ListBean>dataLists;
    /**
     * Fault readings indexed in step with dataLists. An empty list skips the fault pass entirely.
     */
    private List<DeviceInformationBean.DataBean.ListBean>faultLists;
    public ChannelRecyclerAdapter(ArrayList<DeviceInformationBean.DataBean.ListBean>dataLists,
                                  List<DeviceInformationBean.DataBean.ListBean>faultLists,
                                  Context context,DeviceChannelContract.Presenter presenter){
        this.context=context;
        this.presenter=presenter;
        this.dataLists=dataLists;
        this.faultLists=faultLists;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.channel_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A linkcut of 0 shows the row as connected ("连接", green status, black name). Any other
        // value shows "中断" in red with a gray name.
        if(dataLists.get(position).getLinkcut()==0){
            holder.tv_channel_status.setText("连接");
            holder.tv_channel_status.setTextColor(context.getResources().getColor(R.color.device_channel_green));
            holder.tv_channel_name.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            holder.tv_channel_name.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_channel_status.setTextColor(context.getResources().getColor(R.color.device_channel_red));
            holder.tv_channel_status.setText("中断");
        }
        //是否禁用
        if (dataLists.get(position).getDisabled() == 1) {
            // This pass runs after the link pass, so a disabled channel reads "禁用" in gray
            // whatever its link state.
            holder.tv_channel_name.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_channel_status.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_channel_status.setText("禁用");
        }
        // The fault pass runs last, so it outranks both the link state and the disabled state.
        if(faultLists.isEmpty()){

        }else {
            // A curIntValue of 0 keeps the status set by the earlier passes. Any non-zero value
            // marks the row as faulted.
            if(faultLists.get(position).getCurIntValue()==0){

            }else{
                holder.tv_channel_name.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_channel_status.setTextColor(context.getResources().getColor(R.color.red));
                // The fault text comes from curValue when it is non-empty, and otherwise is the
                // generic "故障". Example: linkcut 1, disabled 1 and curIntValue 3 with an empty
                // curValue ends with a black name and a red "故障".
                if(!faultLists.get(position).getCurValue().isEmpty()){
                    holder.tv_channel_status.setText(faultLists.get(position).getCurValue());
                }else {
                    holder.tv_channel_status.setText("故障");
                }
            }
        }

        // The label is "增氧机" followed by the 1-based position converted by ToChineseNumber, so row
        // 0 uses the conversion of 1.
        holder.tv_channel_number.setText("增氧机"+ ToChineseNumber.getInstance().execute(position+1));
        holder.tv_channel_name.setText(dataLists.get(position).getDescription());
        // The listener captures this bind's position and is replaced each time the holder is
        // rebound.
        holder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the channel's node value id, its position, its description and the whole
                // list, so the presenter also has the full channel set.
                presenter.doItemClick(dataLists.get(position).getIdRtNodeValue(),
                        position,dataLists.get(position).getDescription(),dataLists);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    /**
     * Caches the four views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout cl_item;
        TextView tv_channel_number;
        TextView tv_channel_status;
        TextView tv_channel_name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_item=itemView.findViewById(R.id.cl_item_1);
            tv_channel_number=itemView.findViewById(R.id.tv_channel_number);
            tv_channel_status=itemView.findViewById(R.id.tv_channel_status);
            tv_channel_name=itemView.findViewById(R.id.tv_channel_name);
        }
    }
}
