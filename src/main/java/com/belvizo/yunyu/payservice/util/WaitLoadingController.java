package com.belvizo.yunyu.payservice.util;

import android.app.Activity;

import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.belvizo.yunyu.payservice.ui.dialog.PayWaitLoadingDialog;

/**
 * 等待弹窗控制器: shows and hides one PayWaitLoadingDialog from any thread, and closes it when the
 * owner is destroyed.
 */
public class WaitLoadingController implements LifecycleObserver {
    private final Activity mActivity;
    private PayWaitLoadingDialog mDialog;

    public WaitLoadingController(Activity activity, LifecycleOwner owner) {
        mActivity = activity;
        // The first call may come from a worker thread; lifecycles take observers on the main one.
        activity.runOnUiThread(() -> owner.getLifecycle().addObserver(this));
    }

    public void showWait() {
        mActivity.runOnUiThread(() -> getDialog().show());
    }

    public void showWait(@StringRes int msgResId) {
        mActivity.runOnUiThread(() -> {
            getDialog().setMsg(mActivity.getString(msgResId));
            getDialog().show();
        });
    }

    public void hideWait() {
        mActivity.runOnUiThread(() -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    private PayWaitLoadingDialog getDialog() {
        if (mDialog == null) {
            mDialog = new PayWaitLoadingDialog(mActivity);
        }
        return mDialog;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onLifecycleDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
