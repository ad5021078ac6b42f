/*
 * Sends bind requests for devices, videos and sensors and config-change requests for each, then
 * routes each reply to the presenter. Each method wraps its own listener in a new ProgressObserver
 * on the stored context, with true as the third argument. A reply with status 0 goes to
 * presenter.succeed and any other status goes to presenter.failed.
 */
package com.valbezo.haihe.yangyubao.model;

import android.content.Context;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.contract.DeviceNameContract;
import com.valbezo.haihe.yangyubao.javaBean.ChangeDeviceConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeSensorConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeVideoConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.PostBindDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.PostBindSensorBean;
import com.valbezo.haihe.yangyubao.javaBean.PostBindVideoBean;

import java.util.Map;

public class DeviceNameModel implements DeviceNameContract.Model {

    /**
     * A plain Context rather than an Activity, used only to build each ProgressObserver.
     */
    private Context context;
    /**
     * Null until setPresenter runs and read only when a reply arrives, so it must be set before
     * any request completes, or the listener throws NullPointerException.
     */
    private DeviceNameContract.Presenter presenter;

    public DeviceNameModel(Context context) {
        this.context = context;
    }

    @Override
    public void postBindDevice(Map<String, String> map) {
        // The caller's map goes straight to ApiMethods; this model adds no userId, token or other
        // fields.
        ApiMethods.postBindDevice(new ProgressObserver<>(context, bindDeviceListener, true), map);
    }

    @Override
    public void postBindVideo(Map<String, String> map) {
        ApiMethods.postBindVideo(new ProgressObserver<>(context, bindVideoListener, true), map);
    }

    @Override
    public void postBindSensor(Map<String, String> map) {
        ApiMethods.postBindSensor(new ProgressObserver<>(context, bindSensorListener, true), map);
    }

    @Override
    public void changeDeviceConfig(Map<String, String> map) {
        ApiMethods.changeDeviceConfig(new ProgressObserver<>(context, changeDeviceConfigListener, true), map);
    }

    @Override
    public void changeVideoConfig(Map<String, String> map) {
        ApiMethods.changeVideoConfig(new ProgressObserver<>(context, changeVideoConfigListener, true), map);
    }

    @Override
    public void changeSensorConfig(Map<String, String> map) {
        ApiMethods.changeSensorConfig(new ProgressObserver<>(context, changeSensorConfigListener, true), map);
    }

    @Override
    public void setPresenter(DeviceNameContract.Presenter root) {
        // The parameter named root is simply stored as the presenter, and a later call redirects
        // the replies of requests already sent.
        this.presenter = root;
    }

    /**
     * The three bind listeners differ only in bean type, and all of them report through the same
     * succeed and failed methods.
     */
    private ObserverOnNextListener<PostBindDeviceBean> bindDeviceListener = new ObserverOnNextListener<PostBindDeviceBean>() {
        @Override
        public void onNext(PostBindDeviceBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The Throwable goes to failed, the same method that takes a bean with non-zero
            // status, so both kinds of failure reach one presenter method here.
            presenter.failed(e);
        }
    };
    private ObserverOnNextListener<PostBindVideoBean> bindVideoListener = new ObserverOnNextListener<PostBindVideoBean>() {
        @Override
        public void onNext(PostBindVideoBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.failed(e);
        }
    };
    private ObserverOnNextListener<PostBindSensorBean> bindSensorListener = new ObserverOnNextListener<PostBindSensorBean>() {
        @Override
        public void onNext(PostBindSensorBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.failed(e);
        }
    };

    /**
     * The video and sensor config-change listeners follow the bind pattern and send their errors
     * to failed.
     */
    private ObserverOnNextListener<ChangeVideoConfigBean> changeVideoConfigListener = new ObserverOnNextListener<ChangeVideoConfigBean>() {
        @Override
        public void onNext(ChangeVideoConfigBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.failed(e);
        }
    };

    private ObserverOnNextListener<ChangeSensorConfigBean> changeSensorConfigListener = new ObserverOnNextListener<ChangeSensorConfigBean>() {
        @Override
        public void onNext(ChangeSensorConfigBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.failed(e);
        }
    };
    /**
     * Declared last but used by changeDeviceConfig; field order does not matter, because all
     * listener fields are initialized during construction, before any method can be called.
     */
    private ObserverOnNextListener<ChangeDeviceConfigBean> changeDeviceConfigListener = new ObserverOnNextListener<ChangeDeviceConfigBean>() {
        @Override
        public void onNext(ChangeDeviceConfigBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only this listener in the class sends its Throwable to presenter.error instead of
            // presenter.failed.
            presenter.error(e);
        }
    };
}
