/*
 * Wraps OnePay so Alipay and WeChat Pay can be started either with a plain IPayCallback or as an
 * RxJava Observable of RxPayResult. Each constructor registers both payment implementations under
 * fixed keys, and the owner variant also observes that owner's lifecycle so resume, stop and
 * destroy reach OnePay's UI hooks. Payment calls look up the implementation by key and hand it the
 * Activity and PayParams.
 */
package com.belvizo.yunyu.payservice.util.pay;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.zh.android.onepay.IPayCallback;
import com.zh.android.onepay.OnePay;
import com.zh.android.onepay.PayParams;
import com.zh.android.onepay.alipay.AlipayImpl;
import com.zh.android.onepay.wxpay.WXPayImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * <p> 支付工具类
 */

public class RxPay implements LifecycleObserver {

    /**
     * Keys used both to register and to look up the payment implementations.
     */
    private static final String WXPAY = "wxpay";
    private static final String ALIPAY = "alipay";

    private final OnePay mOnePay = OnePay.getInstance();

    /**
     * Invoked through RxPay_LifecycleAdapter when an owner is observed; instances from the
     * no-argument constructor get these hooks only if the caller adds them as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onLifecycleResume() {
        if (mOnePay != null) {
            mOnePay.onUIResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onLifecycleStop() {
        if (mOnePay != null) {
            mOnePay.onUIStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onLifecycleDestroy() {
        if (mOnePay != null) {
            mOnePay.onUIDestroy();
        }
    }

    public RxPay() {
        mOnePay.registerPayApi(ALIPAY, new AlipayImpl());
        mOnePay.registerPayApi(WXPAY, new WXPayImpl());
    }

    public RxPay(LifecycleOwner owner) {
        mOnePay.registerPayApi(ALIPAY, new AlipayImpl());
        mOnePay.registerPayApi(WXPAY, new WXPayImpl());
        owner.getLifecycle().addObserver(this);
    }

    // ====================================  alipay ====================================

    public Observable<RxPayResult> alipay(Activity activity, PayParams params) {
        return startPay(activity, ALIPAY, params);
    }

    public void alipay(Activity activity, PayParams params, IPayCallback callback) {
        pay(activity, ALIPAY, params, callback);
    }

    // ====================================  wxpay  ====================================

    public Observable<RxPayResult> wxpay(Activity activity, PayParams params) {
        return startPay(activity, WXPAY, params);
    }

    public void wxpay(Activity activity, PayParams params, IPayCallback callback) {
        pay(activity, WXPAY, params, callback);
    }

    /**
     * Callback variant: starts the payment as soon as it is called and reports through the
     * caller's IPayCallback.
     */
    private void pay(Activity activity, String payWayName, PayParams params, IPayCallback callback) {
        mOnePay.getPayApi(payWayName)
                .startPay(activity, params, callback);
    }

    /**
     * Cold Observable: nothing happens until subscription, and each new subscription starts
     * another payment with the same parameters.
     */
    private Observable<RxPayResult> startPay(final Activity activity, final String payWayName, final PayParams params) {
        return Observable.create(new ObservableOnSubscribe<RxPayResult>() {
            @Override
            public void subscribe(final ObservableEmitter<RxPayResult> emitter) throws Exception {

                // Every outcome, including failure and cancel, arrives as an onNext item; no path
                // here calls onComplete or onError, so subscribers tell results apart through
                // RxPayResult and dispose when done.
                mOnePay.getPayApi(payWayName).startPay(activity, params, new IPayCallback() {
                    @Override
                    public void onPaySuccess() {
                        emitter.onNext(RxPayResult.success());
                    }

                    @Override
                    public void onPayFailure(Throwable error, String msg) {
                        emitter.onNext(RxPayResult.failure(error, msg));
                    }

                    @Override
                    public void onPayCancel() {
                        emitter.onNext(RxPayResult.cancel());
                    }
                });
            }
        });
    }

}
