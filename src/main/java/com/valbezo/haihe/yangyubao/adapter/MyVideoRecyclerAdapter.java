/*
 * Shows a user's bound video devices in a RecyclerView, one row each with description, bind time
 * and serial. A row tap opens VideoSettingActivity, and the operate area opens a
 * DeviceOperatorView dialog whose change, remove and rename buttons send requests with type code 1
 * to the shared presenter. Both taps do nothing when DeviceExpiredModel reports expiry. The owning
 * device serial is always the first 12 characters of getId_rt_device, so that value must be at
 * least 12 characters long, or substring throws StringIndexOutOfBoundsException.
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
import com.valbezo.haihe.yangyubao.activity.VideoSettingActivity;
import com.valbezo.haihe.yangyubao.builder.DeviceListConfigBuilder;
import com.valbezo.haihe.yangyubao.contract.DeviceListContract;
import com.valbezo.haihe.yangyubao.javaBean.VideoListBean;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.valbezo.haihe.yangyubao.theUi.DeviceOperatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 视频设备
 */
public class MyVideoRecyclerAdapter extends RecyclerView.Adapter<MyVideoRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, so getItemCount and every click read the caller's list as it is at that
     * moment.
     */
    private final List<VideoListBean.DataBean.ListBean> videoList;
    private Activity activity;
    /**
     * Receives every delete, change and rename request from this adapter, always with type code 1.
     */
    private DeviceListContract.Presenter presenter;

    public MyVideoRecyclerAdapter(List<VideoListBean.DataBean.ListBean> videoList, Activity activity, DeviceListContract.Presenter presenter) {
        this.videoList = videoList;
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局转换为View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_video_item, parent, false);
        //创建ViewHolder
        return new ViewHolder(view);
    }

    /**
     * position is final and is read inside the listeners at click time, so they act on whatever
     * item then sits at that index.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_video_name.setText(videoList.get(position).getDescription());
        // Bind time is treated as epoch milliseconds and formatted in the device's default time
        // zone.
        holder.tv_video_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(videoList.get(position).getBindtime())));
        holder.tv_serino.setText(videoList.get(position).getSerialno());
        holder.ll_video_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When expired, the settings screen is not opened and the tap does nothing.
                if (DeviceExpiredModel.isExpired(activity)) {
                    return;
                }
                Intent intent = new Intent(activity, VideoSettingActivity.class);
                intent.putExtra("video_name", videoList.get(position).getDescription());
                intent.putExtra("device_name", videoList.get(position).getDef_desc());
                intent.putExtra("videoserialno", videoList.get(position).getSerialno());
                // A null key is replaced with an empty string so the extra is never null.
                intent.putExtra("video_key", videoList.get(position).getKey() == null ? "" : videoList.get(position).getKey());
                // The device serial is the first 12 characters of getId_rt_device; with
                // "ABCDEF123456XYZ" this gives "ABCDEF123456".
                intent.putExtra("device_sn", videoList.get(position).getId_rt_device().substring(0, 12));
                activity.startActivity(intent);
            }
        });
        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceExpiredModel.isExpired(activity)) {
                    return;
                }
                DeviceOperatorView deviceOperatorView = new DeviceOperatorView(activity);
                // The dialog is shown first, and then each operator button gets a listener holding
                // this dialog so it can dismiss it.
                Dialog popupWindow = new AlertDialog.Builder(activity).setView(deviceOperatorView).create();
                popupWindow.show();
                // Change gets the video serial, the 12-character device serial and the key (null
                // becomes ""). Remove gets both serials, and rename gets the whole item.
                deviceOperatorView.setListener_change(getChangeListener(popupWindow, videoList.get(position).getSerialno(), videoList.get(position).getId_rt_device().substring(0, 12), videoList.get(position).getKey() == null ? "" : videoList.get(position).getKey()))
                        .setListener_remove(getDeleteListener(popupWindow, videoList.get(position).getSerialno(), videoList.get(position).getId_rt_device().substring(0, 12)))
                        .setListener_rename(getRenameListener(videoList.get(position), popupWindow));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * The row layout device_video_item must contain the ids looked up here, including
     * tv_sensor_time and ll_sensor_item, or findViewById returns null and binding fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_image;
        private TextView tv_video_name;
        private TextView tv_video_time;
        private LinearLayout ll_video_item;
        private TextView tv_serino;
        private RelativeLayout operate;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            tv_video_time = itemView.findViewById(R.id.tv_sensor_time);
            ll_video_item = itemView.findViewById(R.id.ll_sensor_item);
            tv_serino = itemView.findViewById(R.id.text_serino);
            operate = itemView.findViewById(R.id.operate);
        }
    }

    /**
     * 删除按钮点击
     */
    private View.OnClickListener getDeleteListener(final Dialog dialog, final String videoserialno, final String serialno) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request parameters are token and userId from SharedPreferenceUtil, plus the
                // device serial under "serialno" and the video serial under "videoserialno".
                Map<String, String> mapToken = new HashMap<>();
                //token
                mapToken.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                //userId
                mapToken.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                //serialno
                mapToken.put("serialno", serialno);
                //videoserialno
                mapToken.put("videoserialno", videoserialno);


                // The dialog is closed only after the presenter has received the request.
                presenter.doDeleteClick(mapToken, 1);
                dialog.dismiss();

            }
        };
    }

    /**
     * 更换按钮点击
     */
    private View.OnClickListener getChangeListener(final Dialog dialog, final String videoSerialno, final String deviceSerialno, final String videoKey) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**删除 类型    1 视频设备  2 环境设备*/
                DeviceListConfigBuilder builder = new DeviceListConfigBuilder()
                        .setVideoSerialno(videoSerialno)
                        .setDeviceSerialno(deviceSerialno)
                        .setVideoKey(videoKey);
                // The builder carries the video serial, device serial and video key, in that order
                // of setting.
                presenter.doChangeClick(1, builder);
                dialog.dismiss();

            }
        };
    }

    /**
     * 重命名按钮点击
     */
    private View.OnClickListener getRenameListener(final VideoListBean.DataBean.ListBean listBean, final Dialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**删除 类型    1 视频设备  2 环境设备*/
                Map<String, String> mapParams = new HashMap<>();
                // Same keys as the delete request; the device serial is cut again from the item,
                // so the 12-character precondition applies here too.
                mapParams.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                mapParams.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                mapParams.put("serialno", listBean.getId_rt_device().substring(0, 12));
                mapParams.put("videoserialno", listBean.getSerialno());
                presenter.doRenameClick(mapParams, 1);
                dialog.dismiss();

            }
        };
    }

    private PopupWindow createWindow(DeviceOperatorView view) {
        // Sized 214 by 200, passed through DensityUtils.dip2px, so it is taller than the sensor
        // adapter's 160.
        final PopupWindow mPopWindow = new PopupWindow(view, DensityUtils.dip2px(activity, 214), DensityUtils.dip2px(activity, 200));
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // Shown centred over the activity's decor view; focus and outside touch let a tap outside
        // dismiss it.
        mPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the window alpha to fully opaque when the popup closes.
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
        // Writes the alpha into the activity window's attributes; 0.5f dims everything behind the
        // popup, and 1 undoes it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
