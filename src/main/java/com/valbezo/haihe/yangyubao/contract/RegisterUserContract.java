package com.valbezo.haihe.yangyubao.contract;

import android.app.Activity;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.javaBean.RegisterUserBean;

import java.util.Map;

/**
 * The view gets the registration reply and the log-in reply through succeed and failed. It does
 * not extend BaseView, so that one screen can be the view of this and of RegisterPhoneContract.
 */
public interface RegisterUserContract {
    interface View {
        void setPresenter(Presenter presenter);

        void succeed(Object o);

        void failed(Object o);

        void error(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void postUserRegister(Map<String, String> userMap);

        void postLoginCheck(String phoneNumber, String password);

        void showSuccessAlert(Activity activity, String message, String thePhoneNumber, String password);

        void showErrorAlert(Activity activity, RegisterUserBean registerUserBean);
    }
}
