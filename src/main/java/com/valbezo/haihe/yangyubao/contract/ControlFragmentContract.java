package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.javaBean.HostListBean;

import java.util.ArrayList;

/**
 * The smart-control task list: one row per line of each host's config; a delete saves the host's
 * remaining lines.
 */
public interface ControlFragmentContract {
    interface View extends BaseView<Presenter> {
        void getControlListSuccess(ArrayList<HostListBean.DataBean.SnlistBean> snlist);

        void saveConfigSuccess();

        void error(String msg);

        void fail(String msg);
    }

    interface Presenter extends BasePresenter {
        void getHostList(String userId, String token);

        void saveActConfig(String userId, String token, String object, String content);
    }
}
