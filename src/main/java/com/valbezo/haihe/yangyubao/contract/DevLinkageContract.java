/*
 * Pairs the linkage-rule screen with its presenter. getHostActConfig loads the rules, which reach
 * the view as a list of strings. saveActConfig posts an object and content string, answered by
 * saveConfigSuccess, fail or error with a message.
 */
package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;

import java.util.ArrayList;

/**
 * One host's linkage rules, one line each; a save sends them all.
 */
public interface DevLinkageContract {
    interface View extends BaseView<Presenter> {
        void getDevControlListSuccess(ArrayList<String> list);

        void saveConfigSuccess();

        void error(String msg);

        void fail(String msg);
    }

    interface Presenter extends BasePresenter {
        void getHostActConfig(String userId, String token);

        void saveActConfig(String userId, String token, String object, String content);
    }
}
