/*
 * Routes lifecycle events from an observed owner to RxPay: ON_RESUME, ON_STOP and ON_DESTROY each
 * call the matching RxPay hook, and every other event does nothing.
 */
package com.belvizo.yunyu.payservice.util.pay;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * RxPay的生命周期适配器
 */

public class RxPay_LifecycleAdapter implements GeneratedAdapter {

    final RxPay mReceiver;

    RxPay_LifecycleAdapter(RxPay receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {

        boolean hasLogger = logger != null;
        // The onAny pass returns at once; only the call for a specific event is handled.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Each branch returns after its check, so at most one hook runs per call; with a
            // logger, approveCall() must accept the method name first.
            if (!hasLogger || logger.approveCall("onLifecycleResume", 1)) {
                mReceiver.onLifecycleResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onLifecycleStop", 1)) {
                mReceiver.onLifecycleStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
                mReceiver.onLifecycleDestroy();
            }
            return;
        }
    }

}
