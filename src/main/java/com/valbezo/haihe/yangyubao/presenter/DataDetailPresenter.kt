/*
 * Fetches the detail record for one device serial number and gives it to the data-detail view. The
 * constructor registers itself with the view. getData runs the request on the IO scheduler and
 * delivers the result on the Android main thread. Success maps to succeed, and any stream error
 * maps to failed with a fixed message.
 */
package com.valbezo.haihe.yangyubao.presenter

import android.util.Log

import com.valbezo.haihe.yangyubao.Net.ApiService
import com.valbezo.haihe.yangyubao.Net.BaseObserver
import com.valbezo.haihe.yangyubao.contract.DataDetailContract
import com.valbezo.haihe.yangyubao.javaBean.DataDetailBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DataDetailPresenter(view: DataDetailContract.View<DataDetailPresenter>, apiService: ApiService): DataDetailContract.Presenter {

    var view: DataDetailContract.View<DataDetailPresenter>? = view
    var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }

    override fun subscribe() {

    }

    override fun unsubscribe() {

    }

    override fun getData(userId: String, token: String, serialno: String) {
        apiService?.getDataDetail(userId, token, serialno)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : BaseObserver<DataDetailBean>() {
                override fun onNext(t: DataDetailBean) {
                    super.onNext(t)
                    view?.succeed(t)
                    // Logs the string form of the list at error level, after the view has already
                    // received the bean.
                    Log.e("打印",t.data.list.toString())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败了")
                }
            })

    }
}
