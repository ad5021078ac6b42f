// Backend stand-in: the pond screen's calls (timed shutdown, camera keys, presets, HLS address, camera card).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Channels switch off by themselves once their shutdown time has passed; that is applied when the
 * channels are next read (getChannelData, in HiChipApi). Camera-cloud calls (movePreset, card) answer with code "200" on success.
 */
public class PondApi {
    /** The key the app opens the video credentials with (VideoWithChannelActivity). */
    static final String VIDEO_KEY = "DECRYPT_KEY_PLACEHOLDER";

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/getKeyAndToken", r -> {
            JsonObject cloud = state.root().getAsJsonObject("videoCloud");
            JsonObject reply = Api.reply(0, "获取成功");
            reply.getAsJsonObject("data").addProperty("token", encode(cloud.get("token").getAsString()));
            reply.getAsJsonObject("data").addProperty("appkey", encode(cloud.get("appkey").getAsString()));
            return reply;
        });

        s.register("/api/postTimeTask", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.reply(1, Api.EXPIRED);
            }
            long seconds;
            try {
                seconds = Long.parseLong(r.get("second"));
            } catch (RuntimeException e) {
                return Api.reply(1, "定时时间错误");
            }
            JsonArray found = new JsonArray();
            for (String id : String.valueOf(r.get("object")).split(",")) {
                JsonObject channel = null;
                for (JsonElement h : user.getAsJsonArray("hosts")) {
                    channel = channel != null ? channel : Api.find(h.getAsJsonObject().getAsJsonArray("channels"), "idRtNodeValue", id.trim());
                }
                if (channel == null) {
                    return Api.reply(1, "线路不存在");
                }
                found.add(channel);
            }
            for (JsonElement e : found) {
                if (seconds <= 0) {
                    e.getAsJsonObject().remove("shutdownAt");
                } else {
                    e.getAsJsonObject().addProperty("shutdownAt", System.currentTimeMillis() + seconds * 1000);
                }
            }
            return Api.reply(0, seconds <= 0 ? "定时已取消" : "定时关闭已设置");
        });

        s.register("/api/postDaHuaPlayUrl", r -> {
            JsonObject camera = camera(Api.caller(state, r), r.get("videoSn"));
            if (camera == null || !camera.has("hls")) {
                return Api.reply(1, "播放信息获取失败");
            }
            JsonObject stream = new JsonObject();
            stream.add("hls", camera.get("hls"));
            JsonArray streams = new JsonArray();
            // A camera that is offline ("online": false) has no stream to offer.
            if (!camera.has("online") || camera.get("online").getAsBoolean()) {
                streams.add(stream);
            }
            JsonObject data = new JsonObject();
            data.add("streams", streams);
            JsonObject result = new JsonObject();
            result.add("data", data);
            JsonObject info = new JsonObject();
            info.add("result", result);
            JsonObject reply = Api.reply(0, "获取成功");
            reply.getAsJsonObject("data").addProperty("msginfo", info.toString());
            return reply;
        });

        s.register("/api/addPreset", r -> {
            JsonObject camera = camera(Api.caller(state, r), r.get("videoSn"));
            if (camera == null) {
                return Api.reply(1, "摄像头不存在");
            }
            int next = 1;
            for (JsonElement e : camera.getAsJsonArray("positionIndexes")) {
                next = Math.max(next, Integer.parseInt(e.getAsString()) + 1);
            }
            camera.getAsJsonArray("positionIndexes").add(String.valueOf(next));
            return Api.reply(0, "预置点已添加");
        });

        s.register("/api/delPreset", r -> {
            JsonObject camera = camera(Api.caller(state, r), r.get("videoSn"));
            if (camera == null) {
                return Api.reply(1, "摄像头不存在");
            }
            if (!camera.getAsJsonArray("positionIndexes").remove(new com.google.gson.JsonPrimitive(String.valueOf(r.get("index"))))) {
                return Api.reply(1, "预置点不存在");
            }
            return Api.reply(0, "预置点已删除");
        });

        s.register("/api/movePreset", r -> {
            JsonObject camera = cloudCamera(state, r.get("accessToken"), r.get("deviceSerial"));
            if (camera == null) {
                return cloudReply("10002", "accessToken无效或设备不存在");
            }
            if (!camera.getAsJsonArray("positionIndexes").contains(new com.google.gson.JsonPrimitive(String.valueOf(r.get("index"))))) {
                return cloudReply("60016", "预置点不存在");
            }
            return cloudReply("200", "操作成功");
        });

        s.register("/api/postCardInfBean", r -> {
            JsonObject camera = cloudCamera(state, r.get("accessToken"), r.get("deviceSerial"));
            if (camera == null) {
                return cloudReply("10002", "accessToken无效或设备不存在");
            }
            JsonObject reply = cloudReply("200", "获取成功");
            JsonObject data = new JsonObject();
            data.add("diskState", camera.get("diskState"));
            reply.add("data", data);
            return reply;
        });

        s.register("/api/postInitialCard", r -> {
            JsonObject camera = cloudCamera(state, r.get("accessToken"), r.get("deviceSerial"));
            if (camera == null) {
                return cloudReply("10002", "accessToken无效或设备不存在");
            }
            camera.addProperty("diskState", "0");
            return cloudReply("200", "格式化成功");
        });
    }

    /**
     * For getChannelData (HiChipApi): a channel whose shutdown time has passed is switched off
     * (and logged); one still waiting shows the milliseconds left as overtime.
     */
    static void shutdownTimer(JsonObject user, JsonObject host, JsonObject channel, JsonObject item) {
        long now = System.currentTimeMillis();
        if (channel.has("shutdownAt") && channel.get("shutdownAt").getAsLong() <= now) {
            channel.remove("shutdownAt");
            if (channel.get("curIntValue").getAsInt() != 0) {
                channel.addProperty("curIntValue", 0);
                item.addProperty("curIntValue", 0);
                addHistory(user, host, channel, "定时关闭");
            }
        }
        if (channel.has("shutdownAt")) {
            item.addProperty("overtime", channel.get("shutdownAt").getAsLong() - now);
        }
    }

    /**
     * For changeChannelStatus (HiChipApi): arms ("1") or disarms ("0") a host's security node; null
     * when the object is no security node of the user's.
     */
    static JsonObject changeSecurity(JsonObject user, Request r) {
        for (JsonElement h : user.getAsJsonArray("hosts")) {
            JsonObject host = h.getAsJsonObject();
            JsonObject security = host.getAsJsonObject("security");
            if (!security.get("idRtNodeValue").getAsString().equals(r.get("object"))) {
                continue;
            }
            if (host.get("linkCut").getAsInt() != 0 || security.get("linkcut").getAsInt() != 0) {
                return Api.reply(1, "主机已断开连接");
            }
            security.addProperty("curIntValue", "1".equals(r.get("content")) ? 1 : 0);
            addHistory(user, host, security, "1".equals(r.get("content")) ? "开启" : "关闭");
            return Api.reply(0, "控制成功");
        }
        return null;
    }

    /** Base64 of AES (ECB, PKCS5) under the first 16 bytes of the key text's SHA-256. */
    static String encode(String plain) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(VIDEO_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject camera(JsonObject user, String serial) {
        return user == null ? null : Api.find(user.getAsJsonArray("cameras"), "serialno", serial);
    }

    /** A camera reached with the video cloud's access token, whoever owns it. */
    private static JsonObject cloudCamera(State state, String accessToken, String serial) {
        if (!state.root().getAsJsonObject("videoCloud").get("token").getAsString().equals(accessToken)) {
            return null;
        }
        for (JsonElement u : state.root().getAsJsonArray("users")) {
            JsonObject camera = Api.find(u.getAsJsonObject().getAsJsonArray("cameras"), "serialno", serial);
            if (camera != null) {
                return camera;
            }
        }
        return null;
    }

    private static void addHistory(JsonObject user, JsonObject host, JsonObject node, String action) {
        ControlApi.log(user, host.get("defDesc").getAsString() + " " + node.get("description").getAsString() + " " + action);
    }

    private static JsonObject cloudReply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }
}
