package com.valbezo.haihe.yangyubao.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.valbezo.haihe.yangyubao.Event.ForceOffline;
import com.valbezo.haihe.yangyubao.Event.RefreshChannel;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.Event.ShowNotifyIcon;
import com.valbezo.haihe.yangyubao.Event.ShowRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.activity.ChangePasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.PushApi;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The push service against the stand-in's broker: what the stand-in publishes reaches the
 * screens' subscriptions as their events.
 */
@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {
    private static final String PHONE = TestBackend.PHONE;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, because main-thread handlers add to it while waits and asserts read
     * it.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private ServiceController<MQTTService> service;
    private ActivityController<ChangePasswordActivity> screen;

    /**
     * Red-line warnings are recorded by their content string, so tests can look for a particular
     * banner text. The other four handlers record the event object, which got checks by type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(ShowRedLineWarnEvent e) {
        events.add(e.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(ShowNotifyIcon e) {
        events.add(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(RefreshChannel e) {
        events.add(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(RefreshDeviceList e) {
        events.add(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(ForceOffline e) {
        events.add(e);
    }

    /**
     * True if any recorded event is an instance of the given type.
     */
    private boolean got(Class<?> type) {
        return events.stream().anyMatch(type::isInstance);
    }

    @Before
    public void setUp() {
        TestBackend.loginAs(app, PHONE);
        SharedPreferenceUtil.getInstance().putString("mqtt_url_custom", PushApi.brokerUrl(), app);
        // Registered before the service starts, so the events from the first messages are not
        // missed.
        EventBus.getDefault().register(this);
        // As MainActivity starts it: startForegroundService with an intent for the class.
        service = Robolectric.buildService(MQTTService.class, new Intent(app, MQTTService.class)).create().startCommand(0, 1);
        // The data file's alarm is kept on the user's topic, so it arrives once the service has subscribed.
        TestBackend.waitFor(() -> events.contains("一号塘 2号增氧机 缺相"));
        // Cleared so that each test sees only the events it causes.
        events.clear();
    }

    @After
    public void tearDown() {
        service.destroy();
        // screen is set only by logInElsewhere, and it is taken down through pause, stop and
        // destroy.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void runsInTheForegroundAsMainActivityAsks() {
        // Starting the service through startCommand leaves a foreground notification recorded on
        // its shadow.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void aFaultShowsItsBannerAndRaisesTheBellCountOfThatUserOnly() {
        // A fault for another user's device is published first, then one for the default user. The
        // bell count is kept under the_notify_number plus the phone and reads 1 after one fault.
        PushApi.fault("13800000002", "HS20230002010001030001", "过载");
        PushApi.fault(PHONE, "HS20230001010001030001", "过载");
        TestBackend.waitFor(() -> got(ShowNotifyIcon.class) && events.contains("一号塘 1号增氧机 过载"));
        // No banner is recorded for the other user's device.
        assertFalse(events.contains("三号塘 1号增氧机 过载"));
        assertEquals(1, SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + PHONE, app));
    }

    /** A call to the stand-in from another client, as form fields given in pairs. */
    private static void post(String method, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // fields alternate name and value, so they must have an even length, and i steps by two.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request call = new Request.Builder().url(TestBackend.get().baseUrl() + "api/" + method).post(form.build()).build();
        try (Response r = new OkHttpClient().newCall(call).execute()) {
            // A JSON reply containing status 0 counts as success. try-with-resources closes the
            // response.
            assertTrue(r.body().string().contains("\"status\":0"));
        }
    }

    @Test
    public void aChannelSwitchAndADeviceChangeMakeTheScreensReload() throws IOException {
        post("changeChannelStatus", "token", SharedPreferenceUtil.getInstance().getString("token", app),
                "userId", PHONE, "object", "HS20230001010001030001", "content", "0");
        TestBackend.waitFor(() -> got(RefreshChannel.class));
        PushApi.devicesChanged(PHONE);
        TestBackend.waitFor(() -> got(RefreshDeviceList.class));
    }

    private void logInElsewhere(boolean canShowOffline) throws IOException {
        // A screen is kept open so the forced offline dialog has an activity to show in.
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        SharedPreferenceUtil.getInstance().putBoolean("can_show_offline", canShowOffline, app);
        post("login", "username", PHONE, "password", TestBackend.PASSWORD);
        TestBackend.waitFor(() -> got(ForceOffline.class));
    }

    @Test
    public void aSecondLogInShowsTheOfflineDialogOnTheFirst() throws IOException {
        // With can_show_offline on, the open screen shows the 下线通知 dialog.
        logInElsewhere(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("下线通知", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void noOfflineDialogWhileCanShowOfflineIsOff() throws IOException {
        // The ForceOffline event still arrives, but with can_show_offline off no alert dialog is
        // shown.
        logInElsewhere(false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
