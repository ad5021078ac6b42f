/*
 * Carries up to four identifiers in one object: a host serial number, a sensor serial number, a
 * camera serial number and that camera's key. Each setter returns the builder so values can be
 * chained. Unset fields stay null and are returned as they are.
 */
package com.valbezo.haihe.yangyubao.builder;

/**
 * What a device-list row hands to the presenter when the user changes that device for a new one.
 */
public class DeviceListConfigBuilder {
    private String deviceSerialno;
    private String sensorSn;
    private String videoSerialno;
    private String videoKey;

    public String getDeviceSerialno() {
        return deviceSerialno;
    }

    public DeviceListConfigBuilder setDeviceSerialno(String deviceSerialno) {
        this.deviceSerialno = deviceSerialno;
        return this;
    }

    public String getSensorSn() {
        return sensorSn;
    }

    public DeviceListConfigBuilder setSensorSn(String sensorSn) {
        this.sensorSn = sensorSn;
        return this;
    }

    public String getVideoSerialno() {
        return videoSerialno;
    }

    public DeviceListConfigBuilder setVideoSerialno(String videoSerialno) {
        this.videoSerialno = videoSerialno;
        return this;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public DeviceListConfigBuilder setVideoKey(String videoKey) {
        this.videoKey = videoKey;
        return this;
    }
}
