/*
 * Sends a password-change request, given as a ready-built parameter map, through ApiMethods inside
 * a ProgressObserver. The result goes back to the view: succeed when status is 0, failed for any
 * other status, and error for a thrown error.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.app.Activity;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.contract.ChangePasswordContract;
import com.valbezo.haihe.yangyubao.javaBean.ChangePasswordBean;

import java.util.Map;

/**
 * 修改密码的presenter
 */

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View view;
    private Activity context;

    /**
     * 验证修改密码回调的接口
     */
    private ObserverOnNextListener<ChangePasswordBean> changePasswordListener = new ObserverOnNextListener<ChangePasswordBean>() {
        @Override
        public void onNext(ChangePasswordBean changePasswordBean) {
            if (changePasswordBean.getStatus() == 0) {//修改密码成功
                view.succeed(changePasswordBean);
            } else {
                view.failed(changePasswordBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };


    /**
     * Registering with the view here means the view gets its presenter while the presenter is
     * still being constructed.
     */
    public ChangePasswordPresenter(ChangePasswordContract.View view, Activity context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * post修改密码接口
     */
    @Override
    public void postChangePassword(Map<String, String> map) {
        // The caller owns the map's keys and values; nothing is added or checked here.
        ApiMethods.checkChangePassword(new ProgressObserver<ChangePasswordBean>(context, changePasswordListener, true), map);
    }
}
