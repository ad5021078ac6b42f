/*
 * Ten-method callback for screen actions; every method takes no arguments except doBtConfirm,
 * which receives a list of string URLs and a name.
 */
package com.valbezo.haihe.yangyubao.Interface;

import java.util.ArrayList;

public interface IVideoWithChannelCallBack {
    void clickData();
    void clickHistory();
    void startFullScreen();
    void startPlayVideo();
    void refreshData();
    void startVoiceTalk();
    void stopVoiceTalk();
    void doSafeSwitchClick();
    void finishActivity();
    void doBtConfirm(ArrayList<String> urls, String name);
}
