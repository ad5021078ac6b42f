/*
 * Shows app-wide alerts through one static AlertDialog reference. While a dialog is showing, any
 * further show call returns at once, whichever kind of dialog it would be. doCancel dismisses the
 * current dialog and drops the reference. The log-out dialog clears the stored session and
 * restarts the app from its launch screen. The permission dialog opens this app's page in the
 * system settings.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.valbezo.haihe.yangyubao.Event.ExitApp;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide dialogs that events raise: forced log-out and missing permission. One shows at a time.
 */
public class ShowEventDialog {
    private static AlertDialog dialog;

    public static void doCancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog is no longer showing, so no old dialog or
        // its Activity is kept.
        dialog = null;
    }

    /**
     * The account was logged in elsewhere: the stored log-in is cleared and the app goes back to
     * its log-in screen.
     */
    public static void showOfflineDialog(final Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Not cancelable, so the back key or an outside tap can't dismiss it; the only way out is
        // the re-login button.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("下线通知")
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", (d, which) -> {
                    // The token and the login flag are cleared first, so the restarted app finds
                    // no stored session.
                    SharedPreferenceUtil.getInstance().putString("token", "", activity);
                    SharedPreferenceUtil.getInstance().putBoolean("isLogin", false, activity);
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    // ExitApp is posted on the EventBus before the new task starts. NEW_TASK with
                    // CLEAR_TASK then removes the old task's activities, so the launch screen
                    // starts alone.
                    EventBus.getDefault().post(new ExitApp());
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                })
                .create();
        dialog.show();
    }

    public static void showPermissionDialog(final Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The negative button has no listener and only closes the dialog.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("权限提示")
                .setMessage("请在设置中打开应用所需的权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (d, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()))))
                .create();
        dialog.show();
    }
}
