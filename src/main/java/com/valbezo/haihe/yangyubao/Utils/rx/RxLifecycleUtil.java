package com.valbezo.haihe.yangyubao.Utils.rx;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * The app's name for the pay module's lifecycle binding.
 */
public class RxLifecycleUtil {

    private RxLifecycleUtil() {
    }

    /**
     * Disposes the stream at the lifecycle event that matches the one it was subscribed in.
     */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        return com.belvizo.yunyu.payservice.util.rx.RxLifecycleUtil.bindLifecycle(lifecycleOwner);
    }
}
