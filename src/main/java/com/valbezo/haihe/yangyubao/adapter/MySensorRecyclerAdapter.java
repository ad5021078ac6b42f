/*
 * Shows a user's bound sensors in a RecyclerView, one row each with name, bind time and serial
 * number. A tap on the row opens SensorSettingActivity with the sensor's and master device's names
 * and serials, unless DeviceExpiredModel reports expiry. A tap on the operate area opens a dialog
 * holding a DeviceOperatorView, whose change, remove and rename buttons each build a request for
 * the shared presenter, passing type 2, and then close the dialog. The list, activity and
 * presenter come from the caller and are shared by every row and listener.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.activity.SensorSettingActivity;
import com.valbezo.haihe.yangyubao.builder.DeviceListConfigBuilder;
import com.valbezo.haihe.yangyubao.contract.DeviceListContract;
import com.valbezo.haihe.yangyubao.javaBean.SensorListBean;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.valbezo.haihe.yangyubao.theUi.DeviceOperatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 传感器
 */
public class MySensorRecyclerAdapter extends RecyclerView.Adapter<MySensorRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and every click read the caller's list as it
     * is at that moment.
     */
    private List<SensorListBean.DataBean.ListBean> sensorList;
    private Activity activity;
    /**
     * Receives every delete, change and rename request built by this adapter, always with type
     * code 2.
     */
    private DeviceListContract.Presenter presenter;

    public MySensorRecyclerAdapter(List<SensorListBean.DataBean.ListBean> sensorList, Activity activity, DeviceListContract.Presenter presenter) {
        this.sensorList = sensorList;
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Inflates with the parent so layout params apply, but with attachToRoot false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //将布局转换为View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_sensor_item, parent, false);

        //创建ViewHolder
        return new ViewHolder(view);
    }

    /**
     * position is captured as final, so each listener later calls sensorList.get(position) at
     * click time and acts on whatever item then sits at that index.
     */
    @Override
    public void onBindViewHolder(final MySensorRecyclerAdapter.ViewHolder holder, final int position) {
        holder.tv_sensor_name.setText(sensorList.get(position).getSensorName());
        // new Date(long) takes milliseconds since the epoch, and SimpleDateFormat uses the default
        // time zone, so a bind time of 0 shows as "1970-01-01 00:00" only on a UTC device.
        holder.tv_sensor_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sensorList.get(position).getBindtime())));
        holder.tv_serino.setText(sensorList.get(position).getSerial_no());
        holder.ll_sensor_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An expired device blocks opening the settings screen; the click then does
                // nothing.
                if (DeviceExpiredModel.isExpired(activity)) {
                    return;
                }
                // Passes the sensor name and serial, plus the master device's name and primary
                // serial, as string extras.
                Intent intent = new Intent(activity, SensorSettingActivity.class);
                intent.putExtra("sensor_name", sensorList.get(position).getSensorName());
                intent.putExtra("device_name", sensorList.get(position).getMasterName());
                intent.putExtra("sensor_sn", sensorList.get(position).getSerial_no());
                intent.putExtra("device_sn", sensorList.get(position).getPri_serial_no());
                activity.startActivity(intent);
            }
        });

        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same expiry check guards the operate menu, so none of its buttons can be
                // reached once expired.
                if (DeviceExpiredModel.isExpired(activity)) {
                    return;
                }
                DeviceOperatorView deviceOperatorView = new DeviceOperatorView(activity);
                // The dialog is shown before listeners are attached; each listener gets this
                // dialog so it can dismiss it after sending its request.
                Dialog popupWindow = new AlertDialog.Builder(activity).setView(deviceOperatorView).create();
                popupWindow.show();
                // Change receives the master's primary serial and the sensor serial, remove only
                // the sensor serial, and rename the whole list item.
                deviceOperatorView.setListener_change(getChangeListener(popupWindow, sensorList.get(position).getPri_serial_no(), sensorList.get(position).getSerial_no()))
                        .setListener_remove(getDeleteListener(popupWindow, sensorList.get(position).getSerial_no()))
                        .setListener_rename(getRenameListener(sensorList.get(position), popupWindow));
            }
        });
    }

    @Override
    public int getItemCount() {
        return sensorList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_image;
        private TextView tv_sensor_name;
        private TextView tv_sensor_time;
        private LinearLayout ll_sensor_item;
        private TextView tv_serino;
        private RelativeLayout operate;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_image);
            // The sensor name is shown in the view whose id is tv_video_name in
            // device_sensor_item.
            tv_sensor_name = itemView.findViewById(R.id.tv_video_name);
            tv_sensor_time = itemView.findViewById(R.id.tv_sensor_time);
            ll_sensor_item = itemView.findViewById(R.id.ll_sensor_item);
            tv_serino = itemView.findViewById(R.id.text_serino);
            operate = itemView.findViewById(R.id.operate);

        }
    }

    /**
     * 删除按钮点击
     */
    private View.OnClickListener getDeleteListener(final Dialog dialog, final String serialno) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request parameters: token and userId are read from SharedPreferenceUtil, the
                // userId from the value stored under "thePhoneNumber", plus SlaveSerialno for the
                // sensor.
                Map<String, String> mapToken = new HashMap<>();
                //token
                mapToken.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                //userId
                mapToken.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                //SlaveSerialno
                mapToken.put("SlaveSerialno", serialno);
                // The dialog is dismissed only after the request has been handed to the presenter.
                presenter.doDeleteClick(mapToken, 2);
                dialog.dismiss();

            }
        };
    }

    /**
     * 更换按钮点击
     */
    private View.OnClickListener getChangeListener(final Dialog dialog, final String deviceSerialno, final String sensorSn) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**删除 类型    1 视频设备  2 环境设备*/
                DeviceListConfigBuilder builder = new DeviceListConfigBuilder()
                        .setSensorSn(sensorSn)
                        .setDeviceSerialno(deviceSerialno);
                // Only the sensor serial and device serial are set on the builder before it goes
                // to the presenter.
                presenter.doChangeClick(2, builder);
                dialog.dismiss();

            }
        };
    }

    /**
     * 重命名按钮点击
     */
    private View.OnClickListener getRenameListener(final SensorListBean.DataBean.ListBean listBean, final Dialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**删除 类型    1 视频设备  2 环境设备*/
                Map<String, String> mapParams = new HashMap<>();
                // Sends the same token, userId and SlaveSerialno keys as the delete listener; no
                // new name is put in the map here.
                mapParams.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                mapParams.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                mapParams.put("SlaveSerialno", listBean.getSerial_no());
                presenter.doRenameClick(mapParams, 2);
                dialog.dismiss();

            }
        };
    }

    private PopupWindow createWindow(DeviceOperatorView view) {
        // Width and height of 214 and 160 are passed through DensityUtils.dip2px; focusable plus
        // outside-touchable lets a tap outside close the window.
        final PopupWindow mPopWindow = new PopupWindow(view, DensityUtils.dip2px(activity, 214), DensityUtils.dip2px(activity, 160));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // Shown centred on the activity's decor view with no offset.
        mPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity when the window closes, undoing the 0.5 dim set below.
                backgroundAlpha(1);
            }
        });
        // 设置背景颜色变暗
        backgroundAlpha(0.5f);
        return mPopWindow;
    }

    /**
     * 设置添加屏幕的透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5f dims it, 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
