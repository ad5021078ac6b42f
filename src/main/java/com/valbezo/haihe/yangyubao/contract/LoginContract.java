/*
 * Ties the log-in screen to its presenter: login sends a user name and password, and the view gets
 * the LoginBean reply or the thrown error.
 */
package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.javaBean.LoginBean;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void succeed(LoginBean loginBean);

        void failed(LoginBean loginBean);

        void error(Throwable ex);
    }

    interface Presenter extends BasePresenter {
        void login(String username, String password);
    }
}
