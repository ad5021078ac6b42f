/*
 * Fetches one device's channel list for a serial number, sorts the returned entries into two lists
 * and hands both to the view. The sort rule uses the two characters at index 16–17 of each entry's
 * node value together with its category. The second list is kept in the shared field faultList,
 * which is read later by doItemClick and getFaultList. Because of that, getDeviceInformation must
 * have delivered a response before item clicks can carry fault data. The popup and window-dimming
 * helpers give popups a dimmed background that is restored when they close.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.activity.DeviceChannelSettingActivity;
import com.valbezo.haihe.yangyubao.contract.DeviceChannelContract;
import com.valbezo.haihe.yangyubao.javaBean.ChannelRenameBean;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.NoteValueDisableBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceChannelPresenter implements DeviceChannelContract.Presenter {
    /**
     * Cleared and refilled on each successful device-information response. getFaultList returns
     * this same list object, not a copy.
     */
    private List<DeviceInformationBean.DataBean.ListBean> faultList = new ArrayList<>();


    private Activity context;
    private DeviceChannelContract.View mView;

    /**
     * Registers itself with the view so the view can call back into this presenter.
     */
    public DeviceChannelPresenter(Activity context, DeviceChannelContract.View mView) {
        this.context = context;
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getDeviceInformation(String sn, String usercode, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", usercode);
        map.put("token", token);
        map.put("sn", sn);
        // The request carries the keys userId, token and sn. The response or error is delivered to
        // deviceInformationListener.
        ApiMethods.getDeviceInformation(new ProgressObserver<DeviceInformationBean>(context, deviceInformationListener, false), map);
    }

    private ObserverOnNextListener<DeviceInformationBean> deviceInformationListener = new ObserverOnNextListener<DeviceInformationBean>() {
        @Override
        public void onNext(DeviceInformationBean deviceInformationBean) {
            if (deviceInformationBean.getStatus() == 0) {
                // Clearing first keeps entries from an earlier response from piling up when the
                // request is repeated.
                faultList.clear();
                // A new list is built for each response, while faultList is the field that
                // outlives the callback.
                List<DeviceInformationBean.DataBean.ListBean> tempList = new ArrayList<>();
                for (int i = 0; i < deviceInformationBean.getData().getList().size(); i++) {
                    DeviceInformationBean.DataBean.ListBean tempBean = deviceInformationBean.getData().getList().get(i);
                    // Only node values of at least 18 characters are sorted. Shorter ones go into
                    // neither list.
                    if (tempBean.getIdRtNodeValue().length() > 17) {
                        // substring(16, 18) yields the two characters at indexes 16 and 17; for an
                        // 18-character value these are its last two.
                        CLog.e(getClass().getName(), "输出的模拟量是" + tempBean.getIdRtNodeValue().substring(16, 18));
                        // Code "03" with category 32769 or 32780 goes to tempList, and code "08"
                        // with category 5 goes to faultList. Any other combination is dropped.
                        if (tempBean.getIdRtNodeValue().substring(16, 18).equals("03")
                                && (tempBean.getOriCategory() == 32769 || tempBean.getOriCategory() == 32780)) {
                            tempList.add(tempBean);
                        } else if (tempBean.getIdRtNodeValue().substring(16, 18).equals("08") && tempBean.getOriCategory() == 5) {
                            faultList.add(tempBean);
                        }
                    }
                }

                mView.getDeviceInformationSucceed(tempList, faultList);
            } else {
                // Any status other than 0 is reported as a failure with an empty message.
                mView.failed("");
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    @Override
    public void postChannelRename(Map<String, String> map) {

    }

    @Override
    public void doItemClick(final String idRtNodeValue, final int position, String description, List<DeviceInformationBean.DataBean.ListBean> list) {
        // Opens the channel settings screen with the clicked channel's description and node value.
        Intent intent = new Intent(context, DeviceChannelSettingActivity.class);
        intent.putExtra("device_channel_description", description);
        intent.putExtra("idRtNodeValue", idRtNodeValue);
        // position indexes faultList directly, so the clicked channel and its fault entry are
        // matched by order. With no fault entries, the defaults 0 and "" are sent instead.
        if (!faultList.isEmpty()) {
            intent.putExtra("device_curIntValue", faultList.get(position).getCurIntValue());
            intent.putExtra("idRtNodeValue_fault", faultList.get(position).getIdRtNodeValue());
        } else {
            intent.putExtra("device_curIntValue", 0);
            intent.putExtra("idRtNodeValue_fault", "");
        }
        Bundle mBundle = new Bundle();
        // The cast succeeds only if the runtime list implements Serializable, as ArrayList does;
        // otherwise a ClassCastException is thrown here.
        mBundle.putSerializable("deviceControlList", (Serializable) list);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Status 0 reports the rename bean as success, and any other status passes the same bean to
     * failed.
     */
    private ObserverOnNextListener<ChannelRenameBean> channelRenameListener = new ObserverOnNextListener<ChannelRenameBean>() {
        @Override
        public void onNext(ChannelRenameBean channelRenameBean) {
            if (channelRenameBean.getStatus() == 0) {
                mView.succeed(channelRenameBean);
            } else {
                mView.failed(channelRenameBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * width and height are in dp and converted to pixels. The activity is dimmed to alpha 0.5
     * while the popup is shown centred over the decor view. Dismissing it also dismisses the given
     * window, if any, and restores alpha 1.0.
     */
    private PopupWindow getPopuWindow(View popupView, final PopupWindow window, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(popupView, DensityUtils.dip2px(context, width), DensityUtils.dip2px(context, height));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        changeBackGround(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (window != null) {
                    window.dismiss();
                }
                changeBackGround(1.0f);
            }
        });
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * 改变背景色
     *
     * @param value 透明度
     */
    private void changeBackGround(float value) {
        // The alpha applies to the whole activity window, and the change takes effect only once
        // the attributes are written back with setAttributes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = value;
        context.getWindow().setAttributes(lp);
    }

    /**
     * On status 0, both popups are dismissed, each only if non-null, before success is reported.
     * On any other status they stay open and the bean goes to failed.
     */
    private ObserverOnNextListener<NoteValueDisableBean> getPostDisableNoteListener(final PopupWindow window, final PopupWindow allView) {
        return new ObserverOnNextListener<NoteValueDisableBean>() {
            @Override
            public void onNext(NoteValueDisableBean s) {
                if (s.getStatus() == 0) {
                    if (allView != null) {
                        allView.dismiss();
                    }
                    if (window != null) {
                        window.dismiss();
                    }
                    mView.succeed(s);
                } else {
                    mView.failed(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.error(e);
            }
        };
    }

    public List<DeviceInformationBean.DataBean.ListBean> getFaultList() {
        return faultList;
    }
}
