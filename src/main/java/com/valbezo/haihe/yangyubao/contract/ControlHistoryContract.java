package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.javaBean.ControlHistoryListBean;

import java.util.List;

/**
 * The control history, a page at a time: sn is the id of the last entry shown ("" for the first
 * page).
 */
public interface ControlHistoryContract {
    interface View extends BaseView<Presenter> {
        void getControlHistoryListSuccess(List<ControlHistoryListBean.DataBean.ListBean> list);

        void error(Throwable e);

        void fail(String msg);
    }

    interface Presenter extends BasePresenter {
        void getControlHistoryList(String userId, String token, String sn);
    }
}
