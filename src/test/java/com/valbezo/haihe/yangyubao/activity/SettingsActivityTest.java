package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;

    @Before
    public void setUp() {
        TestBackend.loginAs(app, TestBackend.PHONE);
        SharedPreferenceUtil.getInstance().putString("password", TestBackend.PASSWORD, app);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void logOutForgetsTheNumberAndOpensTheLogIn() {
        activity.findViewById(R.id.bt_logoff).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheAccountRemovesItOnTheStandIn() {
        activity.findViewById(R.id.ll_del_me).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> TestBackend.get().state().user(TestBackend.PHONE) == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOpensTheUpdateWhichDownloadsItsFile() {
        TestBackend.get().state().root().getAsJsonObject("appUpdate").addProperty("fileName", "yangyubao_version1.1_v2.apk");
        activity.findViewById(R.id.ll_check_update).performClick();
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发现新版本，V1.1来啦！", ((TextView) popup.getContentView().findViewById(R.id.textView)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_update).getVisibility());
        popup.getContentView().findViewById(R.id.btn_update).performClick();
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        TestBackend.waitFor(() -> apk.length() > 0);
    }

    @Test
    public void theSameVersionIsAlreadyTheLatest() {
        activity.findViewById(R.id.ll_check_update).performClick();
        TestBackend.waitFor(() -> "该版本已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
