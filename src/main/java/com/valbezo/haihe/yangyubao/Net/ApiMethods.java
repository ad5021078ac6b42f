/*
 * Static wrappers that turn a request into a call on the shared API service and pass the resulting
 * Observable to one common subscription routine. Most methods encode a string map as a request
 * body through OkhttpUtil.generateRequestBody, call the matching method on
 * ApiStrategy.getApiService(), and give the Observable and the caller's observer to ApiSubscribe.
 * ApiSubscribe sets the threading for all of them: upstream work and disposal on the RxJava io
 * scheduler, callbacks on the Android main thread. Results reach callers only through the
 * observer, since every method returns void.
 */
package com.valbezo.haihe.yangyubao.Net;

import com.valbezo.haihe.yangyubao.Config.IntentKey;
import com.valbezo.haihe.yangyubao.Utils.OkhttpUtil;
import com.valbezo.haihe.yangyubao.javaBean.AddContactsBean;
import com.valbezo.haihe.yangyubao.javaBean.BaseBean;
import com.valbezo.haihe.yangyubao.javaBean.BindDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeChannelStatusBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeContactBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeDeviceConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangePasswordBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeSensorBindBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeSensorConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeVideoBindBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeVideoConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean;
import com.valbezo.haihe.yangyubao.javaBean.ChannelRenameBean;
import com.valbezo.haihe.yangyubao.javaBean.CheckDeviceUpdateBean;
import com.valbezo.haihe.yangyubao.javaBean.CheckImageCodeBean;
import com.valbezo.haihe.yangyubao.javaBean.CheckPhoneExistBean;
import com.valbezo.haihe.yangyubao.javaBean.CheckPhoneMessageBean;
import com.valbezo.haihe.yangyubao.javaBean.ControlHistoryListBean;
import com.valbezo.haihe.yangyubao.javaBean.ControlListDean;
import com.valbezo.haihe.yangyubao.javaBean.DeleteContactBean;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.javaBean.GetContactsBean;
import com.valbezo.haihe.yangyubao.javaBean.GetPhoneMessageBean;
import com.valbezo.haihe.yangyubao.javaBean.HostListBean;
import com.valbezo.haihe.yangyubao.javaBean.LoginBean;
import com.valbezo.haihe.yangyubao.javaBean.LogoutBean;
import com.valbezo.haihe.yangyubao.javaBean.NoteValueDisableBean;
import com.valbezo.haihe.yangyubao.javaBean.NotifyMessageBean;
import com.valbezo.haihe.yangyubao.javaBean.PostBindDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.PostBindSensorBean;
import com.valbezo.haihe.yangyubao.javaBean.PostCreateVMBean;
import com.valbezo.haihe.yangyubao.javaBean.PostRestartDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.PostTimeTaskBean;
import com.valbezo.haihe.yangyubao.javaBean.RegisterUserBean;
import com.valbezo.haihe.yangyubao.javaBean.RemoveDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.RemoveSensorBean;
import com.valbezo.haihe.yangyubao.javaBean.RemoveVideoBean;
import com.valbezo.haihe.yangyubao.javaBean.RenameSensorBean;
import com.valbezo.haihe.yangyubao.javaBean.RenameVideoBean;
import com.valbezo.haihe.yangyubao.javaBean.ResultUpdateDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.SensorListBean;
import com.valbezo.haihe.yangyubao.javaBean.SetActConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.SortContactBean;
import com.valbezo.haihe.yangyubao.javaBean.UpdateBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoDeviceAddToWebBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoListBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoTFCardInfBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoTFCardInitialBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Has no fields; every method is static and uses only its arguments and the service returned by
 * ApiStrategy.getApiService().
 */
