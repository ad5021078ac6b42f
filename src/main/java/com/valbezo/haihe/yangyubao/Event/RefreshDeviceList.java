/*
 * Message carrying one integer flag given at construction; setFlag returns this, so calls can
 * chain.
 */
package com.valbezo.haihe.yangyubao.Event;

public class RefreshDeviceList {
    //用于刷新设备列表
    private int flag;

    public RefreshDeviceList(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public RefreshDeviceList setFlag(int flag) {
        this.flag = flag;
        return this;
    }
}
