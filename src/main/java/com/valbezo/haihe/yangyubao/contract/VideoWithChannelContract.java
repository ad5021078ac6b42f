/*
 * Defines the pond screen's view and presenter without the shared base interfaces, so View
 * declares its own setPresenter and Presenter its own subscribe and unsubscribe. Most presenter
 * calls take the user's token and id. The view gets replies through succeed, failed and error, and
 * preset results as a message string.
 */
package com.valbezo.haihe.yangyubao.contract;

import java.util.ArrayList;

/**
 * The pond screen: channels, timed shutdown, security and cameras.
 */
public interface VideoWithChannelContract {

    interface View<T> {
        void setPresenter(Presenter presenter);

        void succeed(T t);

        void failed(T t);

        void error(Throwable throwable);

        void controlPresetResult(String msg);

        void increaseNum();

        void postCancelTime(ArrayList<String> chooseChannels);

        void switchClick(boolean isOn, String idRtNodeValue, String msgType);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();

        void getKeyAndToken(int mark, String checkToken);

        void changeChannelStatus(String token, String userId, String msgtype, String idRtNodeValue, boolean isOn);

        void changeSafeStatus(String token, String userId, String msgtype, String object, String content);

        void getDeviceInformation(String token, String userId, String deviceSn);

        void postTimeTask(String token, String userId, String object, String second);

        void postAddVideoToWeb(String accessToken, String deviceSerial, String validateCode);

        void startVideoRecord(String videoSerial, String vfCode);

        void startFullScreen(String videoSn, String videoKey, int videoType);

        void getDeviceInfo(String videoSn);

        void startDataDetail(String serialno, String desc);

        void changeVideoQuality(String deviceSn, int quality);

        void getVideoInfo(String token, String userId, String videoSn);

        void addPreset(String userId, String token, String videoSn);

        void delPreset(String userId, String token, String videoSn, int index);

        /**
         * Unlike addPreset and delPreset, moving a preset takes an access token, the device serial
         * and a channel number instead of the user's token and id.
         */
        void movePreset(String accessToken, String deviceSerial, int channelNo, int index);
    }
}
