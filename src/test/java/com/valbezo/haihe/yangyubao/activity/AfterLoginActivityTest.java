/*
 * Exercises the screen that follows log-in and the wave view it draws. The first two tests log in,
 * build AfterLoginActivity and drive its NavigationView. Each drawer item must either put the
 * matching fragment into fl_replace or start the charge screen, and the setting fragment must
 * build its view again after a detach and an attach. Both tests destroy the activity at the end.
 * The wave tests lay a CustomWaveView out off screen, capture the paths it draws through a Canvas
 * subclass, and check that a running view that is dropped unmeasured reports no uncaught
 * exception.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.valbezo.haihe.yangyubao.Fragment.ControlFragment;
import com.valbezo.haihe.yangyubao.Fragment.DeviceListFragment;
import com.valbezo.haihe.yangyubao.Fragment.SettingFragment;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.theUi.CustomWaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AfterLoginActivityTest {

    @Test
    public void theDrawerOpensEachOfItsScreens() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, TestBackend.PHONE);
        ActivityController<AfterLoginActivity> controller = Robolectric.buildActivity(AfterLoginActivity.class).setup();
        AfterLoginActivity<?> activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_device_data);
        // The pager should hold one page for each host the backend lists for this user, so
        // reaching that count shows that the hosts reply has been applied.
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("hosts").size());
        NavigationView nav = activity.findViewById(R.id.nv_view);
        // items and screens are parallel arrays: the drawer item at index i must show the fragment
        // class at the same index.
        int[] items = {R.id.nav_device_list, R.id.nav_intelligent_control, R.id.nav_setting};
        Class<?>[] screens = {DeviceListFragment.class, ControlFragment.class, SettingFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // Work the item posts to the main looper only runs when the looper is idled, which is
            // why it is idled before the container is looked up.
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.fl_replace).getClass());
        }
        nav.getMenu().performIdentifierAction(R.id.nav_charge_money, 0);
        // The charge item starts an activity instead of swapping a fragment; Robolectric records
        // the started Intent, and its component must name ChargeServiceActivity.
        assertEquals(ChargeServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Off the app-wide EventBus again, so that later tests' events do not reach this screen.
        controller.pause().stop().destroy();
    }

    @Test
    public void theSettingScreenBuildsItsViewAgain() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        ActivityController<AfterLoginActivity> controller = Robolectric.buildActivity(AfterLoginActivity.class).setup();
        NavigationView nav = controller.get().findViewById(R.id.nv_view);
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        ShadowLooper.idleMainLooper();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Fragment setting = fm.findFragmentById(R.id.fl_replace);
        // Detaching destroys the fragment's view and attaching creates it again; commitNow runs
        // each step at once, so the check that follows sees the rebuilt view.
        fm.beginTransaction().detach(setting).commitNow();
        fm.beginTransaction().attach(setting).commitNow();
        assertNotNull(setting.getView());
        controller.pause().stop().destroy();
    }

    @Test
    public void theWavesSpanTwoWidthsFromTheirMovingFirstPoints() {
        CustomWaveView wave = new CustomWaveView(RuntimeEnvironment.getApplication());
        TestBackend.layout(wave, 400, 200);
        wave.startRunning();
        List<RectF> drawn = new ArrayList<>();
        // A Canvas that draws nothing and only records, in call order, the bounds of every path
        // passed to drawPath.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                drawn.add(bounds);
            }
        };
        // Draws again and again, clearing the list first each time, until a draw records at least
        // one path, so only the paths of that last draw remain for the checks.
        TestBackend.waitFor(() -> { drawn.clear(); wave.draw(canvas); return !drawn.isEmpty(); });
        // Each wave spans two view widths from its moving first point, wherever that point is.
        assertEquals(800f, drawn.get(0).width(), 0f);
        // The second path comes from the same draw; in the 400-pixel-wide view, both paths are
        // expected to be 800 wide, that is, two view widths.
        assertEquals(800f, drawn.get(1).width(), 0f);
        wave.stopRunning();
    }

    @Test
    public void aWaveReleasedBeforeItsSizeEndsItsThreadQuietly() throws Exception {
        // The default handler is replaced by one that collects whatever any thread fails with, and
        // the old handler is put back before the assertion so that a failure does not leave the
        // replacement installed.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        // The view is started without being measured or laid out, and no reference to it is kept,
        // so it can be collected at once.
        new CustomWaveView(RuntimeEnvironment.getApplication()).startRunning();
        // Ten rounds of System.gc, each followed by a 60 ms pause (about 600 ms in all), give the
        // collector repeated chances to reclaim the view and give any thread time to fail before
        // the check.
        for (int i = 0; i < 10; i++) {
            System.gc();
            Thread.sleep(60);
        }
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Any exception that reached the default handler during that window fails the test.
        assertTrue(thrown.isEmpty());
    }
}
