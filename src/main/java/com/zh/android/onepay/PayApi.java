package com.zh.android.onepay;

import android.app.Activity;

/**
 * 支付服务接口
 */
public interface PayApi {
    /**
     * 开始支付接口
     *
     * @param activity     - 用于startActivity、startActivityForResult、runOnUiThread等使用
     * @param payParams    - 支付请求参数
     * @param payCallback - 支付结果回调
     */
    void startPay(Activity activity, PayParams payParams, IPayCallback payCallback);
}
