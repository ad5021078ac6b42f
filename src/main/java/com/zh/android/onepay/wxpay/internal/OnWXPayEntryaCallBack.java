package com.zh.android.onepay.wxpay.internal;

/**
 * 微信支付回调接口
 */
public interface OnWXPayEntryaCallBack {

    /**
     * 微信支付失败回调
     * @param errCode 错误码
     * @param errstr 错误信息
     */
    void onPayFailture(String errCode, String errstr);

    /**
     * 微信支付成功回调
     * @param message 成功的消息
     */
    void onPaySuccessed(String message);

    /**
     * 微信支付用户主动取消
     * @param message 消息
     */
    void onPayCancel(String message);

    /**
     * Unlike the other callbacks, this one carries no code or message.
     */
    void onInitFinished();
}
