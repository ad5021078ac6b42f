package com.valbezo.haihe.yangyubao;

import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

/**
 * Robolectric starts this in place of MyApplication: it points the server setting at the backend
 * stand-in on this machine (as AdminActivity's custom choice would) before the app reads it.
 */
public class TestMyApplication extends MyApplication {
    /**
     * xUtils keeps the first Application it is given (a process has one), and Robolectric makes one
     * for each test: each test's app must be the one xUtils uses.
     */
    private static void forgetEarlierApp() {
        try {
            java.lang.reflect.Field app = org.xutils.x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        SharedPreferenceUtil.getInstance().putString("base_url_type", "3", this);
        SharedPreferenceUtil.getInstance().putString("base_url_custom", TestBackend.get().baseUrl(), this);
        forgetEarlierApp();
        super.onCreate();
    }
}
