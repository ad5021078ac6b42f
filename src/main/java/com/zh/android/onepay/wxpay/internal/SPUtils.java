/*
 * init must run before put or getString, since sp() reads the stored context and throws if it is
 * still null.
 */
package com.zh.android.onepay.wxpay.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pay library's own key/value store (one SharedPreferences file); init gives it the context.
 */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();
    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context, not the one passed, so an activity handed in is not held
        // after it ends.
        sContext = context.getApplicationContext();
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return sContext.getSharedPreferences("onepay", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }
}
