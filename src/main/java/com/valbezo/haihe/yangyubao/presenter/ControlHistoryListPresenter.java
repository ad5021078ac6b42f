/*
 * Loads a device's control history through ApiService using RxJava. The request runs on the io
 * scheduler and its result is delivered on the Android main thread. Only the list inside the
 * response data reaches the view; any error is passed to the view unchanged.
 */
package com.valbezo.haihe.yangyubao.presenter;

import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.Net.BaseObserver;
import com.valbezo.haihe.yangyubao.contract.ControlHistoryContract;
import com.valbezo.haihe.yangyubao.javaBean.ControlHistoryListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ControlHistoryListPresenter implements ControlHistoryContract.Presenter {
    private ControlHistoryContract.View mView;
    private ApiService apiService;

    public ControlHistoryListPresenter(ControlHistoryContract.View mView,ApiService apiService) {
        this.mView = mView;
        this.apiService = apiService;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getControlHistoryList(String userId, String token, String sn) {
        // Arguments go in the order token, userId, sn, then the fixed "10". This differs from the
        // userId-then-token order of the method's own parameters.
        apiService.getControlHistoryList(token,userId,sn,"10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ControlHistoryListBean>() {
                    @Override
                    public void onNext(ControlHistoryListBean controlHistoryListBean) {
                        // BaseObserver's own handling runs first, then the extracted list is
                        // handed to the view.
                        super.onNext(controlHistoryListBean);
                        mView.getControlHistoryListSuccess(controlHistoryListBean.getData().getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                       mView.error(e);
                    }
                });
    }
}
