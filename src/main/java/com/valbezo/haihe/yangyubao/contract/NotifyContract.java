/*
 * Connects the notification screen to a presenter that fetches messages with the request
 * parameters passed in a map. The view gets the NotifyMessageBean on success or failure, or the
 * error.
 */
package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.javaBean.NotifyMessageBean;

import java.util.Map;

public interface NotifyContract {
    interface View extends BaseView<Presenter> {
        void succeed(NotifyMessageBean notifyMessageBean);

        void failed(NotifyMessageBean notifyMessageBean);

        void error(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void getNotifyMessage(Map<String, String> map);
    }
}
