/*
 * Connects the camera settings view to a presenter that loads the device list. The view is generic
 * in the type of reply it receives.
 */
package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;

/**
 * A camera's settings screen.
 */
public interface VideoSettingContract {
    interface View<T> extends BaseView<Presenter> {
        void succeed(T t);

        void failed(T t);

        void error(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void getDeviceList();
    }
}
