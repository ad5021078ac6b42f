// Backend stand-in: a host's aerator channels (list, settings, backup, leakage, disable, fault) and host restarts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Channels live under each host of the user in data.json ("channels"); each call reads or changes
 * them. A channel's fault is a second node (faultIdRtNodeValue) whose value is faultValue.
 */
public class ChannelApi {

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/getDeviceList", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.replyWithMsg(1, Api.EXPIRED);
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("hosts")) {
                JsonObject host = e.getAsJsonObject().deepCopy();
                host.remove("channels");
                host.remove("security");
                list.add(host);
            }
            JsonObject reply = Api.replyWithMsg(0, "");
            reply.getAsJsonObject("data").add("snlist", list);
            return reply;
        });

        s.register("/api/getDeviceInformation", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.replyWithMsg(1, Api.EXPIRED);
            }
            JsonObject host = host(user, r.get("sn"));
            if (host == null) {
                return Api.replyWithMsg(1, "主机不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : host.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                list.add(node(c.get("idRtNodeValue").getAsString(), c.get("curIntValue").getAsInt(), "",
                        c.get("description").getAsString(), c.get("disabled").getAsInt(), c.get("linkcut").getAsInt(),
                        c.get("oriCategory").getAsInt()));
            }
            for (JsonElement e : host.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                list.add(node(c.get("faultIdRtNodeValue").getAsString(), c.get("faultValue").getAsInt(),
                        c.get("faultValuedesc").getAsString(), c.get("description").getAsString() + "故障", 0,
                        c.get("linkcut").getAsInt(), 5));
            }
            JsonObject reply = Api.replyWithMsg(0, "");
            reply.getAsJsonObject("data").add("list", list);
            return reply;
        });

        s.register("/api/getDeviceData", r -> {
            JsonObject c = channel(state, r, "idRtNodeValue");
            if (c == null) {
                return Api.replyWithMsg(1, "线路不存在");
            }
            JsonObject reply = Api.replyWithMsg(0, "");
            JsonObject data = reply.getAsJsonObject("data");
            for (String key : new String[]{"aeratorPower", "aeratorType", "backupIdRtNodeValue", "disabled", "motorleak", "openBackup"}) {
                data.add(key, c.get(key).deepCopy());
            }
            return reply;
        });

        s.register("/api/postChannelRename", r -> {
            JsonObject c = channel(state, r, "idRtNodeValue");
            String name = r.get("description");
            if (c == null || name == null || name.trim().isEmpty()) {
                return Api.replyWithMsg(1, c == null ? "线路不存在" : "名称不能为空");
            }
            c.addProperty("description", name);
            return Api.replyWithMsg(0, "修改成功");
        });

        s.register("/api/setDeviceNodeTypeAndPower", r -> {
            JsonObject c = channel(state, r, "idRtNodeValue");
            String type = r.get("type"), power = r.get("power") == null ? "" : r.get("power");
            if (c == null || !("0".equals(type) || "1".equals(type)) || !(power.isEmpty() || inRange(power, 0, 4000))) {
                return Api.replyWithMsg(1, "参数错误");
            }
            c.addProperty("aeratorType", Integer.parseInt(type));
            c.addProperty("aeratorPower", power);
            return Api.replyWithMsg(0, "设置成功");
        });

        s.register("/api/setMotorbak", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject c = channel(state, r, "idRtNodeValue");
            String open = r.get("openBackup");
            if (c == null || !("0".equals(open) || "1".equals(open))) {
                return Api.replyWithMsg(1, "参数错误");
            }
            JsonObject host = hostOf(user, c);
            JsonArray ids = new JsonArray();
            String given = r.get("backupIdRtNodeValue") == null ? "" : r.get("backupIdRtNodeValue");
            for (String id : given.split(",")) {
                id = id.trim();
                if (id.isEmpty()) {
                    continue;
                }
                if (id.equals(c.get("idRtNodeValue").getAsString()) || find(host, "idRtNodeValue", id) == null) {
                    return Api.replyWithMsg(1, "备份线路错误");
                }
                ids.add(id);
            }
            if (ids.size() > 3 || ("1".equals(open) && ids.size() == 0)) {
                return Api.replyWithMsg(1, "备份线路错误");
            }
            c.addProperty("openBackup", Integer.parseInt(open));
            c.add("backupIdRtNodeValue", ids);
            return Api.replyWithMsg(0, "设置成功");
        });

        s.register("/api/setLeakageMonitor", r -> {
            JsonObject c = channel(state, r, "idRtNodeValue");
            String leak = r.get("motorleak");
            if (c == null || !("0".equals(leak) || "1".equals(leak))) {
                return Api.replyWithMsg(1, "参数错误");
            }
            c.addProperty("motorleak", Integer.parseInt(leak));
            return Api.replyWithMsg(0, "设置成功");
        });

        s.register("/api/postDisableNote", r -> {
            JsonObject c = channel(state, r, "idRtNodeValue");
            String disable = r.get("disable");
            if (c == null || !("0".equals(disable) || "1".equals(disable))) {
                return Api.replyWithMsg(1, "参数错误");
            }
            c.addProperty("disabled", Integer.parseInt(disable));
            return Api.replyWithMsg(0, "1".equals(disable) ? "禁用成功" : "启用成功");
        });

        s.register("/api/clearWarning", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject c = null;
            for (JsonElement h : user == null ? new JsonArray() : user.getAsJsonArray("hosts")) {
                c = c != null ? c : find(h.getAsJsonObject(), "faultIdRtNodeValue", r.get("idRtNodeValue"));
            }
            if (c == null) {
                return Api.replyWithMsg(1, "线路不存在");
            }
            c.addProperty("faultValue", 0);
            c.addProperty("faultValuedesc", "");
            return Api.replyWithMsg(0, "清除成功");
        });

        s.register("/api/postRestartDevice", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.replyWithMsg(1, Api.EXPIRED);
            }
            String given = r.get("object") == null ? "" : r.get("object");
            java.util.List<JsonObject> hosts = new java.util.ArrayList<>();
            for (String sn : given.split(",")) {
                JsonObject host = host(user, sn.trim());
                if (host == null) {
                    return Api.replyWithMsg(1, sn.trim().isEmpty() ? "请选择要重启的主机" : "主机不存在：" + sn.trim());
                }
                hosts.add(host);
            }
            // Only restartCount and restartTime change on the stored hosts. No host is contacted,
            // though the reply says the restart command was sent.
            for (JsonObject host : hosts) {
                host.addProperty("restartCount", host.has("restartCount") ? host.get("restartCount").getAsInt() + 1 : 1);
                host.addProperty("restartTime", System.currentTimeMillis());
            }
            return Api.replyWithMsg(0, "重启指令已发送");
        });
    }

    private static JsonObject host(JsonObject user, String sn) {
        return Api.find(user.getAsJsonArray("hosts"), "serialNo", sn);
    }

    private static JsonObject hostOf(JsonObject user, JsonObject channel) {
        for (JsonElement e : user.getAsJsonArray("hosts")) {
            if (e.getAsJsonObject().getAsJsonArray("channels").contains(channel)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonObject host, String key, String value) {
        for (JsonElement e : host.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The channel of the token's user whose id is the request's parameter {@code key}. */
    private static JsonObject channel(State state, Request r, String key) {
        JsonObject user = Api.caller(state, r);
        if (user == null) {
            return null;
        }
        for (JsonElement h : user.getAsJsonArray("hosts")) {
            JsonObject c = find(h.getAsJsonObject(), "idRtNodeValue", r.get(key));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static boolean inRange(String number, int min, int max) {
        try {
            int n = Integer.parseInt(number);
            return n >= min && n <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject node(String id, int value, String text, String description, int disabled, int linkcut, int category) {
        JsonObject n = new JsonObject();
        n.addProperty("idRtNodeValue", id);
        n.addProperty("curIntValue", value);
        n.addProperty("curValue", text);
        n.addProperty("description", description);
        n.addProperty("disabled", disabled);
        n.addProperty("linkcut", linkcut);
        n.addProperty("oriCategory", category);
        n.addProperty("idCategory", category);
        return n;
    }
}
