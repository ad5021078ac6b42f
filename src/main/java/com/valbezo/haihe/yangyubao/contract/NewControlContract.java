/*
 * Links the task editors to a presenter that first loads the user's hosts, then the controllable
 * devices of one host chosen by its sn, and finally saves a config given as object and content.
 * The view shows and hides progress around these calls and gets each result or an error message.
 */
package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.HostListBean;

import java.util.List;

/**
 * The task editors: the user's hosts, the aerators of one host, and saving a host's config.
 */
public interface NewControlContract {
    interface View extends BaseView<Presenter> {
        void showProgress();

        void dismissProgress();

        void error(String msg);

        void getHostSuccess(HostListBean hostListBean);

        void getControlDeviceSuccess(List<DeviceInformationBean.DataBean.ListBean> list);

        void saveActConfigSuccess();
    }

    interface Presenter extends BasePresenter {
        void getHost(String userId, String token);

        void getControlDevice(String sn, String userId, String token);

        void saveActConfig(String userId, String token, String object, String content);
    }
}
