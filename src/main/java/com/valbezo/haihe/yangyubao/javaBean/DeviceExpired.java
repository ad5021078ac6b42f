/*
 * Holds just a device name; it does not extend BaseBean and has no other fields.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class DeviceExpired {

    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
