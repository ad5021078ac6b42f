/*
 * Shows each device bean from the list as a row with its name, bind time formatted as "yyyy-MM-dd
 * HH:mm" and serial number. Tapping the row opens DeviceChannelActivity for that device. Tapping
 * the row's operate area opens a dialog holding a DeviceOperatorView, and the factory methods
 * below wire each of its buttons: linkage opens DeviceLinkageActivity, change, delete and rename
 * go to the presenter, and restart, reset and update each post the serial number over HTTP. Both
 * taps first call DeviceExpiredModel.isExpired and do nothing when it returns true.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.Utils.HttpUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.SimpleCallback;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.activity.DeviceChannelActivity;
import com.valbezo.haihe.yangyubao.activity.DeviceLinkageActivity;
import com.valbezo.haihe.yangyubao.builder.DeviceListConfigBuilder;
import com.valbezo.haihe.yangyubao.contract.DeviceListContract;
import com.valbezo.haihe.yangyubao.javaBean.DeviceNodeInfoBean;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.valbezo.haihe.yangyubao.theUi.DeviceOperatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class MyDeviceRecyclerAdapter extends RecyclerView.Adapter<MyDeviceRecyclerAdapter.ViewHolder> {
    private Activity activity;
    /**
     * The caller's list is kept by reference, not copied, so the item count and every bind read
     * whatever the caller currently holds.
     */
    private final List<DevicesGetBean.DataBean.DevOneBean> snList;
    private DeviceListContract.Presenter presenter;

    public MyDeviceRecyclerAdapter(List<DevicesGetBean.DataBean.DevOneBean> snList, Activity activity, DeviceListContract.Presenter presenter) {
        this.snList = snList;
        this.activity=activity;
        this.presenter=presenter;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_control_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_device_name.setText(snList.get(position).getDefDesc());
        // Bindtime is passed to Date as epoch milliseconds and formatted in the device's default
        // time zone, so 0 would show as "1970-01-01 00:00" in UTC.
        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
              new Date(snList.get(position).getBindtime()));
        holder.tv_device_time.setText(dateString);
        holder.tv_serino.setText(snList.get(position).getSerialNo());
        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expiry is checked on every tap rather than at bind time, so rows bound before
                // expiry are still blocked afterwards.
                if (DeviceExpiredModel.isExpired(activity)) {
                    return;
                }

                // The dialog is created and shown before the listeners are attached, because each
                // listener needs the dialog in order to dismiss it.
                final DeviceOperatorView operatorView = new DeviceOperatorView(activity, true);
                Dialog dialog = new AlertDialog.Builder(activity)
                        .setView(operatorView)
                        .create();
                dialog.show();
                // The setters chain, so each one returns the view. Every bean value here is read
                // from snList at the moment of the tap.
                operatorView.setListener_config_linkage(getLinkageListener(snList.get(position)))
                        .setListener_change(getChangeListener(dialog, "", snList.get(position).getSerialNo()))
                        .setListener_remove(getDeleteListener(dialog, snList.get(position).getIdRtDevice()))
                        .setListener_rename(getRenameListener(snList.get(position).getSerialNo(), dialog))
                        .setListenerRestart(getRestartListener(dialog, snList.get(position).getSerialNo()))
                        .setListenerReset(getResetListener(dialog, snList.get(position).getSerialNo()))
                        .setListenerUpdate(getUpdateListener(dialog, snList.get(position).getSerialNo()));

            }
        });
        holder.ll_device_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceExpiredModel.isExpired(activity)) {
                    return;
                }
                Intent intent = new Intent(activity, DeviceChannelActivity.class);
                intent.putExtra("serial_number", snList.get(position).getSerialNo());
                intent.putExtra("device_name", snList.get(position).getDefDesc());
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Builds the linkage button handler. It passes the device id, the name and the comma-joined
     * output index string to DeviceLinkageActivity.
     */
    private View.OnClickListener getLinkageListener(final DevicesGetBean.DataBean.DevOneBean dev) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DeviceLinkageActivity.class);
                intent.putExtra("device_id", dev.getIdRtDevice());
                intent.putExtra("device_name", dev.getDefDesc());
                intent.putExtra("device_out_index_set",getOutIndexList(dev));
                activity.startActivity(intent);
            }
        };
    }

    /**
     * Parses the device's rtnodevalue string through MyDeviceDataPagerAdapter.getRtnodeFromStr. It
     * keeps only nodes whose getOriCategory equals one of the two listed codes and joins their
     * getIndexOfType values with commas. For example, matching nodes with indexes 1 and 3 give
     * "1,3", and no match gives "".
     */
    public String getOutIndexList(DevicesGetBean.DataBean.DevOneBean dev){
        StringBuilder outIndexList = new StringBuilder();
        List<DeviceNodeInfoBean> rtnodevalue =
                MyDeviceDataPagerAdapter.getRtnodeFromStr(dev.getRtnodevalue());
        for (DeviceNodeInfoBean deviceNodeInfoBean : rtnodevalue){

            if (deviceNodeInfoBean.getOriCategory()==32780||deviceNodeInfoBean.getOriCategory()==32769){
                outIndexList.append(deviceNodeInfoBean.getIndexOfType()+",");
            }

        }

        // Drops the trailing comma. The length guard stops deleteCharAt(-1) from throwing when
        // nothing matched.
        if (outIndexList.length()>0){
            outIndexList.deleteCharAt(outIndexList.length()-1);
        }
        return outIndexList.toString();
    }

    /**
     * Restart handler. It dismisses the dialog first, then posts the serial number as a query
     * parameter to DEVICE_RESTART. A toast is shown only in doSuccess, and any other outcome is
     * left to SimpleCallback.
     */
    private View.OnClickListener getRestartListener(final Dialog popupWindow, final String serialNo) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                RequestParams params = new RequestParams(HttpUtils.DEVICE_RESTART);
                params.addQueryStringParameter("serialNo", serialNo);
                HttpUtils.post(params, new SimpleCallback() {
                    @Override
                    public void doSuccess(JSON json) {
                        super.doSuccess(json);
                        ToastUtil.showToast("指令发送成功");
                    }
                });

            }

        };
    }

    /**
     * Same flow as restart, but it targets DEVICE_UPDATE_HARDWARE.
     */
    private View.OnClickListener getUpdateListener(final Dialog popupWindow, final String serialNo) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                RequestParams params = new RequestParams(HttpUtils.DEVICE_UPDATE_HARDWARE);
                params.addQueryStringParameter("serialNo", serialNo);
                HttpUtils.post(params, new SimpleCallback() {
                    @Override
                    public void doSuccess(JSON json) {
                        super.doSuccess(json);
                        ToastUtil.showToast("指令发送成功");
                    }
                });
            }

        };
    }

    /**
     * Shows the operator view in a focusable popup, 214 by 280 dp and centred on the activity's
     * decor view. It dims the activity window to half alpha while the popup is open and restores
     * full alpha from the dismiss listener.
     */
    private PopupWindow createWindow(DeviceOperatorView videoOperatorView) {
        PopupWindow popupWindow = new PopupWindow(videoOperatorView, DensityUtils.dip2px(activity, 214),
                DensityUtils.dip2px(activity, 280));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //refresh the status
        popupWindow.update();
        //setting the display position
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //setting the backgroundAlpha
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dimming happens after showAtLocation. The dismiss listener registered above brings alpha
        // back to 1 however the popup closes, including an outside touch.
        backgroundAlpha(0.5f);
        return popupWindow;
    }

    @Override
    public int getItemCount() {
        return snList.size();
    }

    /**
     * Looks up the row's views once per holder so binding only sets text and listeners. The ids
     * come from device_control_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image;
        private TextView tv_device_name, tv_device_time,tv_serino;
        private LinearLayout ll_device_item;
        private RelativeLayout operate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_device_name = itemView.findViewById(R.id.tv_video_name);
            tv_device_time = itemView.findViewById(R.id.tv_sensor_time);
            ll_device_item = itemView.findViewById(R.id.ll_device_item);
            tv_serino= itemView.findViewById(R.id.text_serino);
            operate= itemView.findViewById(R.id.operate);
        }
    }
    /**
     * Delete handler. It sends the stored token, the user id saved under "thePhoneNumber" and the
     * device id to presenter.doDeleteClick with 0, and only then dismisses the dialog.
     */
    private View.OnClickListener getDeleteListener(final Dialog popupWindow, final String idrtdevice) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                map.put("idrtdevice", idrtdevice);
                presenter.doDeleteClick(map, 0);
                popupWindow.dismiss();
            }

        };
    }

    /**
     * Change handler. It wraps only the device serial number in a DeviceListConfigBuilder and
     * hands it to presenter.doChangeClick with 0.
     */
    private View.OnClickListener getChangeListener(final  Dialog popupWindow, final String videoserialNo, final String deviceserialNo) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceListConfigBuilder builder = new DeviceListConfigBuilder().setDeviceSerialno(deviceserialNo);
                presenter.doChangeClick(0, builder);
                popupWindow.dismiss();
            }

        };

    }
    /**
     * Reset handler, with the same dismiss-then-post flow as restart against DEVICE_RESET.
     */
    private View.OnClickListener getResetListener(final Dialog popupWindow, final String sn) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                RequestParams params = new RequestParams(HttpUtils.DEVICE_RESET);
                params.addQueryStringParameter("serialNo", sn);
                HttpUtils.post(params, new SimpleCallback() {
                    @Override
                    public void doSuccess(JSON json) {
                        super.doSuccess(json);
                        ToastUtil.showToast("指令发送成功");
                    }
                });
            }

        };
    }

    /**
     * Rename handler. It builds the same token and userId map as delete, with the serial number
     * under "sn", and passes it to presenter.doRenameClick.
     */
    private View.OnClickListener getRenameListener(final String sn, final Dialog popupWindow) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                map.put("sn", sn);
                presenter.doRenameClick(map, 0);
                popupWindow.dismiss();
            }

        };
    }
    /**
     * Changes the whole activity window's alpha attribute. 1f is fully opaque and 0.5f is half
     * transparent, and the value only takes effect once it is written back with setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
