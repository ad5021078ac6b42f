package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.Event.ReloadCharge;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestBackend.loginAs(app, TestBackend.PHONE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Off the app-wide EventBus again, so that later tests' events do not reach this screen. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private JsonObject user() {
        return TestBackend.get().state().user(TestBackend.PHONE);
    }

    @Test
    public void overviewShowsTheStandInsHostsAndThePayNoticeHidesForGood() {
        ViewPager pager = activity.findViewById(R.id.vp_device_data);
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == user().getAsJsonArray("hosts").size());
        ShadowDialog.getLatestDialog().findViewById(com.belvizo.yunyu.payservice.R.id.hide).performClick();
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("SHOW_PAY_NOTICE", app));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidAlipayOrderIsConfirmedOnTheStandIn() {
        JsonObject host = user().getAsJsonArray("hosts").get(0).getAsJsonObject();
        JsonObject line = new JsonObject();
        line.addProperty("deviceNo", host.get("serialNo").getAsString());
        line.addProperty("months", 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "P20240101000009");
        order.addProperty("status", "0");
        order.add("lines", new JsonArray());
        order.getAsJsonArray("lines").add(line);
        user().getAsJsonArray("orders").add(order);
        ReloadCharge paid = new ReloadCharge();
        paid.setFlag("ALI");
        paid.setOrderNo("P20240101000009");
        EventBus.getDefault().post(paid);
        TestBackend.waitFor(() -> "1".equals(order.get("status").getAsString()));
        assertEquals("支付宝", order.get("payFlatForm").getAsString());
        assertEquals(java.time.LocalDate.now().toString(), host.get("lastPayTime").getAsString());
    }

    @Test
    public void theProfileTabSendsThePlatformsLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(120.25);
        shadowOf(lm).simulateLocation(here);
        ((RadioGroup) activity.findViewById(R.id.group)).check(R.id.mine_btn);
        ShadowLooper.idleMainLooper();
        TestBackend.waitFor(() -> "31.5:120.25".equals(user().get("gnss").getAsString()));
    }
}
