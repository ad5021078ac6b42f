// Backend stand-in: registration with its SMS codes, notifications, version info and the update file, firmware, account deletion, location.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Sending an SMS is an outside service: the code that would be sent is kept in the state under
 * "sms" (phone to {code, checked}), where a test or a run reads it, and printed.
 */
public class HomeApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE = 20;

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/checkPhoneExist", r -> state.user(r.get("phone")) != null
                ? base(0, "该手机号已注册") : base(1, "该手机号未注册"));

        s.register("/api/getMessageIdentify", r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                return base(1, "手机号格式错误");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            sms.addProperty("checked", false);
            sms(state).add(phone, sms);
            System.out.println("SMS to " + phone + ": " + sms.get("code").getAsString());
            return base(0, "验证码已发送");
        });

        s.register("/api/checkMessageIdentify", r -> {
            for (String phone : sms(state).keySet()) {
                JsonObject sms = sms(state).getAsJsonObject(phone);
                if (sms.get("code").getAsString().equals(r.get("phoneCode"))) {
                    sms.addProperty("checked", true);
                    return base(0, "验证成功");
                }
            }
            return base(1, "验证码错误");
        });

        // A checked code for a new number makes the account; for a known number it sets a new password.
        s.register("/api/postUserRegister", r -> {
            String phone = r.get("username");
            JsonObject sms = phone == null ? null : sms(state).getAsJsonObject(phone);
            if (sms == null || !sms.get("checked").getAsBoolean() || !sms.get("code").getAsString().equals(r.get("phoneCode"))) {
                return info(1, "验证码错误或已失效");
            }
            if (r.get("password") == null || r.get("password").isEmpty()) {
                return info(1, "密码不能为空");
            }
            sms(state).remove(phone);
            JsonObject user = state.user(phone);
            if (user != null) {
                user.addProperty("password", r.get("password"));
                return info(0, "密码已重置");
            }
            user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("password", r.get("password"));
            user.addProperty("realname", phone);
            user.addProperty("gnss", "");
            for (String list : new String[]{"hosts", "cameras", "sensors", "contacts", "notices", "history", "orders"}) {
                user.add(list, new JsonArray());
            }
            state.root().getAsJsonArray("users").add(user);
            return info(0, "注册成功");
        });

        s.register("/api/postUserUnRegister", r -> {
            JsonObject user = state.user(r.get("username"));
            if (user == null || !user.get("password").getAsString().equals(r.get("password"))) {
                return base(1, "用户名或密码错误");
            }
            state.root().getAsJsonArray("users").remove(user);
            return base(0, "删除成功");
        });

        // Newest first, PAGE a page; reading the first page marks the user's notices read.
        s.register("/api/postNotifyMessage", r -> {
            JsonObject user = state.userByToken(r.get("token"));
            if (user == null) {
                return base(1, Api.EXPIRED);
            }
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement e : user.getAsJsonArray("notices")) {
                notices.add(e.getAsJsonObject());
            }
            notices.sort((a, b) -> b.get("idLogWarn").getAsInt() - a.get("idLogWarn").getAsInt());
            int page = r.get("page") == null ? 1 : Integer.parseInt(r.get("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(notices.size(), page * PAGE); i++) {
                list.add(notices.get(i));
            }
            if (page == 1) {
                notices.forEach(n -> n.addProperty("read", true));
            }
            JsonObject reply = base(0, "");
            JsonObject data = new JsonObject();
            data.add("list", list);
            reply.add("data", data);
            return reply;
        });

        s.register("/api/getVersionInfo", r -> {
            JsonObject reply = base(0, "");
            JsonObject data = new JsonObject();
            data.addProperty("verinfo", state.root().get("verinfo").getAsString());
            reply.add("data", data);
            return reply;
        });

        // The release on offer; its downloadAddr is this server's download of that file.
        s.register("/api/checkUpdate", r -> {
            JsonObject update = state.root().getAsJsonObject("appUpdate").deepCopy();
            update.addProperty("downloadAddr", s.baseUrl() + "download?file=" + update.get("fileName").getAsString());
            return update;
        });

        s.register("/download", r -> {
            String file = state.root().getAsJsonObject("appUpdate").get("fileName").getAsString();
            return file.equals(r.get("file")) ? file : base(1, "没有该文件");
        });

        s.register("/api/postCheckDevUpdate", r -> {
            JsonObject user = state.userByToken(r.get("token"));
            JsonObject data = new JsonObject();
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            if (user == null) {
                data.addProperty("msgX", Api.EXPIRED);
                return reply;
            }
            String latest = state.root().get("firmware").getAsString();
            StringBuilder msg = new StringBuilder();
            for (JsonElement e : user.getAsJsonArray("hosts")) {
                JsonObject host = e.getAsJsonObject();
                if (!host.get("firmware").getAsString().equals(latest)) {
                    msg.append(msg.length() > 0 ? "，" : "").append(host.get("defDesc").getAsString());
                }
            }
            data.addProperty("msgX", msg.length() == 0 ? "设备固件已是最新版本" : msg + " 可升级到固件" + latest);
            return reply;
        });

        s.register("/api/postUpdataDeviceGnss", r -> {
            JsonObject user = state.user(r.get("userId"));
            if (user == null || r.get("gnss") == null || r.get("gnss").isEmpty()) {
                return base(1, "位置更新失败");
            }
            user.addProperty("gnss", r.get("gnss"));
            return base(0, "位置已更新");
        });
    }

    private static JsonObject sms(State state) {
        JsonObject root = state.root();
        if (!root.has("sms")) {
            root.add("sms", new JsonObject());
        }
        return root.getAsJsonObject("sms");
    }

    private static JsonObject base(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject info(int status, String info) {
        JsonObject reply = base(status, info);
        JsonObject data = new JsonObject();
        data.addProperty("info", info);
        reply.add("data", data);
        return reply;
    }
}
