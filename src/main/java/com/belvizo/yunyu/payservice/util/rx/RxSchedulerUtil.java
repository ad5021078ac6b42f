/*
 * Static factory that returns a new IoMainScheduler, typed as BaseRxScheduler, on each call.
 */
package com.belvizo.yunyu.payservice.util.rx;

import com.belvizo.yunyu.payservice.util.rx.scheduler.BaseRxScheduler;
import com.belvizo.yunyu.payservice.util.rx.scheduler.IoMainScheduler;

public class RxSchedulerUtil {

    private RxSchedulerUtil() {

    }

    public static <T> BaseRxScheduler<T> ioToMain() {
        return new IoMainScheduler<T>();
    }
}
