/*
 * Bridges one RxJava call to an ObserverOnNextListener while managing an optional progress dialog.
 * The dialog is created in the constructor, shown when the call subscribes, and closed on
 * completion or on error.
 */
package com.valbezo.haihe.yangyubao.Net;

import android.app.Activity;
import android.content.Context;

import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.theUi.CustomProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows a progress dialog while the call runs (when asked to and the context is an activity) and
 * hands the reply or the failure to the listener, which may be null.
 */
public class ProgressObserver<T> implements Observer<T> {
    private final ObserverOnNextListener listener;
    private CustomProgressDialog dialog;
    private Disposable disposable;

    public ProgressObserver(Context context, ObserverOnNextListener listener, boolean showDialog) {
        this.listener = listener;
        // The dialog is made only for a live Activity, since a dialog needs an activity window;
        // otherwise every dialog step below is skipped.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new CustomProgressDialog(context);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(T t) {
        // The dialog stays up here and closes in onComplete, which follows the last item.
        if (listener != null) {
            listener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        CLog.e(getClass().getName(), String.valueOf(e.getMessage()));
        // Dismissed first, so the listener runs with the spinner already gone.
        dismissProgressDialog();
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
