// Backend stand-in: the app's device-fee calls (fees, orders, order lines, arrears) on the stand-in server.
package backend;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.function.Predicate;

/**
 * Each host and camera has its lastPayTime and useEndTime, priced per month from fees. Orders go
 * into the user's orders with their lines, unpaid ("status" "0") until a notify call says they are
 * paid and the billing stand-in in this process answered paid for that order; then each line's
 * device runs that many months longer. These calls answer bare JSON, as the screens read it, and
 * check the token and userId in the query.
 */
public class DeviceFeeApi {
    /** Months past the end date after which a device counts as in arrears. */
    static final int ARREARS_MONTHS = 3;

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/pay/list/deviceVideo", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return offline();
            }
            JsonArray list = new JsonArray();
            for (JsonObject d : devices(user)) {
                JsonObject fee = fee(state, d);
                JsonObject item = new JsonObject();
                item.addProperty("deviceId", id(d));
                item.addProperty("deviceName", name(d));
                item.addProperty("deviceNo", id(d));
                item.addProperty("deviceType", fee.get("deviceType").getAsInt());
                item.addProperty("lastPayTime", d.get("lastPayTime").getAsString());
                item.addProperty("useEndTime", d.get("useEndTime").getAsString());
                item.addProperty("price", (int) Double.parseDouble(fee.get("price").getAsString()));
                item.addProperty("limitMonth", fee.get("limitMonth").getAsInt());
                list.add(item);
            }
            return list;
        });

        s.register("/order/page", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return offline();
            }
            int current = Integer.parseInt(r.get("current"));
            int size = Integer.parseInt(r.get("pageSize"));
            JsonArray orders = user.getAsJsonArray("orders");
            JsonArray data = new JsonArray();
            for (int i = orders.size() - 1 - (current - 1) * size; i >= 0 && data.size() < size; i--) {
                JsonObject o = orders.get(i).getAsJsonObject().deepCopy();
                o.remove("lines");
                data.add(o);
            }
            JsonObject page = new JsonObject();
            page.add("data", data);
            return page;
        });

        s.register("/orderdetails/list", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject order = user == null ? null : order(user, "orderId", r.get("orderId"));
            if (order == null) {
                return user == null ? offline() : new JsonArray();
            }
            return order.has("lines") ? order.getAsJsonArray("lines") : new JsonArray();
        });

        s.register("/pay/ali/notify/updateOrder", r -> notifyPaid(state, r, "支付宝", PayTask::answeredPaid));
        s.register("/pay/wx/notify/updateOrder", r -> notifyPaid(state, r, "微信", no -> WXAPIFactory.answeredPaid("wx" + no)));

        s.register("/device/check/deviceOverArrears", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return offline();
            }
            JsonArray list = new JsonArray();
            for (JsonObject d : devices(user)) {
                if (LocalDate.parse(d.get("useEndTime").getAsString()).plusMonths(ARREARS_MONTHS).isBefore(LocalDate.now())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("deviceName", name(d));
                    list.add(item);
                }
            }
            return list;
        });
    }

    /**
     * The app's pay/createPayOrder (a JSON body with orderDetailsList; amounts in cents).
     */
    static JsonObject createOrder(State state, Request r) {
        JsonObject user = Api.caller(state, r);
        if (user == null) {
            return offline();
        }
        JsonArray lines = JsonParser.parseString(r.get("orderDetailsList")).getAsJsonArray();
        if (lines.size() == 0) {
            return error("请选择要交费的设备");
        }
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject device = device(user, line.get("deviceNo").getAsString());
            if (device == null) {
                return error("设备不存在");
            }
            line.addProperty("deviceName", name(device));
        }
        JsonArray orders = user.getAsJsonArray("orders");
        String orderNo = "P" + LocalDateTime.now().format(PayServiceApi.TIME).replaceAll("[^0-9]", "") + (orders.size() + 1);
        boolean wx = "2".equals(r.get("payWay"));
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("orderId", String.valueOf(orders.size() + 1));
        order.addProperty("payTime", "");
        order.addProperty("payFlatForm", wx ? "微信" : "支付宝");
        order.addProperty("realMoney", String.format("%.2f", Integer.parseInt(r.get("amount")) / 100.0));
        order.addProperty("payStatus", "未支付");
        order.addProperty("status", "0");
        order.add("lines", lines);
        orders.add(order);

        JsonObject parameters = new JsonObject();
        if (wx) {
            JsonObject wxParams = new JsonObject();
            wxParams.addProperty("appid", "YOUR_WECHAT_APP_ID");
            wxParams.addProperty("partnerid", "stand-in");
            // In WeChat Pay, prepayid comes from WeChat's unified-order call on the merchant's
            // server. Here it is only the order number with "wx" in front.
            wxParams.addProperty("prepayid", "wx" + orderNo);
            wxParams.addProperty("noncestr", orderNo);
            wxParams.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wxParams.addProperty("packageValue", "Sign=WXPay");
            // A WeChat Pay request carries a sign computed over its fields with the merchant key.
            // This one sends a fixed text instead.
            wxParams.addProperty("sign", "stand-in");
            parameters.add("orderResult", wxParams);
        } else {
            // The order string that the Alipay SDK's PayTask takes for app payment is signed and
            // carries fields such as app_id, method and biz_content besides the sign. This one
            // holds only out_trade_no and total_amount, with no signature.
            parameters.addProperty("data", "out_trade_no=" + orderNo + "&total_amount=" + order.get("realMoney").getAsString());
        }
        JsonObject resultData = new JsonObject();
        resultData.add("parameters", parameters);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", orderNo);
        reply.add("resultData", resultData);
        return reply;
    }

    private static JsonObject notifyPaid(State state, Request r, String platform, Predicate<String> billedPaid) {
        JsonObject user = Api.caller(state, r);
        JsonObject order = user == null ? null : order(user, "orderNo", r.get("orderNo"));
        if (order == null || !"0".equals(order.get("status").getAsString())) {
            return user == null ? offline() : error("订单不存在或已处理");
        }
        if (!billedPaid.test(order.get("orderNo").getAsString())) {
            return error("订单未支付");
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject device = device(user, line.get("deviceNo").getAsString());
            LocalDate end = LocalDate.parse(device.get("useEndTime").getAsString());
            device.addProperty("useEndTime", (end.isBefore(today) ? today : end).plusMonths(line.get("months").getAsInt()).toString());
            device.addProperty("lastPayTime", today.toString());
        }
        order.addProperty("status", "1");
        order.addProperty("payStatus", "已支付");
        order.addProperty("payFlatForm", platform);
        order.addProperty("payTime", LocalDateTime.now().format(PayServiceApi.TIME));
        JsonObject reply = error("支付成功");
        reply.addProperty("status", 0);
        return reply;
    }

    private static java.util.List<JsonObject> devices(JsonObject user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (String kind : new String[]{"hosts", "cameras"}) {
            for (JsonElement e : user.getAsJsonArray(kind)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject device(JsonObject user, String id) {
        for (JsonObject d : devices(user)) {
            if (id(d).equals(id)) {
                return d;
            }
        }
        return null;
    }

    private static String id(JsonObject d) {
        return d.has("serialNo") ? d.get("serialNo").getAsString() : d.get("serialno").getAsString();
    }

    private static String name(JsonObject d) {
        return d.has("defDesc") ? d.get("defDesc").getAsString() : d.get("description").getAsString();
    }

    private static JsonObject fee(State state, JsonObject d) {
        return state.root().getAsJsonObject("fees").getAsJsonObject(d.has("serialNo") ? "host" : "video");
    }

    private static JsonObject order(JsonObject user, String key, String value) {
        for (JsonElement e : user.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject offline() {
        return error(Api.EXPIRED);
    }

    private static JsonObject error(String msg) {
        return Api.reply(1, msg);
    }
}
