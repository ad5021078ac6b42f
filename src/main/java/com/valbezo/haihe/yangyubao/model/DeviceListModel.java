/*
 * Sends device, video and sensor list requests and rename or unbind requests through ApiMethods,
 * and routes each reply to the presenter. Every call wraps a listener for its request type in a
 * new ProgressObserver bound to the activity. The listener sends a reply with status 0 to
 * presenter.succeed, any other status to presenter.failed, and an exception to presenter.error.
 * All listeners share one presenter, which must be set through setPresenter before any reply
 * arrives.
 */
package com.valbezo.haihe.yangyubao.model;

import android.app.Activity;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.contract.DeviceListContract;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.javaBean.RemoveDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.RemoveSensorBean;
import com.valbezo.haihe.yangyubao.javaBean.RemoveVideoBean;
import com.valbezo.haihe.yangyubao.javaBean.RenameSensorBean;
import com.valbezo.haihe.yangyubao.javaBean.RenameVideoBean;
import com.valbezo.haihe.yangyubao.javaBean.ResultUpdateDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.SensorListBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoListBean;

import java.util.HashMap;
import java.util.Map;

public class DeviceListModel implements DeviceListContract.Model{

    /**
     * Used only as the first ProgressObserver argument in every request.
     */
    private Activity context;
    /**
     * Null until setPresenter runs. The listeners read it when a reply arrives, not when they are
     * created, so setting it after construction but before the first reply is enough, while a
     * reply that comes earlier throws NullPointerException.
     */
    private DeviceListContract.Presenter presenter;

    public DeviceListModel (Activity context){
        this.context = context;
    }

    @Override
    public void getDeviceList(String userId, String token) {
        // The three list fetches each build a fresh map holding only userId and token, while the
        // rename and unbind calls pass the caller's map straight to ApiMethods.
        Map<String,String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);

        // The list fetches pass false as the third ProgressObserver argument, while every rename
        // and unbind call passes true.
        ApiMethods.getDeviceList(new ProgressObserver<>(context, deviceListListener, false), map);
    }

    @Override
    public void postRenameDevice(Map<String, String> map) {
        ApiMethods.postRenameDevice(new ProgressObserver<>(context, renameDeviceListener, true), map);
    }

    @Override
    public void removeVideoBind(Map<String, String> map) {
        ApiMethods.removeVideoBind(new ProgressObserver<>(context, removeVideoListener, true), map);
    }

    @Override
    public void removeSensorBind(Map<String, String> map) {
        // Unbinding a sensor goes through ApiMethods.postRemoveSensor, the only call here whose
        // ApiMethods name differs from the name of the calling method.
        ApiMethods.postRemoveSensor(new ProgressObserver<>(context, removeSensorListener, true), map);
    }

    @Override
    public void removeDeviceBind(Map<String, String> map) {
        ApiMethods.removeDeviceBind(new ProgressObserver<>(context, removeDeviceListener, true), map);
    }

    @Override
    public void postRenameVideo(Map<String, String> map) {
        ApiMethods.postRenameVideo(new ProgressObserver<>(context, renameVideoListener, true), map);
    }

    @Override
    public void postRenameSensor(Map<String, String> map) {
        ApiMethods.postRenameSensor(new ProgressObserver<>(context, renameSensorListener, true), map);
    }

    @Override
    public void getVideoList(String userId, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        ApiMethods.getVideoList(new ProgressObserver<>(context, videoListListener, false), map);
    }

    @Override
    public void getSensorList(String userId, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        ApiMethods.getSensorList(new ProgressObserver<>(context, sensorListListener, false), map);
    }

    @Override
    public void setPresenter(DeviceListContract.Presenter presenter) {
        // A second call replaces the presenter for all later replies, including replies to
        // requests already sent.
        this.presenter = presenter;
    }

    /**
     * All nine listeners share this shape and differ only in bean type, so the presenter receives
     * every reply type through the same succeed, failed and error methods.
     */
    private ObserverOnNextListener<DevicesGetBean> deviceListListener = new ObserverOnNextListener<DevicesGetBean>() {
        @Override
        public void onNext(DevicesGetBean resultBean) {
            // Status 0 counts as success; any other value, negative ones included, goes to failed
            // with the whole bean.
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors raised by the observer's request arrive here instead of in onNext.
            presenter.error(e);
        }
    };

    private ObserverOnNextListener<ResultUpdateDeviceBean> renameDeviceListener = new ObserverOnNextListener<ResultUpdateDeviceBean>() {
        @Override
        public void onNext(ResultUpdateDeviceBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };

    /**
     * Serves removeVideoBind; after a successful unbind the presenter gets the RemoveVideoBean,
     * and this model starts no list refresh itself.
     */
    private ObserverOnNextListener<RemoveVideoBean> removeVideoListener = new ObserverOnNextListener<RemoveVideoBean>() {
        @Override
        public void onNext(RemoveVideoBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };

    private ObserverOnNextListener<RemoveSensorBean> removeSensorListener = new ObserverOnNextListener<RemoveSensorBean>() {
        @Override
        public void onNext(RemoveSensorBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };

    /**
     * Serves removeDeviceBind; each call creates a new ProgressObserver, but all of them share
     * this one listener instance, so requests running at the same time report through the same
     * object.
     */
    private ObserverOnNextListener<RemoveDeviceBean> removeDeviceListener = new ObserverOnNextListener<RemoveDeviceBean>() {
        @Override
        public void onNext(RemoveDeviceBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };

    private ObserverOnNextListener<RenameVideoBean> renameVideoListener = new ObserverOnNextListener<RenameVideoBean>() {
        @Override
        public void onNext(RenameVideoBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };

    private ObserverOnNextListener<RenameSensorBean> renameSensorListener = new ObserverOnNextListener<RenameSensorBean>() {
        @Override
        public void onNext(RenameSensorBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };

    /**
     * Serves getVideoList, whose request map is built here from userId and token rather than taken
     * from a caller.
     */
    private ObserverOnNextListener<VideoListBean> videoListListener = new ObserverOnNextListener<VideoListBean>() {
        @Override
        public void onNext(VideoListBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };

    /**
     * Serves getSensorList, the last of the three list fetches sent with false as the third
     * ProgressObserver argument.
     */
    private ObserverOnNextListener<SensorListBean> sensorListListener = new ObserverOnNextListener<SensorListBean>() {
        @Override
        public void onNext(SensorListBean resultBean) {
            if (resultBean.getStatus() == 0){
                presenter.succeed(resultBean);
            }else {
                presenter.failed(resultBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            presenter.error(e);
        }
    };
}
