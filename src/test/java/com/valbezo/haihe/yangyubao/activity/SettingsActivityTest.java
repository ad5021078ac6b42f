/*
 * Covers the settings screen's entries for the user logged in through TestBackend: logging out,
 * deleting the account, the update check with its UpdatePopupWindow, and the restart and firmware
 * entries. Results are read from shared preferences, started Intents, toasts, popups and the
 * backend state. The last two tests build UpdatePopupWindow directly to check where it is placed
 * and how repeated downloads are queued.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.theUi.UpdatePopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;

    @Before
    public void setUp() {
        TestBackend.loginAs(app, TestBackend.PHONE);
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
        ((EditText) shadowOf(dialog).getView()).setText(TestBackend.PASSWORD);
        // The confirmation dialog's custom view is the password field, filled before confirming.
        // The account counts as gone once the user entry for the phone is null in the backend
        // state.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> TestBackend.get().state().user(TestBackend.PHONE) == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOpensTheUpdateWhichDownloadsItsFile() {
        // The update file name is the only change from the default state. With it, the check finds
        // a newer release, the popup names V1.1, and tv_update on the screen turns visible.
        TestBackend.get().state().root().getAsJsonObject("appUpdate").addProperty("fileName", "yangyubao_version1.1_v2.apk");
        activity.findViewById(R.id.ll_check_update).performClick();
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发现新版本，V1.1来啦！", ((TextView) popup.getContentView().findViewById(R.id.textView)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_update).getVisibility());
        popup.getContentView().findViewById(R.id.btn_update).performClick();
        // The download's destination is update.apk in the app's external Downloads directory; a
        // non-zero length shows that bytes were written.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        TestBackend.waitFor(() -> apk.length() > 0);
    }

    @Test
    public void theSameVersionIsAlreadyTheLatest() {
        activity.findViewById(R.id.ll_check_update).performClick();
        // Without that file-name change, the check ends in this toast and opens no popup.
        TestBackend.waitFor(() -> "该版本已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void theRestartAndFirmwareEntriesAnswer() {
        activity.findViewById(R.id.ll_restart).performClick();
        assertEquals(RestartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_hardware).performClick();
        // The firmware entry answers with a toast whose text ends with the available firmware
        // version.
        TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("可升级到固件1.0.3"));
    }

    /**
     * A popup for version 1.1 with a single change line, downloading from a local address; it is
     * not shown until one of its show methods is called.
     */
    private UpdatePopupWindow update() {
        return new UpdatePopupWindow(activity, "http://127.0.0.1/update.apk", Collections.singletonList("新"), "1.1");
    }

    /**
     * The popup's content sits in a root view whose layout params are WindowManager params, which
     * give its x position and window token.
     */
    private WindowManager.LayoutParams shownAt() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
    }

    @Test
    public void theUpdateShowsUnderItsAnchorInTheScreensWindow() {
        View anchor = activity.findViewById(R.id.ll_about);
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        // Each call shows a new popup. The View form must place it at the anchor's x in the
        // window, and the id forms must find ll_about in the activity and attach to its window.
        update().showAsLaction(anchor, Gravity.START, 0, 5);
        assertEquals(at[0], shownAt().x);
        update().showAsLaction(R.id.ll_about, Gravity.START, 0, 5);
        assertEquals(anchor.getWindowToken(), shownAt().token);
        update().showAtLocation(R.id.ll_about, Gravity.CENTER, 0, 0);
        assertEquals(anchor.getWindowToken(), shownAt().token);
    }

    @Test
    public void aSecondDownloadReplacesTheFirst() {
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        // Robolectric numbers downloads from 0, which the popup takes for none; a phone's start at 1.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other.apk")));
        UpdatePopupWindow update = update();
        update.downloadAPK("http://127.0.0.1/update.apk");
        update.downloadAPK("http://127.0.0.1/update.apk");
        // One request is queued before the popup's two calls. A count of 2 means the second call
        // removed the first call's request; keeping both would give 3.
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }
}
