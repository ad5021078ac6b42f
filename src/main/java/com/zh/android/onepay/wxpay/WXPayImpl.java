/*
 * Parses seven order fields into a PayReq, saves the app id, registers with WeChat and sends the
 * request. Success and cancel are never reported from here.
 */
package com.zh.android.onepay.wxpay;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zh.android.onepay.IPayCallback;
import com.zh.android.onepay.PayApi;
import com.zh.android.onepay.PayParams;
import com.zh.android.onepay.wxpay.internal.SPUtils;
import com.zh.android.onepay.wxpay.internal.WXStorage;

/**
 * 微信支付: sends WeChat the pay request made of parameters.orderResult; the app id is kept for the
 * entry activity that receives WeChat's answer.
 */
public class WXPayImpl implements PayApi {

    @Override
    public void startPay(Activity activity, PayParams payParams, IPayCallback payCallback) {
        PayReq req = new PayReq();
        // Each field is required: a missing one makes getAsString run on null and throw. That
        // lands in the catch before anything is stored or sent.
        try {
            JsonObject data = JsonParser.parseString(payParams.getParams()).getAsJsonObject()
                    .getAsJsonObject("parameters").getAsJsonObject("orderResult");
            req.appId = data.get("appid").getAsString();
            req.partnerId = data.get("partnerid").getAsString();
            req.prepayId = data.get("prepayid").getAsString();
            req.nonceStr = data.get("noncestr").getAsString();
            req.timeStamp = data.get("timestamp").getAsString();
            req.packageValue = data.get("packageValue").getAsString();
            req.sign = data.get("sign").getAsString();
        } catch (RuntimeException e) {
            payCallback.onPayFailure(e, "支付参数有误");
            return;
        }
        // init runs on every pay, so the context is set even when no earlier call set it.
        SPUtils.init(activity);
        WXStorage.saveWxPayId(req.appId);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        // sendReq returns false when WeChat does not take the request; that is the only failure
        // reported after parsing.
        if (!api.sendReq(req)) {
            payCallback.onPayFailure(new IllegalStateException("微信支付请求失败"), "微信支付请求失败");
        }
    }
}
