/*
 * Carries no data; any instance signals the same thing.
 */
package com.valbezo.haihe.yangyubao.Event;

public class ShowNotifyIcon {
    //收到推送通知消息改变铃铛图标
}
