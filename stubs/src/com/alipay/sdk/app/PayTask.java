// Stand-in for the Alipay SDK's PayTask (a billing service): pays nothing; it answers "failed" unless a test sets it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * The answer of every payV2 call: "4000" (payment failed). Only tests set it, e.g. to "9000" (paid).
     */
    public static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "9000".equals(resultStatus) ? "" : "支付服务不可用");
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        return result;
    }
}
