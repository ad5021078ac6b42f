// Backend stand-in: the pay module's service (renewing the user's service) on the stand-in server.
package backend;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Each user's service runs from service.startTime to service.expireTime; renewal orders are kept in
 * the user's payOrders and priced from servicePrices. The end date moves only on notifyUrl, for an
 * order that the billing stand-in in this process answered paid.
 * Replies are {code, msg, data}; code 0 is success.
 */
public class PayServiceApi {
    /** Days before the end date from which the service counts as about to expire. */
    static final int WARN_DAYS = 7;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/pay/checkExpire", r -> {
            JsonObject user = state.user(r.get("userId"));
            return user == null ? reply(1, "用户不存在", null) : reply(0, "", expireInfo(user));
        });

        s.register("/pay/countPrice", r -> {
            JsonObject price = price(state, r.get("months"));
            if (price == null) {
                return reply(1, "不支持的交费时长", null);
            }
            int total = price.get("totalPrice").getAsInt();
            int pay = price.get("payPrice").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("off", String.valueOf(total - pay));
            data.addProperty("payPrice", String.valueOf(pay));
            data.addProperty("totalPrice", String.valueOf(total));
            return reply(0, "", data);
        });

        s.register("/pay/listPayOrder", r -> {
            JsonObject user = state.user(r.get("userId"));
            if (user == null) {
                return reply(1, "用户不存在", null);
            }
            int page = Integer.parseInt(r.get("page"));
            int size = Integer.parseInt(r.get("pageSize"));
            JsonArray orders = user.getAsJsonArray("payOrders");
            JsonArray matching = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (r.get("type") == null || r.get("type").equals(o.get("orderStatus").getAsString())) {
                    matching.add(o);
                }
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
                data.add(matching.get(i));
            }
            return reply(0, "", data);
        });

        s.register("/pay/createPayOrder", r -> r.get("orderDetailsList") != null
                ? DeviceFeeApi.createOrder(state, r) : createPayOrder(state, r));

        s.register("/pay/notifyUrl", r -> {
            JsonObject user = state.user(r.get("userId"));
            JsonObject order = null;
            if (user != null) {
                for (JsonElement e : user.getAsJsonArray("payOrders")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) {
                        order = e.getAsJsonObject();
                    }
                }
            }
            if (order == null) {
                return reply(1, "订单不存在", null);
            }
            if (order.get("orderStatus").getAsInt() != 0) {
                return reply(1, "订单已处理", null);
            }
            if (!PayTask.answeredPaid(order.get("orderId").getAsString())) {
                return reply(1, "订单未支付", null);
            }
            JsonObject service = user.getAsJsonObject("service");
            LocalDate end = LocalDate.parse(service.get("expireTime").getAsString());
            LocalDate from = end.isBefore(LocalDate.now()) ? LocalDate.now() : end;
            service.addProperty("expireTime", from.plusMonths(order.get("months").getAsInt()).toString());
            order.addProperty("orderStatus", 1);
            order.addProperty("paymentTime", LocalDateTime.now().format(TIME));
            JsonObject data = expireInfo(user);
            data.addProperty("expireStatus", Integer.parseInt(data.get("expireStatus").getAsString()));
            return reply(0, "", data);
        });
    }

    private static JsonObject createPayOrder(State state, Request r) {
        JsonObject user = state.user(r.get("userId"));
        JsonObject price = price(state, r.get("months"));
        if (user == null || price == null) {
            return reply(1, user == null ? "用户不存在" : "不支持的交费时长", null);
        }
        JsonArray orders = user.getAsJsonArray("payOrders");
        String now = LocalDateTime.now().format(TIME);
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(orders.size() + 1));
        order.addProperty("orderId", "R" + now.replaceAll("[^0-9]", "") + (orders.size() + 1));
        order.addProperty("months", Integer.parseInt(r.get("months")));
        order.addProperty("totalFee", price.get("payPrice").getAsInt());
        order.addProperty("orderName", r.get("orderName"));
        order.addProperty("orderDetail", r.get("months") + "个月");
        order.addProperty("createTime", now);
        order.addProperty("orderStatus", 0);
        order.addProperty("paymentTime", "");
        order.addProperty("paymentChanel", Integer.parseInt(r.get("paymentChanel")));
        orders.add(order);

        JsonObject data = order.deepCopy();
        data.addProperty("totalFee", order.get("totalFee").getAsString());
        JsonObject parameters = new JsonObject();
        parameters.addProperty("data", "out_trade_no=" + order.get("orderId").getAsString()
                + "&total_amount=" + order.get("totalFee").getAsString() + "&subject=" + r.get("orderName"));
        JsonObject resultData = new JsonObject();
        resultData.add("parameters", parameters);
        data.add("resultData", resultData);
        return reply(0, "", data);
    }

    private static JsonObject price(State state, String months) {
        JsonObject prices = state.root().getAsJsonObject("servicePrices");
        return months == null || !prices.has(months) ? null : prices.getAsJsonObject(months);
    }

    private static JsonObject expireInfo(JsonObject user) {
        JsonObject service = user.getAsJsonObject("service");
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(service.get("expireTime").getAsString()));
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.get("phone").getAsString());
        data.addProperty("userName", user.get("realname").getAsString());
        data.addProperty("expireTime", service.get("expireTime").getAsString());
        data.addProperty("expiredDays", Math.max(days, 0));
        data.addProperty("startTime", service.get("startTime").getAsString());
        data.addProperty("expireStatus", days < 0 ? "-1" : days <= WARN_DAYS ? "1" : "0");
        return data;
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }
}
