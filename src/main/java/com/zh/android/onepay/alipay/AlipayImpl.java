/*
 * Pulls the order string out of the pay JSON, hands it to Alipay.pay with a main-thread handler,
 * and turns the result message into one callback.
 */
package com.zh.android.onepay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonParser;
import com.zh.android.onepay.IPayCallback;
import com.zh.android.onepay.PayApi;
import com.zh.android.onepay.PayParams;

import java.util.Map;

/**
 * 支付宝支付: pays the order string in parameters.data of the pay parameters; resultStatus 9000 is
 * paid, 6001 cancelled, anything else failed.
 */
public class AlipayImpl implements PayApi {

    @Override
    public void startPay(Activity activity, PayParams payParams, final IPayCallback payCallback) {
        String orderInfo;
        // Bad JSON, a missing parameters object or a missing data field all throw here. The
        // failure callback then fires and Alipay is never called.
        try {
            orderInfo = JsonParser.parseString(payParams.getParams()).getAsJsonObject()
                    .getAsJsonObject("parameters").get("data").getAsString();
        } catch (RuntimeException e) {
            payCallback.onPayFailure(e, "支付参数有误");
            return;
        }
        // Bound to the main looper, so handleMessage and the callbacks run on the UI thread.
        Alipay.pay(activity, orderInfo, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 1 are read; any other leaves the callback uncalled.
                if (msg.what != 1) {
                    return;
                }
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                String status = result.get("resultStatus");
                if ("9000".equals(status)) {
                    payCallback.onPaySuccess();
                } else if ("6001".equals(status)) {
                    payCallback.onPayCancel();
                } else {
                    // memo may be absent from the map. The exception text then ends in "null", and
                    // the callback gets null.
                    String memo = result.get("memo");
                    payCallback.onPayFailure(new IllegalStateException("支付失败：" + status + " " + memo), memo);
                }
            }
        });
    }
}
