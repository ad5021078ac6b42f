// Stand-in for the EZVIZ Open SDK (camera SDK): the entry point; no video is decoded, cameras come from EZCloud.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EZOpenSDK {
    /** The error a call gets without the camera's account token (the app then fetches a new one). */
    public static final int ERROR_TOKEN = 400902;
    /** The error a call gets for a camera the cloud does not know. */
    public static final int ERROR_OFFLINE = 120007;

    private static volatile EZOpenSDK instance;
    private final String appKey;
    private volatile String accessToken = "";
    final List<EZPlayer> players = new CopyOnWriteArrayList<>();

    private EZOpenSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized boolean initLib(Application application, String appKey) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new EZOpenSDK(appKey);
        }
        return true;
    }

    /** Null until initLib has run. */
    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken == null ? "" : accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        EZPlayer player = new EZPlayer(this, deviceSerial);
        players.add(player);
        return player;
    }

    EZCloud.Device device(String serial) throws BaseException {
        EZCloud.Device d = EZCloud.find(serial);
        if (d == null) {
            throw new BaseException("设备不在线", ERROR_OFFLINE);
        }
        if (!d.appKey.equals(appKey) || !d.accessToken.equals(accessToken)) {
            throw new BaseException("accessToken无效", ERROR_TOKEN);
        }
        return d;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return device(deviceSerial).info;
    }

    /** The camera's recordings that overlap the range, oldest first as stored. */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        List<EZDeviceRecordFile> found = new ArrayList<>();
        for (EZDeviceRecordFile f : device(deviceSerial).records) {
            if (f.getStopTime().after(start) && f.getStartTime().before(end)) {
                found.add(f);
            }
        }
        return found;
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) throws BaseException {
        EZDeviceInfo info = device(deviceSerial).info;
        boolean zoom = command == EZConstants.EZPTZCommand.EZPTZCommandZoomIn || command == EZConstants.EZPTZCommand.EZPTZCommandZoomOut;
        if (!info.isSupportPTZ() || (zoom && !info.isSupportZoom())) {
            throw new BaseException("设备不支持该操作", 160000);
        }
        for (EZPlayer p : players) {
            p.ptzDone(deviceSerial);
        }
        return true;
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        device(deviceSerial);
        return true;
    }
}
