package com.valbezo.haihe.yangyubao.Utils.rx;

import io.reactivex.ObservableTransformer;

/**
 * The app's name for the pay module's io-to-main scheduler.
 */
public class RxSchedulerUtil {

    private RxSchedulerUtil() {
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return com.belvizo.yunyu.payservice.util.rx.RxSchedulerUtil.ioToMain();
    }
}
