// Backend stand-in: the alarm-contact calls and the feedback call of the stand-in server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each user's alarm contacts are the ordered list "contacts" of {phonenumber, type}; type is 0
 * none, 1 call and SMS, 2 call, 3 SMS. A sort moves one number to the given 0-based index.
 * Feedback is kept in the root list "feedback" as {userId, content}.
 */
public class ContactApi {

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/postGetContact", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                JsonObject reply = Api.reply(1, Api.EXPIRED);
                reply.addProperty("msg", Api.EXPIRED);
                return reply;
            }
            JsonObject reply = Api.reply(0, "获取成功");
            reply.getAsJsonObject("data").add("list", user.getAsJsonArray("contacts").deepCopy());
            return reply;
        });

        s.register("/api/postAddContact", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.reply(1, Api.EXPIRED);
            }
            if (blank(r.get("phonenumber")) || blank(r.get("type"))) {
                return Api.reply(1, "手机号或通知方式为空");
            }
            JsonArray contacts = user.getAsJsonArray("contacts");
            if (indexOf(contacts, r.get("phonenumber")) >= 0) {
                return Api.reply(1, "该号码已添加");
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("phonenumber", r.get("phonenumber"));
            contact.addProperty("type", r.get("type"));
            contacts.add(contact);
            return Api.reply(0, "添加成功");
        });

        s.register("/api/postChangeContact", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.reply(1, Api.EXPIRED);
            }
            if (blank(r.get("phonenumber")) || blank(r.get("type"))) {
                return Api.reply(1, "手机号或通知方式为空");
            }
            JsonArray contacts = user.getAsJsonArray("contacts");
            int old = indexOf(contacts, r.get("oldphonenumber"));
            if (old < 0) {
                return Api.reply(1, "联系人不存在");
            }
            int same = indexOf(contacts, r.get("phonenumber"));
            if (same >= 0 && same != old) {
                return Api.reply(1, "该号码已添加");
            }
            JsonObject contact = contacts.get(old).getAsJsonObject();
            contact.addProperty("phonenumber", r.get("phonenumber"));
            contact.addProperty("type", r.get("type"));
            return Api.reply(0, "修改成功");
        });

        s.register("/api/postDeleteContact", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.reply(1, Api.EXPIRED);
            }
            JsonArray contacts = user.getAsJsonArray("contacts");
            int i = indexOf(contacts, r.get("phonenumber"));
            if (i < 0) {
                return Api.reply(1, "联系人不存在");
            }
            contacts.remove(i);
            return Api.reply(0, "删除成功");
        });

        s.register("/api/postSortContact", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.reply(1, Api.EXPIRED);
            }
            JsonArray contacts = user.getAsJsonArray("contacts");
            int i = indexOf(contacts, r.get("phonenumber"));
            int to;
            try {
                to = Integer.parseInt(r.get("index"));
            } catch (NumberFormatException e) {
                return Api.reply(1, "排序位置错误");
            }
            if (i < 0 || to < 0 || to >= contacts.size()) {
                return Api.reply(1, i < 0 ? "联系人不存在" : "排序位置错误");
            }
            JsonElement moved = contacts.remove(i);
            JsonArray sorted = new JsonArray();
            for (JsonElement e : contacts) {
                if (sorted.size() == to) {
                    sorted.add(moved);
                }
                sorted.add(e);
            }
            if (sorted.size() == to) {
                sorted.add(moved);
            }
            user.add("contacts", sorted);
            return Api.reply(0, "排序成功");
        });

        s.register("/feedback/save", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null || blank(r.get("content"))) {
                return Api.reply(1, user == null ? Api.EXPIRED : "内容为空");
            }
            if (!state.root().has("feedback")) {
                state.root().add("feedback", new JsonArray());
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", r.get("userId"));
            feedback.addProperty("content", r.get("content"));
            state.root().getAsJsonArray("feedback").add(feedback);
            return Api.reply(0, "提交成功");
        });
    }

    private static int indexOf(JsonArray contacts, String phone) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getAsJsonObject().get("phonenumber").getAsString().equals(phone)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
