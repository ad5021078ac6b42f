package com.zh.android.onepay.alipay;

public final class R {
    private R() {
    }
}
