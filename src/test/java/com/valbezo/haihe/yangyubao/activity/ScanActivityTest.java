/*
 * Exercises the add-device flow end to end. A label text is handed to LabelScanner while
 * ScanActivity is open, next builds each started screen from its Intent, and the new device is
 * checked in the logged-in user's arrays of the backend state. Hosts go straight to naming;
 * cameras and sensors first pass through the host list, where pick chooses the second row. The
 * helpers must be called in flow order, because each call to next consumes the Intent it returns.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.Config.Flags;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import camera.LabelScanner;

/**
 * Adding a device: the label's scan, the host list for a camera or sensor, then naming.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
    }

    /**
     * Returns a deep copy taken under the state's lock, so assertions read a snapshot that later
     * backend writes cannot change.
     */
    private static JsonArray devices(String kind) {
        synchronized (TestBackend.get().state()) {
            return TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray(kind).deepCopy();
        }
    }

    /** The next screen that the activity started, set up. */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        // Peeks first so the wait does not consume the Intent; getNextStartedActivity then removes
        // it, so a second call on the same screen sees the following start.
        TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The scan screen as the device list's add button opens it, handed the label's text. */
    private static ScanActivity scan(String flag, String label) {
        // where_page_from carries a Flags SCAN_* value that selects the next screen:
        // SCAN_ADD_DEVICE leads to naming, while SCAN_ADD_VIDEO and SCAN_ADD_SENSOR lead to the
        // host list.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("where_page_from", flag)).setup().get();
        LabelScanner.scan(label);
        return scanner;
    }

    private static void name(DeviceNameActivity naming, String name) {
        ((EditText) naming.findViewById(R.id.et_device_name)).setText(name);
        naming.findViewById(R.id.bt_confirm).performClick();
    }

    /** Picks a host in DeviceBindVideoActivity's list. */
    private static void pick(Activity hostList, int row) {
        RecyclerView list = hostList.findViewById(R.id.rl_master_list);
        // The layout runs inside the condition, so rows that arrive after an earlier check are
        // laid out before the child count is read; two host rows are expected.
        TestBackend.waitFor(() -> {
            TestBackend.layout(list, 1080, 1920);
            return list.getChildCount() == 2;
        });
        list.getChildAt(row).findViewById(R.id.ll_item).performClick();
    }

    /** The text of the result popup that DeviceNamePresenter shows. */
    private static String popupText() {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_one)).getText().toString();
    }

    @Test
    public void aScannedHostIsBoundUnderItsName() {
        // The label is the serial, a newline, then a code. With code 4321 the bind succeeds, and
        // the host is appended as the third entry after the two already held.
        ScanActivity scanner = scan(Flags.SCAN_ADD_DEVICE, "HS2023000199\n4321");
        name(next(scanner, DeviceNameActivity.class), "三号塘");
        TestBackend.waitFor(() -> devices("hosts").size() == 3);
        JsonObject host = devices("hosts").get(2).getAsJsonObject();
        assertEquals("HS2023000199", host.get("serialNo").getAsString());
        assertEquals("三号塘", host.get("defDesc").getAsString());
        popupText();
        // The new host has its service dates: the arrears search answers, finding none.
        SharedPreferenceUtil.getInstance().putString("DEVICE_EXPIRED", "unset", RuntimeEnvironment.getApplication());
        DeviceExpiredModel.doSearch();
        // DEVICE_EXPIRED was set to a non-empty marker just before the search, so reading the
        // empty string can only mean the search wrote its result.
        TestBackend.waitFor(() -> "".equals(SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", RuntimeEnvironment.getApplication())));
    }

    @Test
    public void aScannedCameraIsBoundUnderTheChosenHost() {
        // A camera label is a serial and a key separated by a comma; the cameras array grows from
        // two entries to three.
        ScanActivity scanner = scan(Flags.SCAN_ADD_VIDEO, "D87654321,GHIJKL");
        DeviceBindVideoActivity<?> hosts = next(scanner, DeviceBindVideoActivity.class);
        pick(hosts, 1);
        name(next(hosts, DeviceNameActivity.class), "西岸");
        TestBackend.waitFor(() -> devices("cameras").size() == 3);
        JsonObject camera = devices("cameras").get(2).getAsJsonObject();
        assertEquals("D87654321", camera.get("serialno").getAsString());
        assertEquals("HS20230001020001", camera.get("id_rt_device").getAsString());
        assertEquals("西岸", camera.get("description").getAsString());
    }

    @Test
    public void aScannedSensorIsBoundUnderTheChosenHost() {
        // A sensor label is the serial, a space, then a code. The sensors array grows from one
        // entry to two and records the serial of the second host row.
        ScanActivity scanner = scan(Flags.SCAN_ADD_SENSOR, "SR2023000199 8765");
        DeviceBindVideoActivity<?> hosts = next(scanner, DeviceBindVideoActivity.class);
        pick(hosts, 1);
        name(next(hosts, DeviceNameActivity.class), "二号水质");
        TestBackend.waitFor(() -> devices("sensors").size() == 2);
        JsonObject sensor = devices("sensors").get(1).getAsJsonObject();
        assertEquals("HS2023000102", sensor.get("pri_serial_no").getAsString());
        assertEquals("二号水质", sensor.get("sensorName").getAsString());
    }

    @Test
    public void aWrongCodeShowsTheStandInsMessageAndAnUnreadableLabelNothing() {
        // A label without a second part is rejected on the scan screen itself: a toast appears and
        // no screen is started.
        ScanActivity scanner = scan(Flags.SCAN_ADD_DEVICE, "HS2023000199");
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // The same scan screen accepts a second label. Code 0000 is refused when naming, so the
        // popup reports the wrong code and the host count stays at 2.
        LabelScanner.scan("HS2023000199\n0000");
        name(next(scanner, DeviceNameActivity.class), "三号塘");
        assertEquals("验证码错误", popupText());
        assertEquals(2, devices("hosts").size());
    }

    @Test
    public void aCamerasChangeHostMovesIt() {
        // As MyVideoRecyclerAdapter opens the first camera's settings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSettingActivity.class)
                .putExtra("video_name", "塘边摄像头").putExtra("device_name", "一号塘")
                .putExtra("videoserialno", "D12345678").putExtra("video_key", "ABCDEF")
                .putExtra("device_sn", "HS2023000101");
        VideoSettingActivity<?> settings = Robolectric.buildActivity(VideoSettingActivity.class, intent).setup().get();
        // cl_change_bind opens the same host list that binding uses, but picking a row here moves
        // the camera instead of opening the naming screen; both screens then close.
        settings.findViewById(R.id.cl_change_bind).performClick();
        DeviceBindVideoActivity<?> hosts = next(settings, DeviceBindVideoActivity.class);
        pick(hosts, 1);
        TestBackend.waitFor(hosts::isFinishing);
        assertEquals("更换主机成功", ShadowToast.getTextOfLatestToast());
        assertEquals("HS20230001020001", devices("cameras").get(0).getAsJsonObject().get("id_rt_device").getAsString());
        TestBackend.waitFor(settings::isFinishing);
    }
}
