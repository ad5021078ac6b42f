/*
 * Checks ChangePasswordActivity against the test backend, whose data is reset and logged in before
 * each test. send fills the old, new and repeated password fields and taps bt_next. Each test then
 * waits for a toast or for the screen to finish, and checks through the backend's own login which
 * password now works.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private ChangePasswordActivity<?> activity;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    /**
     * The three values go into the fields in the order old, new, repeated, and only then is the
     * form submitted.
     */
    private void send(String old, String fresh, String again) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_again_password)).setText(again);
        activity.findViewById(R.id.bt_next).performClick();
    }

    @Test
    public void rightOldPasswordChangesItOnTheServer() {
        send(TestBackend.PASSWORD, "654321", "654321");
        // Finishing the screen is the sign of success here; the toast and the backend are checked
        // afterwards.
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password now logs in and the old one returns null, which shows the change
        // reached the server and not just the screen.
        assertNotNull(TestBackend.get().state().login(TestBackend.PHONE, "654321"));
        assertNull(TestBackend.get().state().login(TestBackend.PHONE, TestBackend.PASSWORD));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        send("000000", "654321", "654321");
        // Waits for any toast to appear; the one expected carries the server's message about a
        // wrong old password, while the screen stays open and the old password keeps working.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertNotNull(TestBackend.get().state().login(TestBackend.PHONE, TestBackend.PASSWORD));
    }

    @Test
    public void emptyNewPasswordIsRefusedAndNothingChanges() {
        send(TestBackend.PASSWORD, "", "");
        // An empty new password must be refused with its own toast, and the stored password must
        // still log in afterwards.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestBackend.get().state().login(TestBackend.PHONE, TestBackend.PASSWORD));
    }
}
