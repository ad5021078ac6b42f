// Backend stand-in: automatic control, i.e. each host's config of task lines and the user's log of control commands.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A host's config is its "actConfig" text in data.json, one rule a line; the user's "history" is
 * the log of control commands, newest first, each with a numeric id that grows.
 */
public class ControlApi {

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/getHostList", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return reply(1, Api.EXPIRED);
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("hosts")) {
                JsonObject host = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String key : new String[]{"idRtDevice", "serialNo", "defDesc", "linkCut", "disabled", "bindtime", "devtype", "actConfig"}) {
                    item.add(key, host.get(key));
                }
                item.add("actConfigNew", host.get("actConfig"));
                list.add(item);
            }
            JsonObject reply = reply(0, "");
            reply.getAsJsonObject("data").add("snlist", list);
            return reply;
        });

        s.register("/api/getDeviceActConfig", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return reply(1, Api.EXPIRED);
            }
            JsonObject map = new JsonObject();
            for (JsonElement e : user.getAsJsonArray("hosts")) {
                map.add(e.getAsJsonObject().get("idRtDevice").getAsString(), e.getAsJsonObject().get("actConfig"));
            }
            JsonObject reply = reply(0, "");
            reply.getAsJsonObject("data").add("snlist", map);
            return reply;
        });

        s.register("/api/saveActConfig", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject host = user == null ? null : host(user, "idRtDevice", r.get("object"));
            if (host == null || !"ConfigVary".equals(r.get("type"))) {
                return reply(1, user == null ? Api.EXPIRED : "主机不存在");
            }
            String content = r.get("content") == null ? "" : r.get("content");
            for (String line : content.split("\n")) {
                if (!line.isEmpty() && !line.matches("(CtrlTime|EnDefence|CtrlWaterO2)=[^,]+,[^,]+,<[^>]+>")) {
                    return reply(1, "配置格式错误：" + line);
                }
            }
            host.addProperty("actConfig", content);
            return reply(0, "保存成功");
        });

        s.register("/api/getControlDeviceList", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject host = user == null ? null : host(user, "serialNo", r.get("serialno"));
            if (host == null) {
                return reply(1, user == null ? Api.EXPIRED : "主机不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : host.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject node = new JsonObject();
                for (String key : new String[]{"idRtNodeValue", "description", "curIntValue", "disabled", "linkcut", "oriCategory", "idCategory"}) {
                    node.add(key, c.get(key));
                }
                list.add(node);
            }
            JsonObject reply = reply(0, "");
            reply.getAsJsonObject("data").add("list", list);
            return reply;
        });

        // serialno is the id of the last entry the app shows ("" for the first page).
        s.register("/api/getControlHistoryList", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return reply(1, Api.EXPIRED);
            }
            JsonArray history = user.getAsJsonArray("history");
            String after = r.get("serialno") == null ? "" : r.get("serialno");
            int from = after.isEmpty() ? 0 : history.size();
            for (int i = 0; i < history.size() && !after.isEmpty(); i++) {
                if (history.get(i).getAsJsonObject().get("id").getAsString().equals(after)) {
                    from = i + 1;
                }
            }
            int count = Integer.parseInt(r.get("count"));
            JsonArray list = new JsonArray();
            for (int i = from; i < history.size() && list.size() < count; i++) {
                list.add(history.get(i));
            }
            JsonObject reply = reply(0, "");
            reply.getAsJsonObject("data").add("list", list);
            return reply;
        });
    }

    /**
     * Adds a control command to the user's log (channel switches and other commands sent to a host).
     */
    public static void log(JsonObject user, String content) {
        JsonArray history = user.getAsJsonArray("history");
        long id = history.size() == 0 ? 1 : history.get(0).getAsJsonObject().get("id").getAsLong() + 1;
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(id));
        entry.addProperty("controltiem", String.valueOf(System.currentTimeMillis()));
        entry.addProperty("content", content);
        JsonArray newest = new JsonArray();
        newest.add(entry);
        newest.addAll(history);
        user.add("history", newest);
    }

    private static JsonObject host(JsonObject user, String key, String value) {
        return Api.find(user.getAsJsonArray("hosts"), key, value);
    }

    /** data.status repeats status: the config calls read it there. */
    private static JsonObject reply(int status, String msg) {
        JsonObject reply = Api.replyWithMsg(status, msg);
        reply.getAsJsonObject("data").addProperty("status", status);
        return reply;
    }
}
