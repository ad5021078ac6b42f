/*
 * Fetches switch values for one device serial at a given date-time and hands the whole reply bean
 * to its view. The request is subscribed on the io scheduler and observed on the Android main
 * thread. The view's callbacks therefore run on the UI thread. Construction calls setPresenter on
 * the view, and the nullable fields make calls and late replies no-ops once either is cleared.
 */
package com.valbezo.haihe.yangyubao.presenter

import android.util.Log

import com.valbezo.haihe.yangyubao.Net.ApiService
import com.valbezo.haihe.yangyubao.Net.BaseObserver
import com.valbezo.haihe.yangyubao.contract.SwitchValueContract
import com.valbezo.haihe.yangyubao.javaBean.SwitchValueBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SwitchValuePresenter(view: SwitchValueContract.View<SwitchValuePresenter>,
                           apiService: ApiService) : SwitchValueContract.Presenter{
    private var view: SwitchValueContract.View<SwitchValuePresenter>? = view
    private var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }
    override fun getSwitchValueData(userId: String, token: String, sn: String, dateTime: String) {
        apiService?.getSwitchValue(userId, token, sn, dateTime)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : BaseObserver<SwitchValueBean>(){
                    override fun onNext(t: SwitchValueBean) {
                        super.onNext(t)
                        // Each reply is written to the Android log at error level before the view
                        // sees it.
                        Log.e("打印",t.toString())
                        // The full bean is passed to the view, with no status check here.
                        view?.getSwitchValueDataSucceed(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Only a fixed message reaches the view; the Throwable is not passed on.
                        view?.failed("失败了")
                    }
                })
    }

    override fun subscribe() {

    }

    override fun unsubscribe() {

    }
}
