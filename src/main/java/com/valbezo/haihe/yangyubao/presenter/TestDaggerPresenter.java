/*
 * Loads one movie through the injected ApiService. getMovie runs the request on an io thread, then
 * on the main thread logs the title and hands the bean to the view, or passes the error message to
 * the view. The constructor is marked for injection, so its view, application and ApiService are
 * supplied by the injector. Unlike the other presenters, it does not call setPresenter on the
 * view.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.util.Log;

import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.contract.TestDaggerContract;
import com.valbezo.haihe.yangyubao.javaBean.MovieBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class TestDaggerPresenter implements TestDaggerContract.Presenter{

    private TestDaggerContract.View mView;
    private MyApplication mContext;
    private ApiService mApiservice;

    @Inject
    public TestDaggerPresenter(TestDaggerContract.View mView, MyApplication mContext, ApiService mApiservice) {
        this.mView = mView;
        this.mContext = mContext;
        this.mApiservice = mApiservice;
    }

    @Override
    public void getMovie() {
        // The subscription is not stored, so unsubscribe cannot cancel a request that is still in
        // flight.
        mApiservice.getMovie().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MovieBean>() {
                    @Override
                    public void accept(MovieBean movieBean) throws Exception {
                        Log.e("打印是否成功",movieBean.getTitle());
                        mView.getMovieSuccess(movieBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.error(throwable.getMessage());
                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
