/*
 * Lets the settings screen ask a presenter to check for a newer app by version code, beta flag and
 * release type, and to check device updates, createWXPay and unregister. The view hears needUpdate
 * with the url, info lines and version, isAlreadyLatest, or an error message.
 */
package com.valbezo.haihe.yangyubao.contract;

import android.app.Activity;
import android.content.Context;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;

import java.util.List;

public interface SettingContract {
    interface View extends BaseView<Presenter> {
        void needUpdate(String url, List<String> info, String version);

        void isAlreadyLatest();

        void error(String msg);
    }

    interface Presenter extends BasePresenter {
        void checkUpdate(int versionCode, boolean isBeta, String releaseType);

        void checkDeviceUpdate(String token, String userId, Activity context);

        void createWXPay(String userId, Context context);

        void postUnRegister(String loginIdentify, String loginToken, Context context);
    }
}
