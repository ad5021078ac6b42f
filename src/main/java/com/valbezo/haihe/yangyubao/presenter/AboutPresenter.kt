/*
 * Fetches the server's version notes for the app and hands them to the About view as separate
 * lines. The constructor registers itself with the view. getData runs the request on the IO
 * scheduler and delivers the result on the Android main thread. A status of 0 counts as success;
 * any other status, or a stream error, calls failed.
 */
package com.valbezo.haihe.yangyubao.presenter

import com.valbezo.haihe.yangyubao.Net.ApiService
import com.valbezo.haihe.yangyubao.Net.BaseObserver
import com.valbezo.haihe.yangyubao.contract.AboutContract
import com.valbezo.haihe.yangyubao.javaBean.AppVersionInfoBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AboutPresenter (view: AboutContract.View<AboutContract.Presenter>, apiService: ApiService):
    AboutContract.Presenter {

    var view: AboutContract.View<AboutContract.Presenter>? = view
    var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }

    override fun getData(currentVersionCode: Int,appLabel:String) {
        if (appLabel  == "智慧云渔"){

        }else{

        }
        apiService?.getVersionInfo("v$currentVersionCode")?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object:BaseObserver<AppVersionInfoBean>(){
                override fun onNext(t: AppVersionInfoBean) {
                    super.onNext(t)
                    if (t.status == 0){
                        // verinfo is split on CRLF, so each line of the notes becomes one list
                        // entry; a null verinfo reaches succeed as null. The request key is "v"
                        // plus the version code, so 12 is sent as v12.
                        view?.succeed(t.data.verinfo?.split("\r\n"))
                    }else{
                        view?.failed()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed()
                }
            })
    }


    override fun subscribe() {
    }

    override fun unsubscribe() {
    }

}
