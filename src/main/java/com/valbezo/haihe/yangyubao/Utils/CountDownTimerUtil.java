package com.valbezo.haihe.yangyubao.Utils;

import android.os.CountDownTimer;

/**
 * Holds the screen's running countdown, so leaving the screen can stop it.
 */
public class CountDownTimerUtil {
    private static CountDownTimer countDownTimer;

    public static void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
