// Backend stand-in: the app's device-fee calls (fees, orders, arrears) on the stand-in server.
package backend;

import com.google.gson.JsonObject;

public class DeviceFeeApi {
    static JsonObject createOrder(State state, Request r) {
        return PayServiceApi.reply(1, "暂不支持", null);
    }
}
