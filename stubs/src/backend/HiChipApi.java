// Backend stand-in: the HiChip camera calls (video info, presets) and the channel switches of the stand-in server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each camera keeps its preset indexes (positionIndexes); the camera is addressed by its serial.
 */
public class HiChipApi {

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/getVideoInfo", r -> {
            JsonObject camera = camera(state, r, r.get("serialNo"));
            if (camera == null) {
                return Api.replyWithMsg(1, "摄像头不存在");
            }
            JsonObject info = new JsonObject();
            info.add("bindtime", camera.get("bindtime"));
            info.add("description", camera.get("description"));
            info.add("idRtDevice", camera.get("id_rt_device"));
            info.add("key", camera.get("key"));
            info.add("positionIndexes", camera.get("positionIndexes"));
            info.add("serialno", camera.get("serialno"));
            JsonObject reply = Api.replyWithMsg(0, "查询成功");
            reply.getAsJsonObject("data").add("videoInfo", info);
            return reply;
        });

        s.register("/api/addPresetHaixin", r -> {
            JsonObject camera = camera(state, r, r.get("videoSn"));
            if (camera == null) {
                return Api.replyWithMsg(1, "摄像头不存在");
            }
            JsonArray indexes = camera.getAsJsonArray("positionIndexes");
            if (find(indexes, r.get("index")) >= 0) {
                return Api.replyWithMsg(1, "预置点已存在");
            }
            indexes.add(r.get("index"));
            return Api.replyWithMsg(0, "添加成功");
        });

        s.register("/api/deletePresetHaixin", r -> {
            JsonObject camera = camera(state, r, r.get("serialNo"));
            if (camera == null) {
                return Api.replyWithMsg(1, "摄像头不存在");
            }
            JsonArray indexes = camera.getAsJsonArray("positionIndexes");
            int at = find(indexes, r.get("index"));
            if (at < 0) {
                return Api.replyWithMsg(1, "预置点不存在");
            }
            indexes.remove(at);
            return Api.replyWithMsg(0, "删除成功");
        });

        registerChannelSwitches(s);
    }

    /**
     * The host's aerator lines and their switch, as far as the camera screen uses them.
     */
    private static void registerChannelSwitches(BackendServer s) {
        State state = s.state();

        s.register("/api/getChannelData", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject host = user == null ? null : host(user, r.get("sn"));
            if (host == null) {
                return Api.replyWithMsg(1, user == null ? Api.EXPIRED : "主机不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : host.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("description", c.get("description"));
                item.add("idRtNodeValue", c.get("idRtNodeValue"));
                item.add("curIntValue", c.get("curIntValue"));
                item.add("disable", c.get("disabled"));
                item.add("linkcut", c.get("linkcut"));
                item.add("faultValue", c.get("faultValue"));
                item.add("faultValuedesc", c.get("faultValuedesc"));
                PondApi.shutdownTimer(user, host, c, item);
                list.add(item);
            }
            JsonObject reply = Api.replyWithMsg(0, "查询成功");
            reply.getAsJsonObject("data").add("list", list);
            reply.getAsJsonObject("data").add("securityBean", host.get("security"));
            return reply;
        });

        s.register("/api/changeChannelStatus", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.replyWithMsg(1, Api.EXPIRED);
            }
            for (JsonElement h : user.getAsJsonArray("hosts")) {
                JsonObject host = h.getAsJsonObject();
                for (JsonElement e : host.getAsJsonArray("channels")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("idRtNodeValue").getAsString().equals(r.get("object"))) {
                        if (c.get("disabled").getAsInt() == 1) {
                            return Api.replyWithMsg(1, "该线路已禁用");
                        }
                        if (c.get("linkcut").getAsInt() == 1) {
                            return Api.replyWithMsg(1, "主机已断开连接");
                        }
                        c.addProperty("curIntValue", "1".equals(r.get("content")) ? 1 : 0);
                        ControlApi.log(user, host.get("defDesc").getAsString() + " " + c.get("description").getAsString() + ("1".equals(r.get("content")) ? " 开启" : " 关闭"));
                        PushApi.channelChanged(user.get("phone").getAsString());
                        return Api.replyWithMsg(0, "控制成功");
                    }
                }
            }
            JsonObject security = PondApi.changeSecurity(user, r);
            return security != null ? security : Api.replyWithMsg(1, "线路不存在");
        });
    }

    private static JsonObject host(JsonObject user, String serialNo) {
        return Api.find(user.getAsJsonArray("hosts"), "serialNo", serialNo);
    }

    private static JsonObject camera(State state, Request r, String serialNo) {
        JsonObject user = Api.caller(state, r);
        if (user == null) {
            return null;
        }
        for (JsonElement e : user.getAsJsonArray("cameras")) {
            if (e.getAsJsonObject().get("serialno").getAsString().equals(serialNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int find(JsonArray indexes, String index) {
        for (int i = 0; i < indexes.size(); i++) {
            if (indexes.get(i).getAsString().equals(index)) {
                return i;
            }
        }
        return -1;
    }
}
