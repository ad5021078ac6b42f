/*
 * Lists candidate master devices by their default description and, when one is tapped, binds a
 * video or sensor unit to it. The MasterRecyclerBuilder supplies both the rows (getSnLists, whose
 * items are cast to DevOneBean) and the screen's context, where where_page_from picks the action.
 * The two scan flows open DeviceNameActivity with the chosen serial number and the builder's
 * values as extras; the two settings flows build a request map and call the presenter's
 * changeVideoBind or changeSensorBind. Any other where_page_from value makes a tap do nothing.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Config.Flags;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.activity.DeviceNameActivity;
import com.valbezo.haihe.yangyubao.builder.MasterRecyclerBuilder;
import com.valbezo.haihe.yangyubao.contract.DeviceVideoBindContract;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;

import java.util.HashMap;
import java.util.Map;

public class MasterRecyclerAdapter extends RecyclerView.Adapter<MasterRecyclerAdapter.ViewHolder> {
    private Context context;
    private MasterRecyclerBuilder builder;
    /**
     * Receives the rebind requests in the two settings flows; the scan flows never use it.
     */
    private DeviceVideoBindContract.Presenter presenter;


    public MasterRecyclerAdapter(Context context, MasterRecyclerBuilder builder, DeviceVideoBindContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.builder = builder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.master_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each item of getSnLists must be a DevOneBean, or the cast throws ClassCastException.
        holder.tv_master_name.setText(((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getDefDesc());
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap, but only the scan-video branch puts it in the intent.
                boolean is_hai_ship_video = builder.isHiShipVideo();

                String where_page_from = builder.getWhere_page_from();
                // TextUtils.equals compares by content and accepts null on either side, so a null
                // where_page_from throws nothing here.
                if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_VIDEO)) {
                    // Scan-added video: the next screen gets the video key, video serial number,
                    // picked master serial, vf code, register flag and the ship-video flag.
                    Intent intent = new Intent(context, DeviceNameActivity.class);
                    intent.putExtra("where_page_from", where_page_from);
                    intent.putExtra("video_key", builder.getVideoKey());
                    intent.putExtra("videoserialno", builder.getVideoSerialNo());
                    intent.putExtra("device_sn", ((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getSerialNo());
                    intent.putExtra("vf_code", builder.getVfCode());
                    intent.putExtra("isFromRegister", builder.isFromRegister());
                    intent.putExtra("is_hai_ship_video", is_hai_ship_video);
                    context.startActivity(intent);
                } else if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_SENSOR)) {
                    // Scan-added sensor: same screen, but it carries the sensor serial instead of
                    // the video fields and no ship-video flag.
                    Intent intent = new Intent(context, DeviceNameActivity.class);
                    intent.putExtra("where_page_from", where_page_from);
                    intent.putExtra("sensor_sn", builder.getSensorSn());
                    intent.putExtra("device_sn", ((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getSerialNo());
                    intent.putExtra("vf_code", builder.getVfCode());
                    intent.putExtra("isFromRegister", builder.isFromRegister());
                    context.startActivity(intent);
                } else if (TextUtils.equals(where_page_from, Flags.SETTING_WITH_VIDEO)) {
                    // The token and the userId, read from the preference stored under
                    // thePhoneNumber, are fetched from SharedPreferenceUtil on each tap.
                    Map<String, String> map = new HashMap<>();
                    map.put("token", SharedPreferenceUtil.getInstance().getString("token", context));
                    map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context));
                    map.put("serialno", ((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getSerialNo());//新主机SN
                    map.put("videoserialno", builder.getVideoSerialNo());//传入的视频主机SN
                    // Besides the new master, the video rebind also sends the master it is
                    // leaving, taken from the builder.
                    map.put("oldDeviceSerialno", builder.getOldDeviceSerialno());//原来的设备ID
                    map.put("key", builder.getVideoKey());//传入的视频主机key
                    presenter.changeVideoBind(map);
                } else if (TextUtils.equals(where_page_from, Flags.SETTING_WITH_SENSOR)) {
                    // The sensor rebind sends only token, userId, the sensor serial under the key
                    // SlaveSerialno, and the new master serial.
                    Map<String, String> map = new HashMap<>();
                    map.put("token", SharedPreferenceUtil.getInstance().getString("token", context));
                    map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context));
                    map.put("SlaveSerialno", builder.getSensorSn());//传入的传感器主机SN
                    map.put("serialno", ((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getSerialNo());//新主机SN
                    presenter.changeSensorBind(map);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the builder's list at each call, so that list must be non-null before
        // the RecyclerView asks.
        return builder.getSnLists().size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_master_name;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_master_name = itemView.findViewById(R.id.tv_master_name);
            ll_item = itemView.findViewById(R.id.ll_item);

        }
    }

}
