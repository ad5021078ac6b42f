// Stand-in for the EZVIZ cloud behind the Open SDK (camera SDK): the cameras that the backend stand-in's data gives keys to.
package com.videogo.openapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera belongs to one account (app key and access token); the SDK reaches it only with that
 * account's values. From its start the cloud holds, online under the data file's video account
 * ("videoCloud"), each camera with a key in /backend/data.json (the users' and the stock's), with
 * its abilities ("ptz", "zoom") and its card recordings ("records": days ago, from, to).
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

    private static final Map<String, Device> DEVICES = load();

    private static Map<String, Device> load() {
        JsonObject root;
        try (Reader in = new InputStreamReader(EZCloud.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject account = root.getAsJsonObject("videoCloud");
        List<JsonElement> cameras = new ArrayList<>(root.getAsJsonObject("stock").getAsJsonArray("cameras").asList());
        for (JsonElement user : root.getAsJsonArray("users")) {
            cameras.addAll(user.getAsJsonObject().getAsJsonArray("cameras").asList());
        }
        Map<String, Device> devices = new HashMap<>();
        for (JsonElement e : cameras) {
            JsonObject camera = e.getAsJsonObject();
            if (camera.get("key").getAsString().isEmpty()) {
                continue;
            }
            List<EZDeviceRecordFile> records = new ArrayList<>();
            for (JsonElement r : camera.getAsJsonArray("records")) {
                LocalDate day = LocalDate.now().minusDays(r.getAsJsonObject().get("daysAgo").getAsInt());
                records.add(new EZDeviceRecordFile(millis(day, r.getAsJsonObject().get("from").getAsString()),
                        millis(day, r.getAsJsonObject().get("to").getAsString())));
            }
            devices.put(camera.get("serialno").getAsString(), new Device(account.get("appkey").getAsString(), account.get("token").getAsString(),
                    new EZDeviceInfo(camera.get("ptz").getAsBoolean(), camera.get("zoom").getAsBoolean()), records));
        }
        return devices;
    }

    private static long millis(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static Device find(String serial) {
        return serial == null ? null : DEVICES.get(serial);
    }

    private EZCloud() {
    }
}
