/*
 * Robolectric tests of the home screen, each run against TestBackend after setUp logs in and
 * builds MainActivity through setup(). Tests read and change the backend's JSON state directly,
 * drive the screen through clicks, key events, location shadows and ReloadCharge events on the
 * default EventBus, and then poll with TestBackend.waitFor until the screen or the state shows the
 * expected result. reopenAs swaps the logged-in user partway through a test, and tearDown destroys
 * whichever controller is current and restores the static PayTask result.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.belvizo.yunyu.payservice.ui.dialog.DeviceExpiredDialog;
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
    /**
     * controller and activity always refer to the same screen; reopenAs replaces both, so tearDown
     * destroys the last one opened.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Logging in before the build lets the activity, which setup() creates and resumes, start
        // with the account already stored.
        TestBackend.loginAs(app, TestBackend.PHONE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Off the app-wide EventBus again, so that later tests' events do not reach this screen. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // aPaidAlipayOrderIsConfirmedOnTheStandIn sets this static to "9000"; putting it back here
        // keeps that value from carrying over into later tests.
        PayTask.resultStatus = "4000";
    }

    private JsonObject user() {
        // Reads the live state on every call, so polling lambdas see changes made by the app's
        // requests after the test began.
        return TestBackend.get().state().user(TestBackend.PHONE);
    }

    /** Closes the home of setUp and opens it as the phone's user. */
    private void reopenAs(String phone) {
        // The old screen is destroyed first, as in tearDown, so it does not stay alive beside the
        // new one.
        controller.pause().stop().destroy();
        TestBackend.loginAs(app, phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private DeviceExpiredDialog arrearsDialog() {
        // Scans every dialog Robolectric recorded as shown and returns the first
        // DeviceExpiredDialog still showing, or null, which the waitFor callers poll on.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DeviceExpiredDialog && d.isShowing()) {
                return (DeviceExpiredDialog) d;
            }
        }
        return null;
    }

    /** A new unpaid order of the user's for one month of the first host. */
    private JsonObject unpaidOrder(JsonObject user, String orderNo) {
        JsonObject line = new JsonObject();
        // The line points at the serial number of the user's first host; this throws if the user
        // has no hosts.
        line.addProperty("deviceNo", user.getAsJsonArray("hosts").get(0).getAsJsonObject().get("serialNo").getAsString());
        line.addProperty("months", 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        // Starts unpaid as "0"; the tests below read a later "1" as paid.
        order.addProperty("status", "0");
        order.add("lines", new JsonArray());
        order.getAsJsonArray("lines").add(line);
        // Added to the live orders array, so the returned object is the one the backend updates in
        // place, and tests can watch its status.
        user.getAsJsonArray("orders").add(order);
        return order;
    }

    /** What WXPayEntryActivity or ChargeServiceActivity posts once billing answers. */
    private void postReloadCharge(String flag, String orderNo) {
        ReloadCharge charge = new ReloadCharge();
        charge.setFlag(flag);
        charge.setOrderNo(orderNo);
        EventBus.getDefault().post(charge);
    }

    @Test
    public void overviewShowsTheStandInsHostsAndThePayNoticeHidesForGood() {
        ViewPager pager = activity.findViewById(R.id.vp_device_data);
        // One pager page per host in the user's record means the host list has been fetched and
        // bound.
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == user().getAsJsonArray("hosts").size());
        // The latest dialog is taken to be the pay notice; its hide button must set
        // SHOW_PAY_NOTICE to true.
        ShadowDialog.getLatestDialog().findViewById(com.belvizo.yunyu.payservice.R.id.hide).performClick();
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("SHOW_PAY_NOTICE", app));
        // A single back press must only show the toast and must not finish the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theHomeShowsTheArrearsDialogNamingThePondInArrears() {
        // This account's state brings up the arrears dialog, whose exact text, including the pond
        // name, is pinned below.
        reopenAs("13800000002");
        TestBackend.waitFor(() -> arrearsDialog() != null);
        TextView text = arrearsDialog().findViewById(com.belvizo.yunyu.payservice.R.id.text);
        assertEquals("尊敬的客户，您的设备三号塘,欠费已超过三个月，请及时交费", text.getText().toString());
    }

    @Test
    public void aPaidAlipayOrderIsConfirmedOnTheStandIn() {
        JsonObject host = user().getAsJsonArray("hosts").get(0).getAsJsonObject();
        JsonObject order = unpaidOrder(user(), "P20240101000009");
        // The static result is set before payV2 and reset in tearDown, so only this test runs with
        // "9000".
        PayTask.resultStatus = "9000";
        new PayTask(activity).payV2("out_trade_no=P20240101000009", true);
        postReloadCharge("ALI", "P20240101000009");
        // Polls the order object created above until the backend marks it "1".
        TestBackend.waitFor(() -> "1".equals(order.get("status").getAsString()));
        assertEquals("支付宝", order.get("payFlatForm").getAsString());
        // lastPayTime must equal today's LocalDate in ISO form (year-month-day).
        assertEquals(java.time.LocalDate.now().toString(), host.get("lastPayTime").getAsString());
    }

    @Test
    public void notifiesForAnOrderThatBillingDidNotAnswerPaidLeaveItUnpaid() {
        reopenAs("13800000002");
        // Waiting for the arrears dialog first lets the home screen finish its first load before
        // any events arrive.
        TestBackend.waitFor(() -> arrearsDialog() != null);
        JsonObject user = TestBackend.get().state().user("13800000002");
        JsonObject order = unpaidOrder(user, "P20240101000010");
        for (String flag : new String[]{"ALI", "WX"}) {
            // Resets DEVICE_EXPIRED to a marker before each post, so the wait below passes only
            // once this event's handling has written the preference again.
            SharedPreferenceUtil.getInstance().putString("DEVICE_EXPIRED", "unset", app);
            postReloadCharge(flag, "P20240101000010");
            TestBackend.waitFor(() -> !"unset".equals(SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", app)));
        }
        // Billing never marked the order paid, so the preference holds only the pond in arrears,
        // the order stays "0" and the host's useEndTime is unchanged.
        assertEquals("三号塘,", SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", app));
        assertEquals("0", order.get("status").getAsString());
        assertEquals("2020-01-01", user.getAsJsonArray("hosts").get(0).getAsJsonObject().get("useEndTime").getAsString());
    }

    /** The profile tab sends where the phone is, with only the given provider among the two turned on. */
    private void profileTabSends(String provider, double latitude, double longitude) {
        // Both location permissions are granted so that the app may read either provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        // The network provider stays on only when it is the one under test, and the next line
        // turns the chosen provider on; for GPS, this leaves network off and GPS on.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, LocationManager.NETWORK_PROVIDER.equals(provider));
        shadowOf(lm).setProviderEnabled(provider, true);
        Location here = new Location(provider);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The shadow takes this fix as the provider's latest location and passes it to any
        // listeners.
        shadowOf(lm).simulateLocation(here);
        ((RadioGroup) activity.findViewById(R.id.group)).check(R.id.mine_btn);
        // Checking the profile button switches tabs, and idling the main looper runs the posted
        // work before the wait on the backend.
        ShadowLooper.idleMainLooper();
        // The backend stores the fix as "latitude:longitude" built from the doubles' string forms,
        // so 31.5 and 120.25 give "31.5:120.25".
        TestBackend.waitFor(() -> (latitude + ":" + longitude).equals(user().get("gnss").getAsString()));
    }

    @Test
    public void theProfileTabSendsThePlatformsLocation() {
        profileTabSends(LocationManager.NETWORK_PROVIDER, 31.5, 120.25);
    }

    @Test
    public void withOnlyGpsOnTheProfileTabSendsTheGpsLocation() {
        profileTabSends(LocationManager.GPS_PROVIDER, 30.5, 114.25);
    }
}
