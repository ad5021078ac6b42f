/*
 * Starts an Alipay SDK payment without blocking the calling thread and hands the outcome to the
 * caller's Handler.
 */
package com.zh.android.onepay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class Alipay {

    public static void pay(final Activity activity, final String orderInfo, final Handler handler) {
        // 在子线程中调用支付宝SDK，结果以 what = 1 的消息发给 handler
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // Passing true asks the SDK to show its loading indicator; the returned map is
                // forwarded unchanged as msg.obj.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The Handler's own Looper thread decides where the result is processed.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
