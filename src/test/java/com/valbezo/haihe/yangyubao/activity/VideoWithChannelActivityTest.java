/*
 * Tests the host screen that plays its cameras above the host's channel rows. Each row shows a
 * status and a switch, a picker opened by iv_right sends timed shutdowns, cl_safe_control arms
 * security, and the camera panel adds and deletes presets. Screens are opened with the first
 * user's first host and a JSON list of cameras. Effects are read from that host's channels, its
 * security value and the user's cameras in the backend state. Since the main looper is paused,
 * tests advance it themselves: tickUntil in 3-second steps, and fixed spans to check the play
 * timers.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbezo.haihe.yangyubao.Handler.VideoWithChannelActivityHandler;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.adapter.MyChannelControlRecyclerAdapter;
import com.valbezo.haihe.yangyubao.adapter.MyDeviceDataPagerAdapter;
import com.valbezo.haihe.yangyubao.adapter.TestMyChannelControlRecyclerAdapter;
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Function;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoWithChannelActivityTest {
    static final String HOST = "HS2023000101";
    static final String CAMERA = "D12345678";
    static final String LONG_CAMERA = "DH2023000101A";
    /**
     * The HLS address given to the long-serial camera; the web view's page must contain it.
     */
    static final String HLS = "http://hls.stand-in.example/live/DH2023000101A.m3u8";

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
    }

    /**
     * Reads the first user's first host live rather than as a copy, so tests can edit it before a
     * screen starts and also read what the screen changed.
     */
    static JsonObject host() {
        return TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("hosts").get(0).getAsJsonObject();
    }

    static JsonObject channel(int i) {
        return host().getAsJsonArray("channels").get(i).getAsJsonObject();
    }

    private static Intent intent(String videoList) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoWithChannelActivity.class)
                .putExtra("device_sn", HOST).putExtra("device_name", "一号塘")
                .putExtra("VIDEO_SN", CAMERA).putExtra("video_list", videoList);
    }

    /**
     * Returns once the channel list shows the host's two channels.
     */
    private VideoWithChannelActivity<?> start(String videoList) {
        VideoWithChannelActivity<?> activity = Robolectric.buildActivity(VideoWithChannelActivity.class, intent(videoList)).setup().get();
        TestBackend.waitFor(() -> rows(activity).getAdapter().getItemCount() == 2);
        return activity;
    }

    /**
     * One camera with a key; unlike D00000000 below, its serial is one the backend's cloud holds.
     */
    private static final String ONE_CAMERA = "[{\"serialno\":\"" + CAMERA + "\",\"key\":\"ABCDEF\",\"description\":\"塘边摄像头\"}]";

    private VideoWithChannelActivity<?> start() {
        return start(ONE_CAMERA);
    }

    private static RecyclerView rows(VideoWithChannelActivity<?> a) {
        return a.findViewById(R.id.rv_channel_list);
    }

    /**
     * The list is laid out at 1080×1200 before each lookup, because findViewByPosition returns
     * null for a position without a laid-out view.
     */
    private static View row(RecyclerView rv, int i) {
        TestBackend.layout(rv, 1080, 1200);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** Lets the screen's 3-second poll run until the condition holds. */
    private static void tickUntil(BooleanSupplier condition) {
        // Checks first, so a condition that already holds costs no time; otherwise one 3-second
        // step runs before checking again.
        TestBackend.waitFor(() -> {
            if (!condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            return condition.getAsBoolean();
        });
    }

    private static void press(View row) {
        Switch sw = row.findViewById(R.id.sw_switch);
        // The switch is marked pressed before the click, as a real touch would leave it, and the
        // click then toggles it.
        sw.setPressed(true);
        sw.performClick();
    }

    @Test
    public void switchingALineOffChangesItOnTheStandInAndOnScreen() {
        VideoWithChannelActivity<?> activity = start();
        RecyclerView rv = rows(activity);
        // Channel 0 starts in the 运行 state. Switching it off must change its status to 停止, set
        // curIntValue to 0, and add a history entry naming the host, the channel and 关闭.
        assertEquals("运行", ((TextView) row(rv, 0).findViewById(R.id.tv_status)).getText().toString());

        press(row(rv, 0));
        tickUntil(() -> "停止".equals(((TextView) row(rv, 0).findViewById(R.id.tv_status)).getText().toString()));
        assertEquals(0, channel(0).get("curIntValue").getAsInt());
        JsonArray history = TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("history");
        assertEquals("一号塘 1号增氧机 关闭", history.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void timedShutdownSendsThePickedSecondsAndSwitchingOffCancelsIt() {
        VideoWithChannelActivity<?> activity = start();
        activity.findViewById(R.id.iv_right).performClick();
        RecyclerView picker = activity.findViewById(R.id.rv_device_channel);
        row(picker, 0).findViewById(R.id.bt_channel).performClick();
        // Picks 1 hour 30 minutes, i.e. 90 × 60,000 = 5,400,000 ms. shutdownAt must then be within
        // 5,000 ms of the send time plus 5,400,000, which allows for the delay between click and
        // check.
        activity.vv_this_activity.getTime(1, 30);
        activity.findViewById(R.id.bt_confirm).performClick();

        long sent = System.currentTimeMillis();
        TestBackend.waitFor(() -> channel(0).has("shutdownAt"));
        assertEquals(sent + 5400_000, channel(0).get("shutdownAt").getAsLong(), 5_000);
        // Only the picked channel gets the timer.
        assertFalse(channel(1).has("shutdownAt"));

        // A fresh screen reads the timer back and shows a remaining time starting with 1时.
        // Switching the channel off must also clear shutdownAt.
        RecyclerView rv = rows(start());
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.tv_status)).getText().toString().startsWith("1时"));
        press(row(rv, 0));
        TestBackend.waitFor(() -> !channel(0).has("shutdownAt") && channel(0).get("curIntValue").getAsInt() == 0);
    }

    @Test
    public void armingSecurityShowsItArmed() {
        VideoWithChannelActivity<?> activity = start();
        TextView status = activity.findViewById(R.id.tv_safe_status);
        assertEquals("安防系统已关闭,是否开启安防?", status.getText().toString());

        // Arming goes through the poll, so the text changes only after ticks. Then the host's
        // security value is 1 and the large green icon is shown.
        activity.findViewById(R.id.cl_safe_control).performClick();
        tickUntil(() -> "安防系统已启动".equals(status.getText().toString()));
        assertEquals(1, host().getAsJsonObject("security").get("curIntValue").getAsInt());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_safe_control).getVisibility());
        assertEquals(R.drawable.safe_status_green_large,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_safe_control)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTapOnTheHostAtHomeOpensItPlayingItsCamera() {
        // openHost only needs an Activity to start from. The Intent it sends is then used to build
        // this screen, which must reach a playable camera with its loading bar hidden.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MyDeviceDataPagerAdapter.openHost(home, new Gson().fromJson(host(), DevicesGetBean.DataBean.DevOneBean.class));
        TestBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        VideoWithChannelActivity<?> activity = Robolectric.buildActivity(VideoWithChannelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> activity.vv_this_activity.canClickFullScreen);
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
        assertEquals(CAMERA, activity.videoBeans.get(0).getSerialno());
    }

    /** Opens the screen with the stand-in's camera and a long-serial one, and switches to the latter. */
    private VideoWithChannelActivity<?> startLongCamera(boolean online) {
        // The added camera has an HLS address and an online flag; in the video list it also has an
        // empty key, unlike the first camera.
        JsonObject longCamera = new JsonObject();
        longCamera.addProperty("serialno", LONG_CAMERA);
        longCamera.addProperty("description", "塘口枪机");
        longCamera.addProperty("hls", HLS);
        longCamera.addProperty("online", online);
        TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("cameras").add(longCamera);
        VideoWithChannelActivity<?> activity = start("[{\"serialno\":\"" + CAMERA + "\",\"key\":\"ABCDEF\",\"description\":\"塘边摄像头\"},"
                + "{\"serialno\":\"" + LONG_CAMERA + "\",\"key\":\"\",\"description\":\"塘口枪机\"}]");
        // The first camera has to become playable before the switch, so the switch starts from a
        // playing video.
        TestBackend.waitFor(() -> activity.vv_this_activity.canClickFullScreen);
        // doClick switches to index 1, the long-serial camera.
        activity.doClick(activity.videoBeans.get(1), 1);
        return activity;
    }

    @Test
    public void aLongSerialLoadsItsHlsAddress() {
        VideoWithChannelActivity<?> activity = startLongCamera(true);
        TestBackend.waitFor(() -> shadowOf(activity.vv_this_activity.mX5WebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(activity.vv_this_activity.mX5WebView).getLastLoadDataWithBaseURL().data.contains(HLS));
    }

    @Test
    public void dataButtonOpensTheHostsData() {
        VideoWithChannelActivity<?> activity = start();
        activity.findViewById(R.id.iv_right_second).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HOST, next.getStringExtra("videoserialno"));
        assertEquals("一号塘", next.getStringExtra("device_name"));
    }

    @Test
    public void aCameraTheCloudDoesNotHoldShowsOffline() {
        // D00000000 is not a camera the backend's cloud holds, so the status reports the camera
        // offline and full screen stays disabled.
        VideoWithChannelActivity<?> activity = start("[{\"serialno\":\"D00000000\",\"key\":\"ABCDEF\",\"description\":\"塘边摄像头\"}]");
        TextView status = activity.findViewById(R.id.tv_status);
        TestBackend.waitFor(() -> "设备不在线，请检查网络".equals(status.getText().toString()));
        assertFalse(activity.vv_this_activity.canClickFullScreen);
    }

    @Test
    public void addingAndDeletingPresetsChangeTheStandInsList() {
        VideoWithChannelActivity<?> activity = start();
        // The control panel is clicked only once it is visible; the host's camera starts with two
        // presets.
        TestBackend.waitFor(() -> activity.findViewById(R.id.cl_video_control).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.cl_video_control).performClick();
        android.view.ViewGroup points = activity.findViewById(R.id.ll_points);
        TestBackend.waitFor(() -> points.getChildCount() == 2);

        activity.findViewById(R.id.bt_add_point).performClick();
        TestBackend.waitFor(() -> points.getChildCount() == 3);
        // Adding appends the next index, 3. Long-clicking the first point then deletes preset 1
        // and leaves 2 and 3.
        assertEquals("[\"1\",\"2\",\"3\"]", presets());

        points.getChildAt(0).performLongClick();
        TestBackend.waitFor(() -> points.getChildCount() == 2);
        assertEquals("[\"2\",\"3\"]", presets());
    }

    private static String presets() {
        JsonElement cameras = TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject().get("cameras");
        // Serializes and re-parses the cameras, so the compact JSON of positionIndexes can be
        // compared as a string.
        return JsonParser.parseString(cameras.toString()).getAsJsonArray().get(0).getAsJsonObject().get("positionIndexes").toString();
    }

    @Test
    public void videoStopsAfterAMinuteOrAfterEighteenSecondsWhileADeviceIsExpired() {
        VideoWithChannelActivity<?> activity = start();
        TestBackend.waitFor(() -> activity.vv_this_activity.canClickFullScreen);
        // At 19 s the normal video still plays. At 64 s it is past the one-minute limit and has
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(activity.vv_this_activity.canClickFullScreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertFalse(activity.vv_this_activity.canClickFullScreen);
        assertEquals("点击可再次播放", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());

        // Putting this host's serial in DEVICE_EXPIRED shortens the limit: still playing at 15 s,
        // stopped by 19 s, with the arrears message.
        SharedPreferenceUtil.getInstance().putString("DEVICE_EXPIRED", "HS2023000101", RuntimeEnvironment.getApplication());
        VideoWithChannelActivity<?> expired = start();
        TestBackend.waitFor(() -> expired.vv_this_activity.canClickFullScreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(expired.vv_this_activity.canClickFullScreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(expired.vv_this_activity.canClickFullScreen);
        assertEquals("视频欠费，不能再播放", ((TextView) expired.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void anOfflineLongSerialSaysItHasNoAddress() {
        // An offline long-serial camera gets no address, so a toast reports that the play
        // information could not be fetched.
        startLongCamera(false);
        TestBackend.waitFor(() -> "播放信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPlayerMessageAfterTheScreenIsCollectedIsDropped() {
        // The handler gets a null screen; the test passes if handling a message with what 133
        // throws nothing.
        new VideoWithChannelActivityHandler(null).handleMessage(Message.obtain(null, 133));
    }

    @Test
    public void playTappedBeforeTheKeyArrivesDoesNothing() {
        // Only create runs, not start or resume, when play is tapped; the test passes if nothing
        // is thrown.
        VideoWithChannelActivity<?> activity = Robolectric.buildActivity(VideoWithChannelActivity.class, intent(ONE_CAMERA)).create().get();
        activity.findViewById(R.id.btn_play).performClick();
    }

    @Test
    public void armingSecurityEndsThePollWithoutATimeout() {
        VideoWithChannelActivity<?> activity = start();
        activity.findViewById(R.id.cl_safe_control).performClick();
        tickUntil(() -> "安防系统已启动".equals(((TextView) activity.findViewById(R.id.tv_safe_status)).getText().toString()));
        // 33 more seconds let any timeout timer left from the finished poll fire; no 请求超时 toast
        // may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(33));
        assertNotEquals("请求超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledChannelButtonShowsItsOwnSelection() {
        VideoWithChannelActivity<?> activity = start();
        activity.findViewById(R.id.iv_right).performClick();
        RecyclerView picker = activity.findViewById(R.id.rv_device_channel);
        row(picker, 0).findViewById(R.id.bt_channel).performClick();
        // Row 0 was just selected. Rebinding its holder to position 1 must show the unselected
        // gray4 color rather than the selection of the row it showed before.
        RecyclerView.ViewHolder holder = picker.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) picker.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals(activity.getColor(R.color.gray4), ((TextView) holder.itemView.findViewById(R.id.bt_channel)).getCurrentTextColor());
    }

    @Test
    public void confirmingTheUntouchedPickerSendsItsTime() {
        // The channel starts with a timer an hour ahead. Confirming without calling getTime must
        // still send the picker's time, after which the backend clears shutdownAt.
        channel(0).addProperty("shutdownAt", System.currentTimeMillis() + 3600_000);
        VideoWithChannelActivity<?> activity = start();
        activity.findViewById(R.id.iv_right).performClick();
        row(activity.findViewById(R.id.rv_device_channel), 0).findViewById(R.id.bt_channel).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        TestBackend.waitFor(() -> !channel(0).has("shutdownAt"));
    }

    /** A row counting down, bound again (its view reused) once the line is cut off. */
    private static String statusAfterCutOff(Function<ArrayList<ChannelDataBean.DataBean.ListBean>, RecyclerView.Adapter<?>> adapter) {
        // A running line with an overtime value, so its row counts down until linkcut is set.
        ChannelDataBean.DataBean.ListBean line = new Gson().fromJson(
                "{\"description\":\"1号增氧机\",\"curIntValue\":1,\"overtime\":600000}", ChannelDataBean.DataBean.ListBean.class);
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adapter.apply(new ArrayList<>(Collections.singletonList(line))));
        TestBackend.layout(rv, 1080, 1200);
        // Setting linkcut after the first layout and notifying makes the second layout rebind the
        // same row view that showed the countdown.
        line.setLinkcut(1);
        rv.getAdapter().notifyDataSetChanged();
        TestBackend.layout(rv, 1080, 1200);
        // Two seconds let any pending countdown update run, so a leftover tick would overwrite the
        // status before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void aLineCutOffWhileCountingDownShowsInterrupted() {
        // Both channel adapters must show 中断 after the cut.
        assertEquals("中断", statusAfterCutOff(lines -> new MyChannelControlRecyclerAdapter(lines, RuntimeEnvironment.getApplication(), null)));
        assertEquals("中断", statusAfterCutOff(lines -> new TestMyChannelControlRecyclerAdapter(lines, RuntimeEnvironment.getApplication())));
    }
}
