package com.zh.android.onepay.wxpay;

public final class R {
    private R() {
    }
}
