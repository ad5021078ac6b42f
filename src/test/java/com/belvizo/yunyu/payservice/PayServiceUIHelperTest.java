package com.belvizo.yunyu.payservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PayServiceUIHelperTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs the check for the given phone, waits until a dialog exists, and returns the text of the
     * AppCompat alert title in the latest dialog.
     */
    private String titleAfterCheck(String phone) {
        PayServiceUIHelper.checkIsExpired(activity, activity, phone);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void aUserAFewDaysFromTheEndIsReminded() {
        // Sets the default user's expiry to three days from today, which the check answers with
        // the reminder title.
        TestBackend.get().state().user(TestBackend.PHONE).getAsJsonObject("service")
                .addProperty("expireTime", LocalDate.now().plusDays(3).toString());
        assertEquals("服务即将到期", titleAfterCheck(TestBackend.PHONE));
    }

    @Test
    public void aUserPastTheEndIsToldItExpired() {
        assertEquals("服务已过期", titleAfterCheck("13800000002"));
    }

    @Test
    public void aUserFarFromTheEndSeesNothing() throws InterruptedException {
        PayServiceUIHelper.checkIsExpired(activity, activity, TestBackend.PHONE);
        // There is no dialog to wait for, so the test loops 25 times over a wait plus a 20 ms
        // sleep, about half a second. A late dialog would still appear before the null check.
        for (int i = 0; i < 25; i++) {
            TestBackend.waitFor(() -> true);
            Thread.sleep(20);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
