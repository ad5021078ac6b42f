/*
 * Loads current readings and analog-quantity history for one device and passes them to the
 * analog-quantity view. Each request runs on the IO scheduler and reports on the Android main
 * thread. Success goes to a view callback, and any stream error goes to failed with one fixed
 * message. The point-in-time and interval queries both end in getAnalogQuantityDataSucceed, so the
 * view receives the same AnalogQuantityBean type from either and cannot tell which request
 * produced it.
 */
package com.valbezo.haihe.yangyubao.presenter

import com.valbezo.haihe.yangyubao.Net.ApiService
import com.valbezo.haihe.yangyubao.Net.BaseObserver
import com.valbezo.haihe.yangyubao.contract.AnalogQuantityContract
import com.valbezo.haihe.yangyubao.javaBean.AnalogQuantityBean
import com.valbezo.haihe.yangyubao.javaBean.DataDetailBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AnalogQuantityPresenter(
    view: AnalogQuantityContract.View<AnalogQuantityPresenter>,
    apiService: ApiService):AnalogQuantityContract.Presenter {

    private var view: AnalogQuantityContract.View<AnalogQuantityPresenter>? = view
    private var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }

    override fun subscribe() {
        TODO("not implemented")
    }

    override fun unsubscribe() {
        TODO("not implemented")
    }

    /**
     * Calls the same getDataDetail endpoint as DataDetailPresenter, keyed by serial number, and
     * delivers the DataDetailBean to getCurrentDataSucceed instead of succeed.
     */
    override fun getCurrentData(userId: String, token: String, serialno: String) {
        apiService?.getDataDetail(userId, token, serialno)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object:BaseObserver<DataDetailBean>(){
                override fun onNext(t: DataDetailBean) {
                    super.onNext(t)
                    view?.getCurrentDataSucceed(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败了")
                }
            })
    }

    override fun getAnalogQuantityData(userId: String, token: String, sn: String, dateTime: String) {
        apiService?.getAnalogQuantityData(userId, token, sn, dateTime)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object:BaseObserver<AnalogQuantityBean>() {
                // Unlike getCurrentData, this onNext does not call super.onNext, so whatever
                // BaseObserver does in onNext is skipped for this response.
                override fun onNext(t: AnalogQuantityBean) {
                    view?.getAnalogQuantityDataSucceed(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败了")
                }
            })
    }

    override fun getAnalogDataIntvl(
        userId: String,
        token: String,
        sn: String,
        fromTime: String,
        toTime: String
    ) {
        // This works the same way as getAnalogQuantityData but is bounded by fromTime and toTime,
        // which are passed through unchanged. Its onNext also skips super.onNext.
        apiService?.getAnalogDataIntvl(userId, token, sn, fromTime, toTime)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object:BaseObserver<AnalogQuantityBean>() {
                override fun onNext(t: AnalogQuantityBean) {
                    view?.getAnalogQuantityDataSucceed(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败了")
                }
            })
    }
}
