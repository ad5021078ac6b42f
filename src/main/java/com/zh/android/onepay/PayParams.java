package com.zh.android.onepay;

/**
 * 支付请求参数: the server's pay parameters as JSON.
 */
public class PayParams {
    private final String mParams;

    public PayParams(String params) {
        mParams = params;
    }

    public String getParams() {
        return mParams;
    }
}
