// Backend stand-in: the account calls (login, change password) of the stand-in server.
package backend;

import com.google.gson.JsonObject;

/**
 * Status 0 is success; data.msg is the text the app shows.
 */
public class AccountApi {

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/login", r -> {
            String token = state.login(r.get("username"), r.get("password"));
            if (token == null) {
                JsonObject reply = Api.reply(1, "用户名或密码错误");
                reply.addProperty("msg", "用户名或密码错误");
                return reply;
            }
            PushApi.loggedIn(r.get("username"), token);
            JsonObject reply = Api.reply(0, "登录成功");
            JsonObject data = reply.getAsJsonObject("data");
            data.addProperty("token", token);
            data.addProperty("realname", state.user(r.get("username")).get("realname").getAsString());
            return reply;
        });

        s.register("/api/checkChangePassword", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.reply(1, Api.EXPIRED);
            }
            if (!user.get("password").getAsString().equals(r.get("oldpasswd"))) {
                return Api.reply(1, "原密码错误");
            }
            if (r.get("passwd") == null || r.get("passwd").isEmpty()) {
                return Api.reply(1, "新密码不能为空");
            }
            if (!r.get("passwd").equals(r.get("repeatedPasswd"))) {
                return Api.reply(1, "两次输入的密码不一致");
            }
            user.addProperty("password", r.get("passwd"));
            return Api.reply(0, "密码修改成功");
        });
    }
}
