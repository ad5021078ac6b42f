/*
 * Runs DeviceExpiredModel.doSearch for a logged-in user and checks what it writes under the
 * DEVICE_EXPIRED preference. For a user with a device in arrears this is the pond name followed by
 * a comma; otherwise it is an empty string. The first test also opens the expiry dialog with show
 * and checks that its go_now button starts ChargeServiceActivity.
 */
package com.valbezo.haihe.yangyubao.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belvizo.yunyu.payservice.R;
import com.belvizo.yunyu.payservice.ui.dialog.DeviceExpiredDialog;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.activity.ChargeServiceActivity;
import com.valbezo.haihe.yangyubao.activity.ChargeServiceActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceExpiredModelTest {

    private String searchAs(String phone) {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), phone);
        // The seed marks the result as not yet written, so the wait below also ends when doSearch
        // stores an empty string.
        SharedPreferenceUtil.getInstance().putString("DEVICE_EXPIRED", "unset", RuntimeEnvironment.getApplication());
        DeviceExpiredModel.doSearch();
        TestBackend.waitFor(() -> !"unset".equals(stored()));
        return stored();
    }

    private String stored() {
        return SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", RuntimeEnvironment.getApplication());
    }

    @Test
    public void aDeviceInArrearsIsStoredAndItsDialogLeadsToTheFees() {
        assertEquals("三号塘,", searchAs("13800000002"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceExpiredModel.show(activity);
        // show must have opened a DeviceExpiredDialog, or this cast fails.
        DeviceExpiredDialog dialog = (DeviceExpiredDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.go_now).performClick();
        assertEquals(ChargeServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noDeviceInArrearsStoresNothing() {
        assertEquals("", searchAs(TestBackend.PHONE));
    }
}
