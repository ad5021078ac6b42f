/*
 * Keeps one process-wide registry of PayApi objects by key. It passes each UI lifecycle call on to
 * those that also implement UILifecycleObserver, in registration order.
 */
package com.zh.android.onepay;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付入口: the pay services registered by name, told of the UI's lifecycle.
 */
public class OnePay implements UILifecycleObserver {
    private static final OnePay INSTANCE = new OnePay();
    /**
     * Insertion ordered: registering an existing key swaps in the new api but keeps the key's
     * first place in the loops.
     */
    private final Map<String, PayApi> mPayApis = new LinkedHashMap<>();

    private OnePay() {
    }

    public static OnePay getInstance() {
        return INSTANCE;
    }

    /**
     * Every method locks the instance, so a register from another thread cannot change the map
     * while a lifecycle loop walks it.
     */
    public synchronized void registerPayApi(String key, PayApi api) {
        mPayApis.put(key, api);
    }

    /**
     * Returns null for a key never registered.
     */
    public synchronized PayApi getPayApi(String key) {
        return mPayApis.get(key);
    }

    @Override
    public synchronized void onUIResume() {
        for (PayApi api : mPayApis.values()) {
            if (api instanceof UILifecycleObserver) {
                ((UILifecycleObserver) api).onUIResume();
            }
        }
    }

    @Override
    public synchronized void onUIStop() {
        for (PayApi api : mPayApis.values()) {
            if (api instanceof UILifecycleObserver) {
                ((UILifecycleObserver) api).onUIStop();
            }
        }
    }

    @Override
    public synchronized void onUIDestroy() {
        for (PayApi api : mPayApis.values()) {
            if (api instanceof UILifecycleObserver) {
                ((UILifecycleObserver) api).onUIDestroy();
            }
        }
    }
}
