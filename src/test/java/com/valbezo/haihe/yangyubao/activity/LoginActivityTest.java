/*
 * Checks the login screen against TestBackend, whose state is reset before each test. A correct
 * login must store the token, user name and phone number and open the home screen, keeping no
 * plain password. A wrong password must show the server's message and stay on the login screen.
 * Input that is empty or too short must be refused before any request is sent. A long press with
 * "admin" must open the admin screen.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.theUi.MyEditTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resetting first means no token or session from an earlier test is left in the state.
        TestBackend.get().state().reset();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /**
     * Each field is a compound view, so the inner EditText with id edittext is the one that gets
     * the text.
     */
    private void type(String number, String password) {
        ((EditText) activity.findViewById(R.id.et_number).findViewById(R.id.edittext)).setText(number);
        ((EditText) activity.findViewById(R.id.et_password).findViewById(R.id.edittext)).setText(password);
    }

    @Test
    public void rightPasswordStoresTheLogInAndOpensTheHome() {
        type(TestBackend.PHONE, TestBackend.PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        // The activity finishing marks the login as done, and only then is the next activity read.
        TestBackend.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
        assertEquals(TestBackend.get().state().user(TestBackend.PHONE).get("token").getAsString(), sp.getString("token", app));
        assertEquals("张三", sp.getString("user_name", app));
        assertEquals(TestBackend.PHONE, sp.getString("thePhoneNumber", app));
    }

    @Test
    public void theLogInKeepsNoPlainPassword() {
        type(TestBackend.PHONE, TestBackend.PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("", SharedPreferenceUtil.getInstance().getString("password", app));
    }

    @Test
    public void aFieldBuiltInCodeTakesPlainText() {
        // A MyEditTextView built from a context alone, with no layout attributes, must default to
        // plain text input.
        EditText field = new MyEditTextView(activity).findViewById(R.id.edittext);
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
    }

    @Test
    public void wrongPasswordShowsTheStandInsMessageAndStays() {
        type(TestBackend.PHONE, "000000");
        activity.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldOrShortNumberIsRefusedWithoutARequest() {
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // "1380000" has 7 digits, so it fails the 11-digit check.
        type("1380000", TestBackend.PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        // The user's token stays absent in TestBackend, which shows neither click sent a login
        // request.
        assertNull(TestBackend.get().state().user(TestBackend.PHONE).get("token"));
    }

    @Test
    public void longPressWithAdminOpensTheServerSwitch() {
        // The number is left empty and "admin" goes in the password field before the long press.
        type("", "admin");
        activity.findViewById(R.id.btn_login).performLongClick();
        assertEquals(AdminActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
