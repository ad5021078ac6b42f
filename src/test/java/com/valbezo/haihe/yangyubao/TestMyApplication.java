package com.valbezo.haihe.yangyubao;

import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

/**
 * Robolectric starts this in place of MyApplication: it points the server setting at the backend
 * stand-in on this machine (as AdminActivity's custom choice would) before the app reads it.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SharedPreferenceUtil.getInstance().putString("base_url_type", "3", this);
        SharedPreferenceUtil.getInstance().putString("base_url_custom", TestBackend.get().baseUrl(), this);
        super.onCreate();
    }
}
