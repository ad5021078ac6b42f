package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;

import java.util.List;
import java.util.Map;

/**
 * A host's channel list: the presenter loads the host's nodes and hands the view its aerator
 * channels and their fault nodes, in the same order.
 */
public interface DeviceChannelContract {
    interface View<T> extends BaseView<Presenter> {
        void succeed(T t);

        void failed(T t);

        void error(Throwable t);

        void getDeviceInformationSucceed(List<DeviceInformationBean.DataBean.ListBean> dataLists,
                                         List<DeviceInformationBean.DataBean.ListBean> faultLists);
    }

    interface Presenter extends BasePresenter {
        void getDeviceInformation(String sn, String usercode, String token);

        void postChannelRename(Map<String, String> map);

        void doItemClick(String idRtNodeValue, int position, String description,
                         List<DeviceInformationBean.DataBean.ListBean> list);
    }
}
