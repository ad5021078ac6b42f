/*
 * Drives VideoByHiChipActivity under Robolectric against TestBackend. setUp logs in, opens the
 * pond's host through MyDeviceDataPagerAdapter.openHost from a bare caller activity, builds the
 * video screen from the intent that call started, and waits for the HiGLMonitor's first frame. The
 * tests then press controls and poll with TestBackend.waitFor until either the picture text or the
 * JSON state of the logged-in user (its second host and last camera) shows the expected change.
 */
package com.valbezo.haihe.yangyubao.activity.hichip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hichip.control.HiGLMonitor;
import com.valbezo.haihe.yangyubao.Event.RefreshChannel;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.adapter.MyDeviceDataPagerAdapter;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoByHiChipActivityTest {
    /**
     * The frame text of this camera starts with this id, as the first and full-screen tests check;
     * the password test passes it to HiChipUIHelper directly.
     */
    private static final String CAMERA_ID = "HCAM-001234-ABCDE";
    private Activity caller;
    private VideoByHiChipActivity activity;
    private HiGLMonitor monitor;

    @Before
    public void setUp() {
        // Logs in as the same user whose state pond() and standInCamera() read, so the screen and
        // the tests work on the same hosts and cameras.
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A tap on 二号塘 on the home: its only camera is the HiChip one.
        MyDeviceDataPagerAdapter.openHost(caller, new Gson().fromJson(pond(), DevicesGetBean.DataBean.DevOneBean.class));
        // The test polls with peek, which leaves the intent in place, and the next line then takes
        // it with getNextStartedActivity.
        TestBackend.waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
        // The screen is built from the started intent, so it gets whatever extras openHost put on
        // it.
        activity = Robolectric.buildActivity(VideoByHiChipActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        monitor = activity.findViewById(R.id.monitor_live_view);
        // Each test starts only once a frame is shown, so pan() has text to parse.
        TestBackend.waitFor(() -> monitor.getFrame() != null);
    }

    private static JsonObject pond() {
        // The second entry (index 1) of the logged-in user's hosts array, read again from
        // TestBackend's state on each call.
        return TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("hosts").get(1).getAsJsonObject();
    }

    /** The camera's pan in the picture (the camera keeps its position from earlier tests). */
    private int pan() {
        // The greedy pattern keeps only the signed number between the last " 水平" and the space
        // after it: a frame HCAM-001234-ABCDE 水平-2 x gives -2. Text without that shape, such as
        // "null" when no frame is shown, is left whole, and parseInt then throws.
        return Integer.parseInt(String.valueOf(monitor.getFrame()).replaceAll(".* 水平(-?\\d+) .*", "$1"));
    }

    /**
     * Sends one down event and one up event, both at time 0 and point (0,0), straight to
     * onTouchEvent instead of calling performClick; in the first test each such press moves the
     * pan by one.
     */
    private static void press(Activity a, int id) {
        View v = a.findViewById(id);
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * RecyclerView makes view holders only once it is laid out, so the list is laid out at 1080 by
     * 1920 first; a position outside the laid-out area still gives null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        TestBackend.layout(list, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The last entry of the user's cameras array, whose positionIndexes the preset tests read; the
     * tests therefore expect the HiChip camera to be listed last.
     */
    private JsonObject standInCamera() {
        JsonArray cameras = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("cameras");
        return cameras.get(cameras.size() - 1).getAsJsonObject();
    }

    @Test
    public void directionButtonsTurnTheCameraAndAPresetSetHereTurnsItBack() {
        assertTrue(String.valueOf(monitor.getFrame()).startsWith(CAMERA_ID + " 水平"));
        int pan = pan();
        RecyclerView points = activity.findViewById(R.id.rv_point);
        // Waiting for the two existing presets first makes the added one land at adapter position
        // 2.
        TestBackend.waitFor(() -> points.getAdapter().getItemCount() == 2);
        press(activity, R.id.iv_control_left);
        TestBackend.waitFor(() -> pan() == pan - 1);
        activity.findViewById(R.id.tv_add_point).performClick();
        TestBackend.waitFor(() -> points.getAdapter().getItemCount() == 3);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // positionIndexes is a JSON array of strings, so it is compared as its JSON text.
        assertEquals("[\"1\",\"2\",\"3\"]", standInCamera().get("positionIndexes").toString());

        press(activity, R.id.iv_control_right);
        press(activity, R.id.iv_control_right);
        TestBackend.waitFor(() -> pan() == pan + 1);
        // Row 2 is the preset added above at p-1.
        row(points, 2).itemView.performClick();
        TestBackend.waitFor(() -> pan() == pan - 1);
    }

    @Test
    public void aeratorLineSwitchedHereChangesOnTheStandIn() {
        RecyclerView lines = activity.findViewById(R.id.channel_control_list);
        TestBackend.waitFor(() -> lines.getAdapter().getItemCount() == 1);
        Switch first = row(lines, 0).itemView.findViewById(R.id.sw_switch);
        // The line starts off, so the click below should switch it on.
        assertFalse(first.isChecked());
        // The switch is marked pressed, as a finger's touch would leave it, before the click
        // toggles it.
        first.setPressed(true);
        first.performClick();
        JsonObject channel = pond().getAsJsonArray("channels").get(0).getAsJsonObject();
        // Polls channel 0 of the pond until curIntValue reads 1.
        TestBackend.waitFor(() -> channel.get("curIntValue").getAsInt() == 1);
    }

    @Test
    public void fullScreenEndsTheSameWatchItStarted() {
        activity.findViewById(R.id.iv_full_screen).performClick();
        // Robolectric does not launch started activities itself, so the full-screen intent is
        // taken and built by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<FullScreenVideoByHiChipActivity> full = Robolectric.buildActivity(FullScreenVideoByHiChipActivity.class, intent).setup();
        HiGLMonitor fullMonitor = full.get().findViewById(R.id.monitor_live_view);
        TestBackend.waitFor(() -> fullMonitor.getFrame() != null);
        assertTrue(String.valueOf(fullMonitor.getFrame()).startsWith(CAMERA_ID));
        assertTrue(full.get().findViewById(R.id.fc_control).isShown());

        // Taking the full-screen activity through pause, stop and destroy must end its own picture
        // but leave the first screen's monitor with a frame.
        full.pause().stop().destroy();
        TestBackend.waitFor(() -> true);
        assertNull(fullMonitor.getFrame());
        assertNotNull(monitor.getFrame());
    }

    @Test
    public void openingWithoutPasswordDoesNotOpenTheScreen() {
        // With an empty password as the last argument, goVideoByHiChip must start no activity.
        HiChipUIHelper.goVideoByHiChip(caller, "HS2023000102", CAMERA_ID, "admin", "");
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /**
     * Looked up anew on every call, with the list laid out each time, so a line redrawn after a
     * reply is read from its current view holder.
     */
    private View line(int id) {
        RecyclerView lines = activity.findViewById(R.id.channel_control_list);
        TestBackend.waitFor(() -> lines.getAdapter().getItemCount() == 1);
        return row(lines, 0).itemView.findViewById(id);
    }

    @Test
    public void aLineSwitchedHereShowsItsNewStateWhenTheReplyComes() {
        line(R.id.sw_switch).setPressed(true);
        line(R.id.sw_switch).performClick();
        // The text and the visibility must both hold in the same poll before the wait ends.
        TestBackend.waitFor(() -> "运行".equals(((TextView) line(R.id.tv_status)).getText().toString())
                && line(R.id.tv_status).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFaultedLineStillShowsItsFaultAfterASwitch() {
        // Both edits are made under the state's lock, the same lock BackendServer.serve holds
        // while a handler runs, so no request sees only one of them.
        synchronized (TestBackend.get().state()) {
            pond().getAsJsonArray("channels").get(0).getAsJsonObject().addProperty("faultValue", 1);
            pond().getAsJsonArray("channels").get(0).getAsJsonObject().addProperty("faultValuedesc", "缺相");
        }
        // RefreshChannel makes the screen reload the lines, so the fault text is shown before the
        // switch is pressed.
        EventBus.getDefault().post(new RefreshChannel());
        TestBackend.waitFor(() -> "缺相".equals(((TextView) line(R.id.tv_status)).getText().toString()));
        line(R.id.sw_switch).setPressed(true);
        line(R.id.sw_switch).performClick();
        // The switch becoming clickable again is taken as the end of the switch round trip; the
        // fault status must still be visible at that point.
        TestBackend.waitFor(() -> line(R.id.sw_switch).isClickable());
        assertEquals(View.VISIBLE, line(R.id.tv_status).getVisibility());
    }

    @Test
    public void aPointAddedAfterDeletingAnEarlierOneGetsANewIndex() {
        RecyclerView points = activity.findViewById(R.id.rv_point);
        TestBackend.waitFor(() -> points.getAdapter().getItemCount() == 2);
        // A long press on the first preset opens a confirmation dialog whose positive button
        // deletes it.
        row(points, 0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> points.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.tv_add_point).performClick();
        TestBackend.waitFor(() -> points.getAdapter().getItemCount() == 2);
        // Starting from indexes 1 and 2, deleting preset 1 and adding a new one gives 2 and 3, so
        // the freed index 1 is not reused.
        assertEquals("[\"2\",\"3\"]", standInCamera().get("positionIndexes").toString());
    }
}
