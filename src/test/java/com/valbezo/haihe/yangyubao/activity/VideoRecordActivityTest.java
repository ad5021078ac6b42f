/*
 * Tests the camera recording screen, opened with a camera serial and key. It searches recordings
 * for a date range, 30 days up to now by default, lists them, plays the selected one, and opens a
 * full-screen player from iv_src. The date pickers move the range's start or end, and tv_filter
 * searches again. setUp initializes EZOpenSDK with the app key and token from the videoCloud
 * object, so the SDK is ready before any screen is built.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
    /**
     * One day in milliseconds, 86,400,000. Because DAY is long, 45 * DAY = 3,888,000,000 is
     * computed without overflowing the int limit of 2,147,483,647.
     */
    private static final long DAY = 24 * 3600_000L;
    private JsonObject cloud;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        cloud = TestBackend.get().state().root().getAsJsonObject("videoCloud");
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), cloud.get("appkey").getAsString());
        EZOpenSDK.getInstance().setAccessToken(cloud.get("token").getAsString());
        SharedPreferenceUtil.getInstance().putString("isFromRegister", cloud.get("token").getAsString(), RuntimeEnvironment.getApplication());
    }

    private VideoRecordActivity start() {
        return start("D12345678");
    }

    private VideoRecordActivity start(String serial) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRecordActivity.class)
                .putExtra("videoserialno", serial).putExtra("video_key", "ABCDEF");
        return Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
    }

    /** Waits for the last 30 days' two recordings to play and opens the full screen. */
    private static Intent fullScreen(VideoRecordActivity activity) {
        // The count of 2 comes from the default range; pb_loading hidden means the first recording
        // is ready before the full-screen button is pressed.
        TestBackend.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_record)).getAdapter().getItemCount() == 2);
        TestBackend.waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        activity.findViewById(R.id.iv_src).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks the day of the time in the start's or the end's date picker. */
    private static void pick(VideoRecordActivity activity, int field, long millis) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work, so the picked date is applied before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheLastThirtyDaysThenThePickedRange() {
        // The camera's card holds recordings of 1, 8 and 40 days ago (data.json).
        long now = System.currentTimeMillis();
        VideoRecordActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_record);
        // Only two of the three recordings fall inside the default 30 days; with the start moved
        // to 45 days ago, all three do.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);

        pick(activity, R.id.tv_start, now - 45 * DAY);
        activity.findViewById(R.id.tv_filter).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);

        TestBackend.waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        activity.findViewById(R.id.iv_src).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordFullScreenActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen player is built from the Intent the list screen sent, and the 播放成功 toast
        // shows that it played.
        Robolectric.buildActivity(RecordFullScreenActivity.class, full).setup();
        TestBackend.waitFor(() -> "播放成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyRangeOnAnUnformattedCardOffersFormatting() {
        JsonObject camera = TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("cameras").get(0).getAsJsonObject();
        // With diskState "2", the empty search offers formatting in a dialog. Confirming it makes
        // the backend set diskState to "0", followed by a success toast.
        camera.addProperty("diskState", "2");
        VideoRecordActivity activity = start();
        // From 30 days ago to 20 days ago: no recording.
        pick(activity, R.id.tv_stop, System.currentTimeMillis() - 20 * DAY);
        activity.findViewById(R.id.tv_filter).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> "0".equals(camera.get("diskState").getAsString()));
        TestBackend.waitFor(() -> "格式化成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFullScreenPlaysTheRecordOnce() {
        Intent full = fullScreen(start());
        // Toasts from the list screen are cleared, so the count of 1 covers only the full-screen
        // player: playback must not start twice.
        ShadowToast.reset();
        Robolectric.buildActivity(RecordFullScreenActivity.class, full).setup();
        TestBackend.waitFor(() -> "播放成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aNewRangeStartsAtItsFirstRecording() {
        long now = System.currentTimeMillis();
        VideoRecordActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_record);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Selects the second recording of the old list. The new range, 45 to 20 days ago, holds
        // only the 40-day recording, so index 1 no longer exists, yet iv_src must still open the
        // full screen.
        activity.doItemClick(1);
        pick(activity, R.id.tv_start, now - 45 * DAY);
        pick(activity, R.id.tv_stop, now - 20 * DAY);
        activity.findViewById(R.id.tv_filter).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.iv_src).performClick();
        assertEquals(RecordFullScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draggingTheSeekBarWithNoRecordingsDoesNothing() {
        VideoRecordActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_record);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        pick(activity, R.id.tv_stop, System.currentTimeMillis() - 20 * DAY);
        activity.findViewById(R.id.tv_filter).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        // Calls the listener directly to end a drag; the test passes as long as nothing is thrown
        // while the list is empty.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void aFailedSearchEndsTheListsLoading() {
        // The search for D00000000 fails, and the list's progress bar must still end up hidden.
        VideoRecordActivity activity = start("D00000000");
        TestBackend.waitFor(() -> activity.findViewById(R.id.pb_list).getVisibility() == View.GONE);
    }
}