public class ApiMethods {
    /**
     * Subscribes at once, so the request starts as soon as a wrapper is called. subscribeOn(io)
     * runs the upstream subscription on an io-pool thread, and unsubscribeOn(io) moves upstream
     * disposal there too. observeOn(mainThread) posts onNext, onError and onComplete to the
     * Android main thread, but onSubscribe still runs on the caller's thread. subscribe(Observer)
     * returns nothing, so the Disposable given to onSubscribe is the caller's only way to cancel.
     * Both parameters are raw types, so the compiler never checks the observer's type against what
     * the Observable emits; a mismatch fails only at runtime, inside the observer.
     */
    public static void ApiSubscribe(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends the map as the login request body; the LoginBean, or the error, reaches the observer
     * on the main thread.
     */
    public static void login(Observer<LoginBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().login(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Same map-to-body path as login, but the observer receives a LogoutBean.
     */
    public static void logout(Observer<LogoutBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().logout(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Posts the encoded map and delivers a DeviceInformationBean; getKeyAndToken reuses this same
     * result type.
     */
    public static void getDeviceInformation(Observer<DeviceInformationBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().getDeviceInformation(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The map becomes the request body; the device list comes back as one DevicesGetBean.
     */
    public static void getDeviceList(Observer<DevicesGetBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().getDeviceList(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The encoded map is checked by the service; the outcome arrives as a CheckImageCodeBean.
     */
    public static void checkIdentifyCode(Observer<CheckImageCodeBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().checkIdentifyCode(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Unlike most wrappers, the string goes to the service unchanged, with no generateRequestBody
     * step, so the caller must format it.
     */
    public static void getMessageIdentify(Observer<GetPhoneMessageBean> observer, String json) {
        Observable observable = ApiStrategy.getApiService().getMessageIdentify(json);
        ApiSubscribe(observable, observer);
    }

    /**
     * Map-encoded counterpart of getMessageIdentify; the result is a CheckPhoneMessageBean.
     */
    public static void checkMessageIdentify(Observer<CheckPhoneMessageBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().checkMessageIdentify(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The raw string is passed straight through, as in getMessageIdentify, and the answer arrives
     * as a CheckPhoneExistBean.
     */
    public static void checkPhoneExist(Observer<CheckPhoneExistBean> observer, String json) {
        Observable observable = ApiStrategy.getApiService().checkPhoneExist(json);
        ApiSubscribe(observable, observer);
    }

    /**
     * The map is encoded as the body, and the service's reply reaches the observer as a
     * ChangePasswordBean.
     */
    public static void checkChangePassword(Observer<ChangePasswordBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().checkChangePassword(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Posts the encoded map and reports through a PostBindDeviceBean, which differs from the
     * BindDeviceBean used by postBindVideo.
     */
    public static void postBindDevice(Observer<PostBindDeviceBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postBindDevice(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Posts the encoded map; postUserUnRegister delivers the same RegisterUserBean type, so one
     * observer class can serve both.
     */
    public static void postUserRegister(Observer<RegisterUserBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postUserRegister(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Same body encoding and same RegisterUserBean result as postUserRegister, but it calls the
     * service's postUserUnRegister.
     */
    public static void postUserUnRegister(Observer<RegisterUserBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postUserUnRegister(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Takes no map: it passes the fixed IntentKey.CHECK_UPDATE_URL and the boolean flag straight
     * to the service, and the result arrives as an UpdateBean.
     */
    public static void checkUpdate(Observer<UpdateBean> observer, boolean isCT) {
        Observable observable = ApiStrategy.getApiService().checkUpdate(IntentKey.CHECK_UPDATE_URL,isCT);
        ApiSubscribe(observable, observer);
    }

    /**
     * Encodes the map and returns a ResultUpdateDeviceBean, the same type postUpdateDeviceGnss
     * produces.
     */
    public static void postRenameDevice(Observer<ResultUpdateDeviceBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postRenameDevice(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Forwards to the service method spelled postUpdataDeviceGnss; its result type is shared with
     * postRenameDevice.
     */
    public static void postUpdateDeviceGnss(Observer<ResultUpdateDeviceBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postUpdataDeviceGnss(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Encodes the map, and the bind result arrives as a BindDeviceBean.
     */
    public static void postBindVideo(Observer<BindDeviceBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postBindVideo(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The map is posted as the body; the observer gets a NotifyMessageBean.
     */
    public static void postNotifyMessage(Observer<NotifyMessageBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postNotifyMessage(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Sends the encoded map to changeVideoBind; the reply arrives as a ChangeVideoBindBean.
     */
    public static void changeVideoBind(Observer<ChangeVideoBindBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().changeVideoBind(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }


    /**
     * Encodes the map and delivers a RemoveVideoBean.
     */
    public static void removeVideoBind(Observer<RemoveVideoBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().removeVideoBind(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Encodes the map and delivers a RemoveDeviceBean, separate from the video and sensor removal
     * types.
     */
    public static void removeDeviceBind(Observer<RemoveDeviceBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().removeDeviceBind(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Sends the encoded map; the result comes back as a RenameVideoBean.
     */
    public static void postRenameVideo(Observer<RenameVideoBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postRenameVideo(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Separate service endpoint whose result is parsed into the same DeviceInformationBean type as
     * getDeviceInformation.
     */
    public static void getKeyAndToken(Observer<DeviceInformationBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().getKeyAndToken(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    public static void getControlDeviceList(Observer<DeviceInformationBean> observer, Map<String, String> json) {
    }

    /**
     * Encodes the map and delivers the list as a ControlListDean.
     */
    public static void getControlList(Observer<ControlListDean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().getControlList(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    public static void getControlHistoryList(Observer<ControlHistoryListBean> observer, Map<String, String> json) {
    }

    /**
     * Posts the encoded map to changeChannelStatus; the observer receives a
     * ChangeChannelStatusBean.
     */
    public static void changeChannelStatus(Observer<ChangeChannelStatusBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().changeChannelStatus(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    public static void getHostList(Observer<HostListBean> observer, Map<String, String> json) {
    }

    /**
     * Encodes the map, and the video list arrives as one VideoListBean.
     */
    public static void getVideoList(Observer<VideoListBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().getVideoList(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    public static void saveActConfig(Observer<SetActConfigBean> observer, Map<String, String> json) {
    }

    /**
     * Sends the encoded map; the result is a ChangeVideoConfigBean.
     */
    public static void changeVideoConfig(Observer<ChangeVideoConfigBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().changeVideoConfig(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Sends the encoded map; the result is a ChangeDeviceConfigBean.
     */
    public static void changeDeviceConfig(Observer<ChangeDeviceConfigBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().changeDeviceConfig(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    public static void getOrderList(Map<String, String> json) {
    }

    public static void postDisableNote(Observer<NoteValueDisableBean> observer, Map<String, String> json) {
    }

    /**
     * Encodes the map and delivers a PostTimeTaskBean.
     */
    public static void postTimeTask(Observer<PostTimeTaskBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postTimeTask(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Posts the encoded map and expects only the generic BaseBean, not an endpoint-specific type.
     */
    public static void postCrash(Observer<BaseBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postCrash(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Encodes the map, and the channel data arrives as a ChannelDataBean.
     */
    public static void getChannelData(Observer<ChannelDataBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().getChannelData(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    public static void postChannelRename(Observer<ChannelRenameBean> observer, Map<String, String> json) {
    }

    /**
     * Sends the encoded map to postAddVideoToWeb; the result is a VideoDeviceAddToWebBean.
     */
    public static void postAddVideoToWeb(Observer<VideoDeviceAddToWebBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postAddVideoToWeb(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Forwards to the service method postCreateVM; the reply is a PostCreateVMBean.
     */
    public static void postCreateVMBean(Observer<PostCreateVMBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postCreateVM(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Encodes the map and delivers a PostRestartDeviceBean.
     */
    public static void postRestartDevice(Observer<PostRestartDeviceBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postRestartDevice(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * First of the contact wrappers; each encodes its map the same way and differs only in
     * endpoint and result type, here AddContactsBean.
     */
    public static void postAddContact(Observer<AddContactsBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postAddContact(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Contact lookup; the encoded map yields a GetContactsBean.
     */
    public static void postGetContact(Observer<GetContactsBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postGetContact(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Contact edit; the encoded map yields a ChangeContactBean.
     */
    public static void postChangeContact(Observer<ChangeContactBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postChangeContact(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Contact removal; the encoded map yields a DeleteContactBean.
     */
    public static void postDeleteContact(Observer<DeleteContactBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postDeleteContact(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Contact ordering; the encoded map yields a SortContactBean.
     */
    public static void postSortContact(Observer<SortContactBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postSortContact(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Encodes the map and delivers a CheckDeviceUpdateBean, separate from the app-level
     * checkUpdate call.
     */
    public static void postCheckDevUpdate(Observer<CheckDeviceUpdateBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postCheckDevUpdate(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * First of the sensor wrappers; all encode the map the same way, and this one reports through
     * a PostBindSensorBean.
     */
    public static void postBindSensor(Observer<PostBindSensorBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postBindSensor(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The sensor binding change comes back as a ChangeSensorBindBean.
     */
    public static void changeSensorBind(Observer<ChangeSensorBindBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().changeSensorBind(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The sensor configuration change comes back as a ChangeSensorConfigBean.
     */
    public static void changeSensorConfig(Observer<ChangeSensorConfigBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().changeSensorConfig(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The sensor rename result arrives as a RenameSensorBean.
     */
    public static void postRenameSensor(Observer<RenameSensorBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postRenameSensor(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The sensor removal result arrives as a RemoveSensorBean.
     */
    public static void postRemoveSensor(Observer<RemoveSensorBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postRemoveSensor(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * The encoded map returns the sensor list as one SensorListBean.
     */
    public static void getSensorList(Observer<SensorListBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().getSensorList(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Encodes the map and delivers a VideoTFCardInitialBean.
     */
    public static void postInitialCard(Observer<VideoTFCardInitialBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postInitialCard(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }

    /**
     * Calls the service's postCardInfBean with the encoded map; the result is a
     * VideoTFCardInfBean.
     */
    public static void postCardInfBean(Observer<VideoTFCardInfBean> observer, Map<String, String> json) {
        Observable observable = ApiStrategy.getApiService().postCardInfBean(OkhttpUtil.generateRequestBody(json));
        ApiSubscribe(observable, observer);
    }
}
