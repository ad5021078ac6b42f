/*
 * Lists the user's hosts in a RecyclerView. Each row shows the host's description, and under it
 * the serial number followed by the bind date. A tap on a row calls
 * MyDeviceDataPagerAdapter.openHost, so this list and the pager open a host through the same
 * camera lookup and screen choice.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The user's hosts, one row each; a tap opens that host's screen.
 */
public class MyDeviceListRecyclerAdapter extends RecyclerView.Adapter<MyDeviceListRecyclerAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists;

    public MyDeviceListRecyclerAdapter(Activity activity, ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists) {
        this.activity = activity;
        this.snLists = snLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.device_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DevicesGetBean.DataBean.DevOneBean host = snLists.get(position);
        holder.name.setText(host.getDefDesc());
        // bindtime is read as epoch milliseconds and shown as yyyy-MM-dd in the device's time
        // zone, with no time of day; for example, 0 gives 1970-01-01 in UTC.
        holder.detail.setText(host.getSerialNo() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(host.getBindtime())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is captured on each bind, so a recycled row's listener is replaced
                // along with its text.
                MyDeviceDataPagerAdapter.openHost(activity, host);
            }
        });
    }

    @Override
    public int getItemCount() {
        return snLists.size();
    }

    /**
     * Finds both text views once per row, so onBindViewHolder only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            detail = itemView.findViewById(R.id.tv_device_detail);
        }
    }
}
