/*
 * Dispatches lifecycle events from an observed owner to WaitLoadingController, forwarding only
 * ON_DESTROY to onLifecycleDestroy().
 */
package com.belvizo.yunyu.payservice.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * WaitLoadingController的生命周期适配器
 */
public class WaitLoadingController_LifecycleAdapter implements GeneratedAdapter {
    final WaitLoadingController mReceiver;

    WaitLoadingController_LifecycleAdapter(WaitLoadingController receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only the per-event call does any work; the onAny pass returns immediately.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is passed, the method runs only if approveCall() accepts it; with no
            // logger it always runs.
            if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
                mReceiver.onLifecycleDestroy();
            }
            return;
        }
    }
}
