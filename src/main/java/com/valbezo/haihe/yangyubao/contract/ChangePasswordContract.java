/*
 * Pairs a password-change view with its presenter. The presenter posts the request fields as one
 * map, and the view hears back through succeed, failed or error.
 */
package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;

import java.util.Map;

public interface ChangePasswordContract {
    interface View<T> extends BaseView<Presenter> {
        void succeed(T t);

        void failed(T t);

        void error(Throwable t);
    }

    interface Presenter extends BasePresenter {
        void postChangePassword(Map<String, String> map);
    }
}
