package com.valbezo.haihe.yangyubao;

import android.app.Application;
import android.content.Context;

import com.belvizo.camera.monitor.CameraMonitorProxy;
import com.belvizo.yunyu.payservice.PayServiceUIHelper;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.videogo.openapi.EZOpenSDK;

import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * The app: sets up xUtils and the server address before any screen starts.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static Map<String, String> wxOrderKey = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ApiStrategy.init(this);
        CameraMonitorProxy.get().init(this, null);
        // The pay module: its requests go to the server the app's setting chose, for the user
        // logged in last.
        PayServiceUIHelper.initModule(this);
        PayServiceUIHelper.setupBaseUrl(ApiStrategy.baseUrl);
        PayServiceUIHelper.setupUserId(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Whether this build is a beta: beta builds are offered every newer release. This one is not.
     */
    public boolean isBeta() {
        return false;
    }

    /**
     * The camera SDK, or null until the pond screen has set it up with the app key from the server.
     */
    public static EZOpenSDK getEzOpenSDK() {
        return EZOpenSDK.getInstance();
    }
}
