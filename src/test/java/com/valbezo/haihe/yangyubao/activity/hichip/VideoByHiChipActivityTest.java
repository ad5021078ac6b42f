package com.valbezo.haihe.yangyubao.activity.hichip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hichip.control.HiGLMonitor;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoByHiChipActivityTest {
    private static final String HOST_SN = "HS2023000101";
    private static final String CAMERA_ID = "HCAM-001234-ABCDE";
    private Activity caller;
    private VideoByHiChipActivity activity;
    private HiGLMonitor monitor;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        HiChipUIHelper.goVideoByHiChip(caller, HOST_SN, CAMERA_ID, "admin", "123456");
        activity = Robolectric.buildActivity(VideoByHiChipActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        monitor = activity.findViewById(R.id.monitor_live_view);
        TestBackend.waitFor(() -> monitor.getFrame() != null);
    }

    private String frame() {
        TestBackend.waitFor(() -> true);
        return String.valueOf(monitor.getFrame());
    }

    private static void press(Activity a, int id) {
        View v = a.findViewById(id);
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        TestBackend.layout(list, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private JsonObject standInCamera() {
        JsonArray cameras = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("cameras");
        return cameras.get(cameras.size() - 1).getAsJsonObject();
    }

    @Test
    public void liveViewConnectsAndWatchesTheGivenCamera() {
        assertTrue(frame(), frame().startsWith(CAMERA_ID + " 水平0 垂直0 变焦0"));
        assertTrue(activity.findViewById(R.id.cl_zoom).isShown());
    }

    @Test
    public void directionButtonMovesTheCameraThatWay() {
        press(activity, R.id.iv_control_left);
        assertTrue(frame(), frame().contains("水平-1 垂直0"));
        press(activity, R.id.iv_control_up);
        assertTrue(frame(), frame().contains("水平-1 垂直1"));
    }

    @Test
    public void presetSetAtIndexIsOnTheStandInAndMovingToItAsksTheCameraForThatIndex() {
        RecyclerView points = activity.findViewById(R.id.rv_point);
        TestBackend.waitFor(() -> points.getAdapter().getItemCount() == 2);
        press(activity, R.id.iv_control_left);
        activity.findViewById(R.id.tv_add_point).performClick();
        TestBackend.waitFor(() -> points.getAdapter().getItemCount() == 3);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"1\",\"2\",\"3\"]", standInCamera().get("positionIndexes").toString());

        press(activity, R.id.iv_control_right);
        press(activity, R.id.iv_control_right);
        assertTrue(frame(), frame().contains("水平1 "));
        // Only index 3 holds a position on this camera (1 and 2 were set on the server alone).
        row(points, 2).itemView.performClick();
        TestBackend.waitFor(() -> frame().contains("水平-1 "));
    }

    @Test
    public void aeratorLineSwitchedHereChangesOnTheStandIn() {
        RecyclerView lines = activity.findViewById(R.id.channel_control_list);
        TestBackend.waitFor(() -> lines.getAdapter().getItemCount() == 2);
        Switch first = row(lines, 0).itemView.findViewById(R.id.sw_switch);
        assertTrue(first.isChecked());
        first.setPressed(true);
        first.performClick();
        JsonObject channel = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("hosts").get(0).getAsJsonObject()
                .getAsJsonArray("channels").get(0).getAsJsonObject();
        TestBackend.waitFor(() -> channel.get("curIntValue").getAsInt() == 0);
    }

    @Test
    public void fullScreenEndsTheSameWatchItStarted() {
        activity.findViewById(R.id.iv_full_screen).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<FullScreenVideoByHiChipActivity> full = Robolectric.buildActivity(FullScreenVideoByHiChipActivity.class, intent).setup();
        HiGLMonitor fullMonitor = full.get().findViewById(R.id.monitor_live_view);
        TestBackend.waitFor(() -> fullMonitor.getFrame() != null);
        assertTrue(String.valueOf(fullMonitor.getFrame()).startsWith(CAMERA_ID));
        assertTrue(full.get().findViewById(R.id.fc_control).isShown());

        full.pause().stop().destroy();
        TestBackend.waitFor(() -> true);
        assertNull(fullMonitor.getFrame());
        assertNotNull(monitor.getFrame());
    }

    @Test
    public void openingWithoutPasswordDoesNotOpenTheScreen() {
        HiChipUIHelper.goVideoByHiChip(caller, HOST_SN, CAMERA_ID, "admin", "");
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
