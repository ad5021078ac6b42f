/*
 * Sends the device-list, video-bind, sensor-bind and create requests through ApiMethods, each
 * wrapped in a ProgressObserver built on the stored context. A response with status 0 goes to the
 * view's succeed and any other status goes to failed, with the whole bean passed either way.
 * Transport errors arrive through each listener's onError. The observer of the latest call of each
 * kind is kept in a field, so that unsubscribe can dismiss its progress dialog.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.content.Context;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.contract.DeviceVideoBindContract;
import com.valbezo.haihe.yangyubao.javaBean.ChangeSensorBindBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeVideoBindBean;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.javaBean.PostCreateVMBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改设备视频主机绑定的Presenter
 */

public class DeviceVideoBindPresenter implements DeviceVideoBindContract.Presenter {
    private Context context;
    private DeviceVideoBindContract.View mView;

    public DeviceVideoBindPresenter(Context context, DeviceVideoBindContract.View view) {
        this.context = context;
        this.mView = view;
        // There is no model here: the requests go straight to ApiMethods, and the view is only
        // given this presenter.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Each observer field stays null until its request has run once, hence the checks. Every
        // call replaces its field, so only the most recent observer of each kind gets dismissed.
        if (getDeviceListPo != null) {
            getDeviceListPo.dismissProgressDialog();
        }
        if (postCreateVMBeanPo != null) {
            postCreateVMBeanPo.dismissProgressDialog();
        }
        if (changeVideoBindPo != null) {
            changeVideoBindPo.dismissProgressDialog();
        }
        if (changeSensorBindPo != null) {
            changeSensorBindPo.dismissProgressDialog();
        }
    }

    private ProgressObserver getDeviceListPo;
    private ObserverOnNextListener<DevicesGetBean> deviceListListener = new ObserverOnNextListener<DevicesGetBean>() {
        @Override
        public void onNext(DevicesGetBean devicesGetBean) {
            // Status 0 counts as success; any other status still hands the full bean to the view,
            // through failed.
            if (devicesGetBean.getStatus() == 0) {
                mView.succeed(devicesGetBean);
            } else {
                mView.failed(devicesGetBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    @Override
    public void getDeviceList() {
        Map<String, String> params = new HashMap<>();
        // userId comes from the thePhoneNumber preference and token from the token preference,
        // both read again on every call.
        params.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context));
        params.put("token", SharedPreferenceUtil.getInstance().getString("token", context));
        // The field is assigned inside the call so that unsubscribe can reach this observer; this
        // is the only request built with false as the third argument.
        ApiMethods.getDeviceList(getDeviceListPo = new ProgressObserver<DevicesGetBean>(context, deviceListListener, false), params);
    }

    private ProgressObserver changeVideoBindPo;
    private ObserverOnNextListener<ChangeVideoBindBean> changeVideoBindListener = new ObserverOnNextListener<ChangeVideoBindBean>() {
        @Override
        public void onNext(ChangeVideoBindBean changeVideoBindBean) {
            if (changeVideoBindBean.getStatus() == 0) {
                mView.succeed(changeVideoBindBean);
            } else {
                mView.failed(changeVideoBindBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    @Override
    public void changeVideoBind(Map<String, String> params) {
        // The caller builds the full parameter map, and it is passed on unchanged, as it is in
        // changeSensorBind.
        ApiMethods.changeVideoBind(changeVideoBindPo = new ProgressObserver<ChangeVideoBindBean>(context, changeVideoBindListener, true), params);
    }

    private ProgressObserver changeSensorBindPo;
    private ObserverOnNextListener<ChangeSensorBindBean> changeSensorBindListener = new ObserverOnNextListener<ChangeSensorBindBean>() {
        @Override
        public void onNext(ChangeSensorBindBean changeSensorBindBean) {
            if (changeSensorBindBean.getStatus() == 0) {
                mView.succeed(changeSensorBindBean);
            } else {
                mView.failed(changeSensorBindBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    @Override
    public void changeSensorBind(Map<String, String> params) {
        ApiMethods.changeSensorBind(changeSensorBindPo = new ProgressObserver<ChangeSensorBindBean>(context, changeSensorBindListener, true), params);
    }

    private ProgressObserver postCreateVMBeanPo;

    @Override
    public void postCreateVMBean(String token, String user) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user);
        params.put("token", token);
        // The listener is created anew on each call instead of being kept in a field, while the
        // observer still goes into postCreateVMBeanPo for unsubscribe.
        ApiMethods.postCreateVMBean(postCreateVMBeanPo = new ProgressObserver<>(context, new ObserverOnNextListener<PostCreateVMBean>() {
            @Override
            public void onNext(PostCreateVMBean postCreateVMBean) {
                if (postCreateVMBean.getStatus() == 0) {
                    mView.succeed(postCreateVMBean);
                } else {
                    mView.failed(postCreateVMBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.failed(e);
            }
        }, true), params);
    }
}
