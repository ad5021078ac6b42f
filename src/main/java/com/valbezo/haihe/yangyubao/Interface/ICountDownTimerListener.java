/*
 * Callback pair: one method receives a long value on each tick, the other signals completion.
 */
package com.valbezo.haihe.yangyubao.Interface;

public interface ICountDownTimerListener {
    void onTick(long millisUntilFinished);
    void onFinish();
}
