/*
 * Checks that the font size screen posts a FontSizeEvent on the default EventBus only once it
 * stops, and only if the slider was touched. The test class registers itself as a subscriber
 * around each test and records the last event posted.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valbezo.haihe.yangyubao.Event.FontSizeEvent;
import com.valbezo.haihe.yangyubao.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FontSizeActivityTest {
    /**
     * Stays null unless an event is delivered during the test.
     */
    private FontSizeEvent posted;

    @Subscribe
    public void onEvent(FontSizeEvent event) {
        posted = event;
    }

    @Before
    public void setUp() {
        // Unregistering after each test keeps later tests from receiving events through this
        // instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a down and an up event at the same time and place, halfway down the view, as a single
     * tap.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void theSizePickedOnTheSliderIsSentWhenTheScreenStops() {
        ActivityController<FontSizeActivity> controller = Robolectric.buildActivity(FontSizeActivity.class).setup().visible();
        View slider = controller.get().findViewById(R.id.font_resize_view);
        // One pixel inside the right edge is the far end of the slider.
        tap(slider, slider.getWidth() - 1);
        // The event is only expected after pause and stop, not on the tap itself.
        controller.pause().stop();
        assertNotNull(posted);
        assertEquals(24f, posted.getFontSize(), 0f);
        assertEquals(1.263158f, posted.getFontScale(), 0f);
    }

    @Test
    public void leavingWithoutTouchingTheSliderSendsNothing() {
        Robolectric.buildActivity(FontSizeActivity.class).setup().pause().stop();
        assertNull(posted);
    }
}
