package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;

/**
 * The view gets each of the four replies (image code, SMS code, SMS check, phone exists) through
 * succeed and failed.
 */
public interface RegisterPhoneContract {
    interface View extends BaseView<Presenter> {
        void succeed(Object o);

        void failed(Object o);

        void error(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void checkImageIdentify(String imageCode);

        void getMessageIdentify(String phoneNumber);

        void checkMessageIdentify(String phoneCode);

        void checkPhoneExist(String phoneNumber);
    }
}
