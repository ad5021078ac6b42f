/*
 * Lists devices by description, each with a checkbox, and collects the serial numbers of the
 * checked rows. The selection lives in deviceSnLists rather than in the views, so it survives view
 * recycling. The host reads the selection through getDeviceSnLists.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;

import java.util.ArrayList;
import java.util.List;

public class RestartRecyclerAdapter extends RecyclerView.Adapter<RestartRecyclerAdapter.ViewHolder> {
    private List<DevicesGetBean.DataBean.DevOneBean> snLists;
    private Context context;
    /**
     * Serials of the checked devices, in the order they were checked; it starts empty, so every
     * box starts unchecked.
     */
    private ArrayList<String> deviceSnLists = new ArrayList<>();

    public RestartRecyclerAdapter(List<DevicesGetBean.DataBean.DevOneBean> snLists, Context context) {
        this.snLists = snLists;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restart_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the description is shown; the serial is used solely as the selection key.
        holder.tv_master_name.setText(snLists.get(position).getDefDesc());
        // The listener is replaced on every bind and refers to this row's position. Checking adds
        // the serial, and unchecking removes one matching entry. A reused view first shows this
        // row's own state, with no listener, so the earlier row's selection is left as it was.
        holder.cb_checked.setOnCheckedChangeListener(null);
        holder.cb_checked.setChecked(deviceSnLists.contains(snLists.get(position).getSerialNo()));
        holder.cb_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deviceSnLists.add(snLists.get(position).getSerialNo());
                } else {
                    deviceSnLists.remove(snLists.get(position).getSerialNo());
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return snLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_master_name;
        CheckBox cb_checked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_master_name = itemView.findViewById(R.id.tv_master_name);
            cb_checked = itemView.findViewById(R.id.cb_checked);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so later checks and unchecks show up in it, and
     * changes made by the caller alter which boxes are drawn checked.
     */
    public ArrayList<String> getDeviceSnLists() {
        return deviceSnLists;
    }
}
