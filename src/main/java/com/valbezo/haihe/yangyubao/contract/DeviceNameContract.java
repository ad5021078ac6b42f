/*
 * Pairs the naming screen with its presenter and model. Each bind and change call exists twice:
 * with named String arguments on Presenter and with a single Map on Model. The presenter's
 * succeed, failed and error match the view's, and T is the reply type on both.
 */
package com.valbezo.haihe.yangyubao.contract;

import android.app.Activity;

import com.valbezo.haihe.yangyubao.Base.BaseModel;
import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;

import java.util.Map;

/**
 * Naming a scanned device and binding it (or putting it in place of an old one). Replies reach the
 * view as the reply beans, through succeed (status 0) or failed.
 */
public interface DeviceNameContract {
    interface View<T> extends BaseView<Presenter> {
        void succeed(T t);

        void failed(T t);

        void error(Throwable e);
    }

    interface Presenter<T> extends BasePresenter {
        void succeed(T t);

        void failed(T t);

        void error(Throwable e);

        /** flag: 0 host, 1 camera, 2 sensor. */
        void showErrorDialog(Activity activity, boolean isFromRegister, int flag, String content);

        /**
         * The success dialog tells the camera case apart with isFromVideo, where the error dialog
         * uses the flag. isFromRegister is passed to both.
         */
        void showSuccessDialog(Activity activity, boolean isFromRegister, boolean isFromVideo, String notice);

        void postBindDevice(String userId, String serialno, String vfcode, String token, String defdesc);

        void postBindVideo(String videodesc, String key, String token, String userId, String videoserialno, String serialno, String vfcode);

        /**
         * The change calls take the old serial number alongside the new one, while the bind calls
         * take only the new device's.
         */
        void changeVideoConfig(String token, String userId, String oldVideoSerialno, String vfcode, String videoserialno, String videodesc, String serialno, String key);

        void changeDeviceConfig(String token, String userId, String vfcode, String oldDeviceSerialno, String defdesc, String serialno);

        void postBindSensor(String sensorSn, String token, String userId, String serialno, String vfCode, String defdesc);

        void changeSensorConfig(String sensorSn, String token, String userId, String oldSensorSn, String vfcode, String serialno, String defdesc);
    }

    /**
     * The model's map methods mirror the presenter's bind and change calls one for one, with the
     * same names.
     */
    interface Model extends BaseModel<Presenter> {
        void postBindDevice(Map<String, String> map);

        void postBindVideo(Map<String, String> map);

        void postBindSensor(Map<String, String> map);

        void changeDeviceConfig(Map<String, String> map);

        void changeVideoConfig(Map<String, String> map);

        void changeSensorConfig(Map<String, String> map);
    }
}
