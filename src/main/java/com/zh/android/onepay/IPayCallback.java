package com.zh.android.onepay;

/**
 * 支付结果回调接口
 */
public interface IPayCallback {
    /**
     * 支付成功回调
     */
    void onPaySuccess();

    /**
     * 支付失败回调
     * @param throwable
     * @param errMsg
     */
    void onPayFailure(Throwable throwable, String errMsg);

    /**
     * 用户主动取消支付
     */
    void onPayCancel();
}
