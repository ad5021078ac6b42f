package com.valbezo.haihe.yangyubao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The tests' backend stand-in (one per run, its state reset for each test) and the waits that
 * replies need.
 */
public final class TestBackend {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        return server;
    }

    /**
     * Fresh data, and the user logged in as the log-in screen leaves it.
     */
    public static void loginAs(Context context, String phone) {
        get().state().reset();
        String token = get().state().login(phone, PASSWORD);
        SharedPreferenceUtil.getInstance().putString("token", token, context);
        SharedPreferenceUtil.getInstance().putString("thePhoneNumber", phone, context);
        SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, context);
    }

    /**
     * Runs the main looper until the condition holds (replies come from other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays the view out at width x height pixels, so a list makes its rows.
     */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private TestBackend() {
    }
}
