package com.zh.android.onepay;

/**
 * 传递Activity的生命周期
 */
public interface UILifecycleObserver {

    /**
     * {@link android.app.Activity#onResume()}
     */
    void onUIResume();

    /**
     * {@link android.app.Activity#onStop()}
     */
    void onUIStop();

    /**
     * {@link android.app.Activity#onDestroy()}
     */
    void onUIDestroy();
}
