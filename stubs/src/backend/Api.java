// Backend stand-in: the pieces that its areas' handlers share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Who is calling, the reply shapes the app reads, and look-ups in the state's lists.
 */
final class Api {
    static final String EXPIRED = "登录已失效，请重新登录";

    /**
     * The user whose token the request carries, if its userId names that user too; else null.
     */
    static JsonObject caller(State state, Request r) {
        JsonObject user = state.userByToken(r.get("token"));
        return user != null && user.get("phone").getAsString().equals(r.get("userId")) ? user : null;
    }

    /**
     * {"status": status, "data": {"msg": msg}}: the screens show data.msg.
     */
    static JsonObject reply(int status, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.add("data", data);
        return reply;
    }

    /**
     * reply, with msg at the top as well, for the calls whose beans read it there.
     */
    static JsonObject replyWithMsg(int status, String msg) {
        JsonObject reply = reply(status, msg);
        reply.addProperty("msg", msg);
        return reply;
    }

    /**
     * The first element whose key has the value, or null.
     */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private Api() {
    }
}
