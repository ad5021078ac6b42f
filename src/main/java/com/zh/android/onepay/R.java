package com.zh.android.onepay;

public final class R {
    private R() {
    }
}
