package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.valbezo.haihe.yangyubao.Fragment.ControlFragment;
import com.valbezo.haihe.yangyubao.Fragment.DeviceListFragment;
import com.valbezo.haihe.yangyubao.Fragment.SettingFragment;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AfterLoginActivityTest {

    @Test
    public void theDrawerOpensEachOfItsScreens() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, TestBackend.PHONE);
        ActivityController<AfterLoginActivity> controller = Robolectric.buildActivity(AfterLoginActivity.class).setup();
        AfterLoginActivity<?> activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_device_data);
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("hosts").size());
        NavigationView nav = activity.findViewById(R.id.nv_view);
        int[] items = {R.id.nav_device_list, R.id.nav_intelligent_control, R.id.nav_setting};
        Class<?>[] screens = {DeviceListFragment.class, ControlFragment.class, SettingFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.fl_replace).getClass());
        }
        nav.getMenu().performIdentifierAction(R.id.nav_charge_money, 0);
        assertEquals(ChargeServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Off the app-wide EventBus again, so that later tests' events do not reach this screen.
        controller.pause().stop().destroy();
    }
}
