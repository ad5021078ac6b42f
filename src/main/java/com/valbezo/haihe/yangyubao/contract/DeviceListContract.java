/*
 * Splits the device-list screen into a view, a presenter and a model. Presenter and Model share
 * the Requests calls, and the Model is typed on Presenter through BaseModel. The Presenter also
 * carries succeed, failed and error in the same shapes as the view's. The three do-click methods
 * take the user's actions, with an int flag naming the kind of device.
 */
package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BaseModel;
import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.builder.DeviceListConfigBuilder;

import java.util.Map;

/**
 * The user's hosts, cameras and sensors: the lists, and renaming, removing and changing each one.
 * Replies reach the view as the reply beans, through succeed (status 0) or failed.
 */
public interface DeviceListContract {
    interface View extends BaseView<Presenter> {
        void succeed(Object bean);

        void failed(Object bean);

        void error(Throwable e);

        /**
         * These ask the view to start replacing one kind of device, each with the serial numbers
         * and key it needs.
         */
        void doChangeDeviceConfig(String deviceSn);

        void doChangeVideoConfig(String videoSn, String deviceSn, String videoKey);

        void doChangeSensorConfig(String deviceSn, String sensorSn);
    }

    interface Requests {
        void getDeviceList(String userId, String token);

        void postRenameDevice(Map<String, String> map);

        void removeVideoBind(Map<String, String> map);

        void removeSensorBind(Map<String, String> map);

        void removeDeviceBind(Map<String, String> map);

        void postRenameVideo(Map<String, String> map);

        void postRenameSensor(Map<String, String> map);

        void getVideoList(String userId, String token);

        void getSensorList(String userId, String token);
    }

    /**
     * T is the reply bean type passed to succeed and failed. The view side takes Object, so any
     * bean fits.
     */
    interface Presenter<T> extends BasePresenter, Requests {
        void succeed(T bean);

        void failed(T bean);

        void error(Throwable e);

        /** flag: 0 host, 1 camera, 2 sensor. */
        void doChangeClick(int flag, DeviceListConfigBuilder builder);

        void doRenameClick(Map<String, String> map, int flag);

        void doDeleteClick(Map<String, String> map, int flag);
    }

    /**
     * The model adds no calls of its own, only Requests plus the presenter link from BaseModel.
     */
    interface Model extends BaseModel<Presenter>, Requests {
    }
}
