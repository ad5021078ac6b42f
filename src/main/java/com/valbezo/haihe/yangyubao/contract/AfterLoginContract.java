/*
 * Pairs the main screen's view with its presenter. The view receives replies of type T through
 * succeed or failed, exceptions through error, a page switch through setCurrentPager and an update
 * offer through needUpdate. The presenter loads hosts and host details, checks for updates and
 * shows the host list.
 */
package com.valbezo.haihe.yangyubao.contract;

import android.widget.ImageView;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;

import java.util.ArrayList;
import java.util.List;

public interface AfterLoginContract {
    interface View<T> extends BaseView<Presenter> {
        void succeed(T t);

        void failed(T t);

        void error(Throwable e);

        void setCurrentPager(int position);

        void needUpdate(String url, List<String> log, String version);
    }

    interface Presenter extends BasePresenter {
        void getDeviceInformation(String name, String userId, String token, DevicesGetBean.DataBean.DevOneBean devOneBean);

        void getDeviceList(String userId, String token);

        /**
         * When called from MyDeviceDataPagerAdapter, position is the pager's current page and
         * theView is the page's title.
         */
        void showDeviceListClick(ArrayList<DevicesGetBean.DataBean.DevOneBean> list, int position, android.view.View theView, ImageView ivArrow);

        void checkUpdate(String appLabel);
    }
}
