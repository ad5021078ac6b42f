/*
 * Backs a device channel settings screen: each action method sends one request through ApiService,
 * runs it on the RxJava io scheduler and delivers the reply on the Android main thread, where it
 * becomes a single view callback. Constructing the presenter registers it with its view, so view
 * and presenter hold references to each other. Both fields are nullable and every call goes
 * through them with ?., so clearing either one makes later requests or late replies do nothing.
 * The node type/power, backup, leakage, disable and rename replies count as success only when
 * status is 0. Errors and other statuses go to the view's failed callback.
 */
package com.valbezo.haihe.yangyubao.presenter

import com.valbezo.haihe.yangyubao.Net.ApiService
import com.valbezo.haihe.yangyubao.Net.BaseObserver
import com.valbezo.haihe.yangyubao.contract.DeviceChannelSettingContract
import com.valbezo.haihe.yangyubao.javaBean.ChannelRenameBean
import com.valbezo.haihe.yangyubao.javaBean.DeviceDataBean
import com.valbezo.haihe.yangyubao.javaBean.NoteValueDisableBean
import com.valbezo.haihe.yangyubao.javaBean.SimpleBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The constructor arguments are non-null, but they are copied into nullable public vars that other
 * code can reassign or clear.
 */
class DeviceChannelSettingPresenter(view: DeviceChannelSettingContract.View<DeviceChannelSettingPresenter>, apiService: ApiService) : DeviceChannelSettingContract.Presenter{

    /**
     * Every reply handler reads this field when the reply arrives, not when the request is sent,
     * so a view swapped or nulled in between gets the later behaviour.
     */
    var view: DeviceChannelSettingContract.View<DeviceChannelSettingPresenter>? = view
    var apiService: ApiService? = apiService

    init {
        // Runs during construction, so the view already holds this presenter before any request
        // method can be called.
        view.setPresenter(this)
    }

    /**获取设备数据*/
    override fun getDeviceData(userId: String, token: String, idRtNodeValue: String) {
        // If apiService is null the whole chain short-circuits: no request is sent and neither
        // view callback fires.
        apiService?.getDeviceData(userId, token, idRtNodeValue)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : BaseObserver<DeviceDataBean>(){
                    // super is called before the view so the base observer's own handling runs
                    // first. The same order is used in every handler below.
                    override fun onNext(t: DeviceDataBean) {
                        super.onNext(t)
                        // The device data is passed through unchanged; no status field is checked
                        // on this reply.
                        view?.getDeviceDataSucceed(t)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The exception itself is not passed on; the view only receives a fixed
                        // message.
                        view?.failed("操作失败")
                    }
                })
    }

    /**设置节点类型和功率*/
    override fun setDeviceNodeTypeAndPower(userId: String, token: String, idRtNodeValue: String, type: Int, power: String) {
       // type and power are forwarded as given; no range or format is checked here.
       apiService?.setDeviceNodeTypeAndPower(userId, token, idRtNodeValue, type, power)
               ?.subscribeOn(Schedulers.io())
               ?.observeOn(AndroidSchedulers.mainThread())
               ?.subscribe(object : BaseObserver<SimpleBean>(){
                   override fun onNext(t: SimpleBean) {
                       super.onNext(t)
                       // Failure here uses the failed overload that takes an Int, with 0, both for
                       // a non-zero status and for an error, unlike the String messages used
                       // elsewhere.
                       if (t.status == 0) view?.setDeviceNodeTypeAndPowerSucceed() else view?.failed(0)
                   }
                   override fun onError(e: Throwable) {
                       super.onError(e)
                       view?.failed(0)
                   }

               })
    }
    /**设备备份*/
    override fun setDeviceBak(userId: String, token: String, idRtNodeValue: String, openBackup: Int, backupIdRtNodeValue: String) {
       // The backup setting goes to the setMotorbak endpoint, with openBackup and the backup node
       // id passed straight through.
       apiService?.setMotorbak(userId, token, idRtNodeValue, openBackup, backupIdRtNodeValue)
               ?.subscribeOn(Schedulers.io())
               ?.observeOn(AndroidSchedulers.mainThread())
               ?.subscribe(object : BaseObserver<SimpleBean>(){
                   override fun onNext(t: SimpleBean) {
                       super.onNext(t)
                       if (t.status == 0) view?.setDeviceBakSucceed() else view?.failed("失败")
                   }

                   override fun onError(e: Throwable) {
                       super.onError(e)
                       view?.failed("失败")
                   }
               })

    }
    /**设备漏电监测*/
    override fun setLeakageMonitor(userId: String, token: String, idRtNodeValue: String, motorleak: Int) {
        // motorleak is forwarded as given; the presenter does not interpret its value.
        apiService?.setLeakageMonitor(userId, token, idRtNodeValue, motorleak)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : BaseObserver<SimpleBean>(){
                    override fun onNext(t: SimpleBean) {
                        super.onNext(t)
                        if (t.status == 0) view?.setLeakageMonitorSucceed() else view?.failed("操作失败")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.failed("操作失败")
                    }
                })
    }
    /**设备屏蔽 */
    override fun disableDevice(token: String, userId: String, idRtNodeValue: String, disable: String) {
       // The argument order differs from the other calls here: token comes before userId, both in
       // this method's parameters and in postDisableNote.
       apiService?.postDisableNote(token, userId, idRtNodeValue, disable)
               ?.subscribeOn(Schedulers.io())
               ?.observeOn(AndroidSchedulers.mainThread())
               ?.subscribe(object : BaseObserver<NoteValueDisableBean>(){
                   override fun onNext(t: NoteValueDisableBean) {
                       super.onNext(t)
                       // An accepted reply is handed to the view whole, not just a success signal.
                       if (t.status == 0) view?.disableDeviceSucceed(t) else view?.failed("操作失败")
                   }

                   override fun onError(e: Throwable) {
                       super.onError(e)
                       view?.failed("操作失败")
                   }
               })
    }

    /**重命名*/
    override fun renameChannel(userId: String, token: String, idRtNodeValue: String, description: String) {
        apiService?.postChannelRename(userId, token, idRtNodeValue, description)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : BaseObserver<ChannelRenameBean>(){
                    override fun onNext(t: ChannelRenameBean) {
                        super.onNext(t)
                        // Only status 0 counts as success. Any other status is reported as a
                        // failure.
                        if (t.status==0){
                            view?.renameChannelSucceed()
                        } else {
                            view?.failed("操作失败")
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.failed("操作失败")
                    }
                })
    }
    /**清除告警*/
    override fun clearWarning(userId: String, token: String, idRtNodeValue: String) {
        // Only the user, token and node id are sent; the reply type is the same SimpleBean used by
        // the setters.
        apiService?.clearWarning(userId, token, idRtNodeValue)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : BaseObserver<SimpleBean>(){
                    override fun onNext(t: SimpleBean) {
                        super.onNext(t)
                        view?.clearWarningSucceed()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.failed("操作失败")
                    }
                })
    }

    override fun subscribe() {

    }

    override fun unsubscribe() {

    }
}
