/*
 * Checks the fullscreen video screen with the EZOpenSDK set up from TestBackend's video cloud
 * entry. A camera of video type 2 shows the pan and zoom controls, while one of type 0 hides them.
 * A cancelled press resets the arrow image, and a two-finger pinch turns the player's display
 * region on and then off again. One test also checks that the player handler copes with a null
 * screen.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.Handler.FullScreenHandler;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoActivityTest {

    /**
     * Logs in, initialises the SDK with the stored app key and access token, and starts the screen
     * with the camera's serial, key and video type as extras.
     */
    private FullscreenVideoActivity start(int videoType, String serial, String key) {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        JsonObject cloud = TestBackend.get().state().root().getAsJsonObject("videoCloud");
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), cloud.get("appkey").getAsString());
        EZOpenSDK.getInstance().setAccessToken(cloud.get("token").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenVideoActivity.class)
                .putExtra("videoserialno", serial).putExtra("video_key", key).putExtra("video_type", videoType);
        return Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playingShowsTheControlsTheCameraSupports() {
        FullscreenVideoActivity zoom = start(2, "D12345678", "ABCDEF");
        // The loading spinner being gone marks playback as started.
        TestBackend.waitFor(() -> zoom.pb_loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.cl_pzt).getVisibility());
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.cl_zoom).getVisibility());

        // The stock camera of the data file turns neither way nor zooms.
        FullscreenVideoActivity fixed = start(0, "D87654321", "GHIJKL");
        TestBackend.waitFor(() -> fixed.pb_loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, fixed.findViewById(R.id.cl_pzt).getVisibility());
        assertEquals(View.GONE, fixed.findViewById(R.id.cl_zoom).getVisibility());
    }

    @Test
    public void aPlayerMessageAfterTheScreenIsCollectedIsDropped() {
        // The test passes only if handling this message with a null screen throws nothing.
        new FullScreenHandler(null).handleMessage(Message.obtain(null, 133));
    }

    @Test
    public void aCancelledPressStopsTheControl() {
        FullscreenVideoActivity activity = start(2, "D12345678", "ABCDEF");
        TestBackend.waitFor(() -> activity.pb_loading.getVisibility() == View.GONE);
        ImageView up = activity.findViewById(R.id.iv_control_up);
        // A down followed by a cancel, with no up, checks that the control returns to its idle
        // image.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(R.drawable.up_0_full, shadowOf(up.getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds a two-pointer event with pointer 0 at the origin and pointer 1 at x = span, so the
     * gap between the fingers equals span.
     */
    private static MotionEvent pinch(int action, float span) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        p[1].id = 1;
        c[1].x = span;
        return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchingBackOutShowsTheWholePictureAgain() {
        FullscreenVideoActivity activity = start(2, "D12345678", "ABCDEF");
        TestBackend.waitFor(() -> activity.pb_loading.getVisibility() == View.GONE);
        activity.sv_surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The second finger goes down 100 apart, and the pointer index is packed into the action
        // bits.
        activity.sv_surface.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // Widening to 200 zooms in, which enables a display region.
        activity.sv_surface.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 200));
        assertTrue(activity.ezPlayer.isDisplayRegionEnabled());
        // Narrowing to 50, below the starting 100, zooms back out and clears the region.
        activity.sv_surface.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 50));
        assertFalse(activity.ezPlayer.isDisplayRegionEnabled());
    }
}
