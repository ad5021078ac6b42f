/*
 * Holds, in one chainable object, the values a host list needs when a host is tapped. These are
 * the hosts, the where_page_from flow marker, the verification code, the camera serial number and
 * key, the old host serial number, the sensor serial number and two flags. Setters store their
 * values and return this without checking anything. Unset strings stay null and unset flags stay
 * false.
 */
package com.valbezo.haihe.yangyubao.builder;

import java.util.List;

/**
 * What the host list of DeviceBindVideoActivity needs to act on a tapped host: the hosts, the flow
 * it serves (where_page_from) and the camera or sensor being bound.
 */
public class MasterRecyclerBuilder {
    /**
     * This is a raw List, so readers must cast each element to the type the caller put in.
     */
    private List snLists;
    private String videoSerialNo;
    private String oldDeviceSerialno;
    private String where_page_from;
    private String vfCode;
    private String videoKey;
    private boolean fromRegister;
    private String sensorSn;
    private boolean hiShipVideo;

    public List getSnLists() {
        return snLists;
    }

    public MasterRecyclerBuilder setSnLists(List snLists) {
        // The caller's list is kept by reference, so later changes to it show through getSnLists.
        this.snLists = snLists;
        return this;
    }

    public String getVideoSerialNo() {
        return videoSerialNo;
    }

    public MasterRecyclerBuilder setVideoSerialNo(String videoSerialNo) {
        this.videoSerialNo = videoSerialNo;
        return this;
    }

    public String getOldDeviceSerialno() {
        return oldDeviceSerialno;
    }

    public MasterRecyclerBuilder setOldDeviceSerialno(String oldDeviceSerialno) {
        this.oldDeviceSerialno = oldDeviceSerialno;
        return this;
    }

    public String getWhere_page_from() {
        return where_page_from;
    }

    public MasterRecyclerBuilder setWhere_page_from(String where_page_from) {
        this.where_page_from = where_page_from;
        return this;
    }

    public String getVfCode() {
        return vfCode;
    }

    public MasterRecyclerBuilder setVfCode(String vfCode) {
        this.vfCode = vfCode;
        return this;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public MasterRecyclerBuilder setVideoKey(String videoKey) {
        this.videoKey = videoKey;
        return this;
    }

    public boolean isFromRegister() {
        return fromRegister;
    }

    public MasterRecyclerBuilder setFromRegister(boolean fromRegister) {
        this.fromRegister = fromRegister;
        return this;
    }

    public String getSensorSn() {
        return sensorSn;
    }

    public MasterRecyclerBuilder setSensorSn(String sensorSn) {
        this.sensorSn = sensorSn;
        return this;
    }

    public boolean isHiShipVideo() {
        return hiShipVideo;
    }

    public MasterRecyclerBuilder setHiShipVideo(boolean hiShipVideo) {
        this.hiShipVideo = hiShipVideo;
        return this;
    }
}
