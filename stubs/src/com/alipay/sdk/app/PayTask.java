// Stand-in for the Alipay SDK's PayTask (a billing service): pays nothing; it answers "failed" unless a test sets it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayTask {
    /**
     * The answer of every payV2 call: "4000" (payment failed). Only tests set it, e.g. to "9000" (paid).
     */
    public static volatile String resultStatus = "4000";
    /** The orders (out_trade_no) that payV2 answered paid. */
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "9000".equals(resultStatus) ? "" : "支付服务不可用");
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        for (String pair : orderInfo.split("&")) {
            if ("9000".equals(resultStatus) && pair.startsWith("out_trade_no=")) {
                paidOrders.add(pair.substring("out_trade_no=".length()));
            }
        }
        return result;
    }

    /**
     * Whether payV2 answered paid for this order: the backend stand-in asks before it marks an order paid.
     */
    public static boolean answeredPaid(String orderNo) {
        return paidOrders.contains(orderNo);
    }
}
