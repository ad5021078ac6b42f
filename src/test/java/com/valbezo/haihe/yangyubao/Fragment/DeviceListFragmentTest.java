package com.valbezo.haihe.yangyubao.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Config.Flags;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.activity.DeviceNameActivity;
import com.valbezo.haihe.yangyubao.activity.ScanActivity;
import com.valbezo.haihe.yangyubao.activity.SensorSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import camera.LabelScanner;

@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        // MainActivity shows DevicesFragment as its devices tab.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before a test looks up the
        // lists.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DevicesFragment()).commitNow();
    }

    static JsonArray devices(String kind) {
        synchronized (TestBackend.get().state()) {
            return TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray(kind).deepCopy();
        }
    }

    /**
     * Depth-first search, checking a view before its children in order. It returns the first
     * match, or null when no view in the tree matches.
     */
    static View find(View root, Predicate<View> p) {
        if (p.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        // A fixed 1080 by 1920 area gives the list a full screen to place its rows in.
        TestBackend.layout(list, 1080, 1920);
    }

    /** Lays the list out until it shows the given number of rows. */
    private RecyclerView rows(int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        TestBackend.waitFor(() -> {
            layout(list);
            // The count must match exactly, so the wait also covers rows disappearing after a
            // removal, as in waiting for one host after deleting the other.
            return list.getChildCount() == count;
        });
        return list;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Waits until the list, laid out again, shows the name in the row. */
    static void shows(RecyclerView list, int row, String name) {
        TestBackend.waitFor(() -> {
            layout(list);
            // The child count is checked first, so a row index past the laid-out rows keeps
            // waiting instead of failing.
            return list.getChildCount() > row && name.equals(text(list, row, R.id.tv_video_name));
        });
    }

    /** Opens a row's operations and taps one. */
    private void operate(RecyclerView list, int row, int operation) {
        list.getChildAt(row).findViewById(R.id.operate).performClick();
        // The operations dialog is the latest one shown, and the operation id picks its entry.
        ShadowDialog.getLatestDialog().findViewById(operation).performClick();
    }

    /** Taps "确定" in the confirmation that the operation opened, after typing a name if it asks one. */
    private void confirm(String name) {
        // The search starts at the latest dialog's decor view, so both the name field and the
        // buttons are within reach.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A null name means the dialog only needs the confirmation tap. Otherwise the first
        // EditText found receives the name.
        if (name != null) {
            ((EditText) find(root, v -> v instanceof EditText)).setText(name);
        }
        find(root, v -> v instanceof Button && "确定".equals(((Button) v).getText().toString())).performClick();
    }

    @Test
    public void listsShowTheStandInsHostsCamerasAndSensors() {
        RecyclerView hosts = rows(R.id.rv_hosts, 2);
        RecyclerView cameras = rows(R.id.rv_cameras, 2);
        RecyclerView sensors = rows(R.id.rv_sensors, 1);
        assertEquals("二号塘", text(hosts, 1, R.id.tv_video_name));
        assertEquals("HS2023000102", text(hosts, 1, R.id.text_serino));
        assertEquals("塘边摄像头", text(cameras, 0, R.id.tv_video_name));
        assertEquals("水质传感器", text(sensors, 0, R.id.tv_video_name));

        // A sensor row opens its settings, which show the host it belongs to.
        sensors.getChildAt(0).findViewById(R.id.ll_sensor_item).performClick();
        // Tapping the sensor item starts SensorSettingActivity, which the test then builds from
        // the captured intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SensorSettingActivity settings = Robolectric.buildActivity(SensorSettingActivity.class, intent).setup().get();
        // The test waits until the host name reads 一号塘, the first host.
        TestBackend.waitFor(() -> "一号塘".equals(((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString()));
    }

    @Test
    public void renameThenRemoveAHost() {
        RecyclerView hosts = rows(R.id.rv_hosts, 2);
        operate(hosts, 1, R.id.tv_rename_device);
        confirm("三号塘");
        shows(hosts, 1, "三号塘");
        assertEquals("三号塘", devices("hosts").get(1).getAsJsonObject().get("defDesc").getAsString());

        operate(hosts, 1, R.id.tv_remove_device);
        // Removing needs only the confirmation, with no name.
        confirm(null);
        rows(R.id.rv_hosts, 1);
        assertEquals(1, devices("hosts").size());
    }

    @Test
    public void renameThenRemoveACamera() {
        RecyclerView cameras = rows(R.id.rv_cameras, 2);
        operate(cameras, 0, R.id.tv_rename_device);
        confirm("东岸");
        shows(cameras, 0, "东岸");

        operate(cameras, 0, R.id.tv_remove_device);
        confirm(null);
        rows(R.id.rv_cameras, 1);
        assertEquals("HCAM-001234-ABCDE", devices("cameras").get(0).getAsJsonObject().get("serialno").getAsString());
    }

    @Test
    public void renameThenRemoveASensorAndAnEmptyNameSendsNothing() {
        RecyclerView sensors = rows(R.id.rv_sensors, 1);
        operate(sensors, 0, R.id.tv_rename_device);
        // An empty name is refused with the toast 名字不能为空, after which the same rename is done with
        // a real name.
        confirm("");
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        operate(sensors, 0, R.id.tv_rename_device);
        confirm("溶氧仪");
        shows(sensors, 0, "溶氧仪");

        operate(sensors, 0, R.id.tv_remove_device);
        confirm(null);
        // With the only sensor removed, the list has no rows.
        rows(R.id.rv_sensors, 0);
        assertEquals(0, devices("sensors").size());
    }

    @Test
    public void restartUpdateAndResetReachTheHost() {
        RecyclerView hosts = rows(R.id.rv_hosts, 2);
        int[] operations = {R.id.restart, R.id.update, R.id.reset};
        String[] counters = {"restartCount", "updateCount", "resetCount"};
        for (int i = 0; i < 3; i++) {
            operate(hosts, 0, operations[i]);
            // The counter is copied into a local because i is not effectively final and cannot be
            // used in the lambda.
            String counter = counters[i];
            TestBackend.waitFor(() -> devices("hosts").get(0).getAsJsonObject().has(counter));
        }
        // After the update command, the first host reports firmware 1.0.3.
        assertEquals("1.0.3", devices("hosts").get(0).getAsJsonObject().get("firmware").getAsString());
        // The second host has no reset counter, so the commands reached only the host whose row
        // was used.
        assertFalse(devices("hosts").get(1).getAsJsonObject().has("resetCount"));
    }

    @Test
    public void changingACameraForANewOneMovesTheBinding() {
        RecyclerView cameras = rows(R.id.rv_cameras, 2);
        operate(cameras, 0, R.id.tv_change_device);
        // Confirming the change opens the scan screen.
        confirm(null);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // Feeds a two-line label to the scanner, with the serial D87654321 on its first line.
        LabelScanner.scan("D87654321\nGHIJKL");
        // Once the label is read, the scanner starts DeviceNameActivity to name the new camera.
        TestBackend.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        DeviceNameActivity naming = Robolectric.buildActivity(DeviceNameActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        ((EditText) naming.findViewById(R.id.et_device_name)).setText("新摄像头");
        naming.findViewById(R.id.bt_confirm).performClick();
        // Saving the name finishes the naming screen.
        TestBackend.waitFor(naming::isFinishing);

        JsonObject camera = devices("cameras").get(1).getAsJsonObject();
        assertEquals("D87654321", camera.get("serialno").getAsString());
        assertEquals("HS20230001010001", camera.get("id_rt_device").getAsString());
        assertEquals("新摄像头", camera.get("description").getAsString());
        assertEquals("D12345678", TestBackend.get().state().root().getAsJsonObject("stock").getAsJsonArray("cameras")
                .get(0).getAsJsonObject().get("serialno").getAsString());
        // The scan screen closes, and the list shows the new camera.
        TestBackend.waitFor(scanner::isFinishing);
        // The camera list, laid out again, shows the new name in its second row.
        shows(cameras, 1, "新摄像头");
    }
}
