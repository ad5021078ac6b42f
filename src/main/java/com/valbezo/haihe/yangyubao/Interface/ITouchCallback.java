/*
 * Two-method callback that keeps a touch event apart from its cancellation.
 */
package com.valbezo.haihe.yangyubao.Interface;

public interface ITouchCallback {
    void onTouch();
    void onCancel();
}
