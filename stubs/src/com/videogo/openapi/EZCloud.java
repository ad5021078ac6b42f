// Stand-in for the EZVIZ cloud behind the Open SDK (camera SDK): the cameras it knows, as they are given to it.
package com.videogo.openapi;

import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A camera belongs to one account (app key and access token); the SDK reaches it only with that
 * account's values. Nothing is known until a camera is added.
 */
public final class EZCloud {
    static final class Device {
        final String appKey;
        final String accessToken;
        final EZDeviceInfo info;
        final List<EZDeviceRecordFile> records;

        Device(String appKey, String accessToken, EZDeviceInfo info, List<EZDeviceRecordFile> records) {
            this.appKey = appKey;
            this.accessToken = accessToken;
            this.info = info;
            this.records = new ArrayList<>(records);
        }
    }

    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    public static void addDevice(String appKey, String accessToken, String serial, EZDeviceInfo info, List<EZDeviceRecordFile> records) {
        DEVICES.put(serial, new Device(appKey, accessToken, info, records));
    }

    public static void clear() {
        DEVICES.clear();
    }

    static Device find(String serial) {
        return serial == null ? null : DEVICES.get(serial);
    }

    private EZCloud() {
    }
}
