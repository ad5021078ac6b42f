/*
 * Drives AdminActivity's server choice and checks what ApiStrategy.init reads from the saved
 * settings afterwards. The screen ends the process after Confirm and Reset, so before each test a
 * SecurityManager is installed whose exit check throws NoExit, turning that exit into an exception
 * the test can assert on; it is removed after each test. One test types the loopback address and
 * the test backend's port, the other resets the choice, and each then runs ApiStrategy.init again
 * to see the resulting base URL.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.model.AdminActivityModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {
    /** The screen ends the process after Confirm and Reset; here that exit only throws. */
    static class NoExit extends SecurityException {
    }

    @Before
    @SuppressWarnings("removal")
    public void keepExitFromEndingTheRun() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new NoExit();
            }

            // The empty body allows every other permission check, so exiting is the only thing
            // this manager stops.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void restore() {
        // Removes the manager so that its exit check does not outlast this class's tests.
        System.setSecurityManager(null);
    }

    @Test
    public void customAddressAndPortBecomeTheBaseUrlOnTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        AdminActivity<?> activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        View input = activity.findViewById(R.id.cl_input);
        assertEquals(View.GONE, input.getVisibility());

        activity.findViewById(R.id.rb_custom).performClick();
        // The address and port inputs only show once the custom option is chosen, so the looper is
        // run until the row is visible.
        TestBackend.waitFor(() -> input.getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.et_address)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.et_port)).setText(String.valueOf(TestBackend.get().port()));
        // Confirm stores the choice and then exits; here the exit throws NoExit straight out of
        // performClick, and by then the activity must already be finishing.
        assertThrows(NoExit.class, () -> activity.findViewById(R.id.textView14).performClick());
        assertTrue(activity.isFinishing());

        ApiStrategy.init(app);
        assertEquals("http://127.0.0.1:" + TestBackend.get().port() + "/", ApiStrategy.baseUrl);
    }

    @Test
    public void resetClearsTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        AdminActivity<?> activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // android:onClick wraps what the handler throws.
        Throwable t = assertThrows(IllegalStateException.class, () -> activity.findViewById(R.id.bt_reset).performClick());
        // The NoExit can sit several causes deep, so the chain is followed to its root before its
        // type is checked.
        while (t.getCause() != null) {
            t = t.getCause();
        }
        assertTrue(t instanceof NoExit);

        ApiStrategy.init(app);
        // After a reset, the base URL falls back to the model's default address.
        assertEquals(new AdminActivityModel<>(app).getDefaultAddress(), ApiStrategy.baseUrl);
    }
}
