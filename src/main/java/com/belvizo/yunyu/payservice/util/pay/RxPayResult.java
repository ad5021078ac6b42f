/*
 * Result of one payment attempt, created only through the three factory methods, so exactly one of
 * the success, failure or cancel flags is true.
 */
package com.belvizo.yunyu.payservice.util.pay;

import java.io.Serializable;

/**
 * <p> 支付结果
 */

public class RxPayResult implements Serializable {

    private static final long serialVersionUID = -2759517580294459005L;

    private boolean isSuccess;
    private boolean isFailture;
    private boolean isCancel;

    /**
     * Set only by failure(); null for success and cancel results.
     */
    private Throwable error;
    private String errorMsg;

    /**
     * Private so no instance exists with all three flags false.
     */
    private RxPayResult() {
    }

    public static RxPayResult success() {
        RxPayResult result = new RxPayResult();
        result.isSuccess = true;
        return result;
    }

    public static RxPayResult cancel() {
        RxPayResult result = new RxPayResult();
        result.isCancel = true;
        return result;
    }

    /**
     * Both error and message are stored as given and may be null.
     */
    public static RxPayResult failure(Throwable error, String errorMsg) {
        RxPayResult result = new RxPayResult();
        result.isFailture = true;
        result.error = error;
        result.errorMsg = errorMsg;
        return result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isFailture() {
        return isFailture;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public Throwable getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
