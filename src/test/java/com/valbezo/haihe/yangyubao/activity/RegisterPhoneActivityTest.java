/*
 * Robolectric tests of registration and password reset by SMS code against TestBackend, whose
 * state setUp resets before each test. open starts RegisterPhoneActivity with the extra that picks
 * the mode and asks for a code. awaitCode waits for the app to get the answer, sentCode reads the
 * code the backend recorded, and submit enters the code and the password twice. A success shows a
 * popup that confirmPopup reads and confirms, and the new-user test then follows ScanActivity and
 * DeviceNameActivity to the first host and the home popup.
 */
package com.valbezo.haihe.yangyubao.activity;

import static com.valbezo.haihe.yangyubao.activity.ScanActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import camera.LabelScanner;

@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneActivityTest {
    private static final String NEW_PHONE = "13900000009";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without the reset, an account created or a password changed by one test would still be
        // there in the next.
        TestBackend.get().state().reset();
    }

    /** Started as LoginActivity starts it, it asks the stand-in for a code and reads what it would send. */
    private RegisterPhoneActivity open(String extra, String phone) {
        RegisterPhoneActivity activity = Robolectric.buildActivity(RegisterPhoneActivity.class,
                new Intent(app, RegisterPhoneActivity.class).putExtra(extra, true)).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.bt_get_code).performClick();
        return activity;
    }

    private static String sentCode(String phone) {
        JsonObject sms = TestBackend.get().state().root().getAsJsonObject("sms");
        // Null when the backend's sms object has no entry for the phone, meaning no code was sent.
        return sms == null || !sms.has(phone) ? null : sms.getAsJsonObject(phone).get("code").getAsString();
    }

    /** The app has the stand-in's answer (its toast) before the code is typed. */
    private static void awaitCode() {
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void submit(RegisterPhoneActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.et_phone_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_again_password)).setText(password);
        activity.findViewById(R.id.bt_next).performClick();
    }

    /** Confirms the success popup, which logs in. */
    private static String confirmPopup() {
        // The success answer arrives asynchronously, so this waits for a popup to exist.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The message text is read before confirming, so callers can check it.
        String text = ((TextView) popup.getContentView().findViewById(R.id.tv_one)).getText().toString();
        popup.getContentView().findViewById(R.id.bt_confirm).performClick();
        return text;
    }

    @Test
    public void newUserRegistersThenAddsTheFirstHostAndEntersTheDrawerHome() {
        RegisterPhoneActivity activity = open("to_register_user", NEW_PHONE);
        awaitCode();
        submit(activity, sentCode(NEW_PHONE), "abc123");
        assertEquals("注册成功", confirmPopup());
        // Kept so that the later wait can tell the next popup from this one.
        PopupWindow registered = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestBackend.waitFor(activity::isFinishing);
        // The new number is stored as the logged-in phone.
        assertEquals(NEW_PHONE, SharedPreferenceUtil.getInstance().getString("thePhoneNumber", app));

        ScanActivity scanner = next(activity, ScanActivity.class);
        // The label's first line becomes the host's serial number, which is checked at the end.
        LabelScanner.scan("HS2023000199\n4321");
        DeviceNameActivity naming = next(scanner, DeviceNameActivity.class);
        ((EditText) naming.findViewById(R.id.et_device_name)).setText("一号塘");
        naming.findViewById(R.id.bt_confirm).performClick();
        // Waits until a different popup replaces the registration one.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != registered);
        Button home = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_confirm);
        assertEquals("进入首页", home.getText().toString());
        home.performClick();
        // Confirming the home popup starts AfterLoginActivity.
        assertEquals(AfterLoginActivity.class.getName(), shadowOf(naming).getNextStartedActivity().getComponent().getClassName());
        assertEquals("HS2023000199", TestBackend.get().state().user(NEW_PHONE).getAsJsonArray("hosts").get(0).getAsJsonObject().get("serialNo").getAsString());
    }

    @Test
    public void forgottenPasswordSetsANewOneForAKnownNumber() {
        RegisterPhoneActivity activity = open("to_forget_password", TestBackend.PHONE);
        awaitCode();
        submit(activity, sentCode(TestBackend.PHONE), "654321");
        assertEquals("密码已重置", confirmPopup());
        TestBackend.waitFor(activity::isFinishing);
        // A non-null login with the new password shows that the reset reached the backend.
        assertNotNull(TestBackend.get().state().login(TestBackend.PHONE, "654321"));
    }

    @Test
    public void aKnownNumberCannotRegisterNorAnUnknownOneResetItsPassword() {
        open("to_register_user", TestBackend.PHONE);
        TestBackend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        open("to_forget_password", NEW_PHONE);
        TestBackend.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Both refusals happen before any code is sent, so neither phone has an sms entry.
        assertNull(sentCode(TestBackend.PHONE));
        assertNull(sentCode(NEW_PHONE));
    }

    @Test
    public void wrongCodeIsRefusedAndNoAccountIsMade() {
        RegisterPhoneActivity activity = open("to_register_user", NEW_PHONE);
        awaitCode();
        // The code is chosen so it can never match the one sent: "111111" when the sent code is
        // "000000", otherwise "000000".
        submit(activity, "000000".equals(sentCode(NEW_PHONE)) ? "111111" : "000000", "abc123");
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // No user record exists for the new phone.
        assertNull(TestBackend.get().state().user(NEW_PHONE));
    }
}
