/*
 * Loads the detail data for one sensor, identified by serial number and a date-time string, and
 * hands it to its view. The request runs on the io scheduler and the reply arrives on the Android
 * main thread. As in the other presenters, construction registers the presenter with the view, and
 * nullable fields let a cleared view or ApiService turn calls and replies into no-ops.
 */
package com.valbezo.haihe.yangyubao.presenter

import com.valbezo.haihe.yangyubao.Net.ApiService
import com.valbezo.haihe.yangyubao.Net.BaseObserver
import com.valbezo.haihe.yangyubao.contract.SensorParameterDetailContract
import com.valbezo.haihe.yangyubao.javaBean.SensorParameterDetailDataBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SensorParameterDetailPresenter (view: SensorParameterDetailContract.View<SensorParameterDetailPresenter>,
                                      apiService: ApiService) : SensorParameterDetailContract.Presenter{
    private var view: SensorParameterDetailContract.View<SensorParameterDetailPresenter>? = view
    private var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }
    override fun getSensorParameterDetailData(userId: String, token: String, sn: String, dateTime: String) {
        // sn and dateTime are sent as given; no parsing or validation takes place here.
        apiService?.getSensorParameterDetailData(userId, token, sn, dateTime)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : BaseObserver<SensorParameterDetailDataBean>(){
                    override fun onNext(t: SensorParameterDetailDataBean) {
                        super.onNext(t)
                        // Only the bean's data field reaches the view; no status is checked before
                        // it does.
                        view?.succeed(t.data)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Errors reach the view only as a fixed message; the exception is not
                        // forwarded.
                        view?.failed("失败了")
                    }

                })
    }

    override fun subscribe() {

    }

    override fun unsubscribe() {

    }
}
