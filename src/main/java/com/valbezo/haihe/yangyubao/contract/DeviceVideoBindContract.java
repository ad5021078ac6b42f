package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;

import java.util.Map;

/**
 * Picking the host a camera or sensor belongs to: the hosts, moving a camera or sensor to another
 * host, and a virtual host for a user who has none.
 */
public interface DeviceVideoBindContract {
    interface View<T> extends BaseView<Presenter> {
        void succeed(T t);

        void failed(T t);

        void error(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void getDeviceList();

        void changeVideoBind(Map<String, String> params);

        void changeSensorBind(Map<String, String> params);

        void postCreateVMBean(String token, String user);
    }
}
