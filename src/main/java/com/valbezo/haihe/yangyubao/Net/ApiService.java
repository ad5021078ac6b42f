/*
 * Declares each backend call as a Retrofit method returning an RxJava2 Observable. ApiStrategy
 * builds the implementation with Gson conversion, so each reply's JSON is mapped into the bean
 * type in the method's signature by field name. No request is sent until the Observable is
 * subscribed, and each subscription sends a new one. HTTP errors and network failures arrive
 * through onError, not as beans. The first group posts a prebuilt JSON RequestBody, a few are GETs
 * with query parameters, and the rest post URL-encoded forms using the names in their @Field
 * annotations.
 */
package com.valbezo.haihe.yangyubao.Net;

import com.valbezo.haihe.yangyubao.javaBean.*;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend's calls. Each is api/&lt;method name&gt; under ApiStrategy's base URL: RequestBody calls carry
 * the JSON that OkhttpUtil builds, the others carry form fields.
 */
public interface ApiService {
    /**
     * The JSON inside the body is not checked here. A null body fails the call with
     * IllegalArgumentException instead of sending an empty request.
     */
    @POST("api/login")
    Observable<LoginBean> login(@Body RequestBody body);

    @POST("api/logout")
    Observable<LogoutBean> logout(@Body RequestBody body);

    @POST("api/getDeviceInformation")
    Observable<DeviceInformationBean> getDeviceInformation(@Body RequestBody body);

    /**
     * Parsed into DevicesGetBean, whose data.snlist is what DeviceListFragment shows as its host
     * list.
     */
    @POST("api/getDeviceList")
    Observable<DevicesGetBean> getDeviceList(@Body RequestBody body);

    @POST("api/checkIdentifyCode")
    Observable<CheckImageCodeBean> checkIdentifyCode(@Body RequestBody body);

    @POST("api/checkMessageIdentify")
    Observable<CheckPhoneMessageBean> checkMessageIdentify(@Body RequestBody body);

    @POST("api/checkChangePassword")
    Observable<ChangePasswordBean> checkChangePassword(@Body RequestBody body);

    @POST("api/postBindDevice")
    Observable<PostBindDeviceBean> postBindDevice(@Body RequestBody body);

    @POST("api/postUserRegister")
    Observable<RegisterUserBean> postUserRegister(@Body RequestBody body);

    /**
     * Returns the same bean type as postUserRegister, so both replies are read through the same
     * fields.
     */
    @POST("api/postUserUnRegister")
    Observable<RegisterUserBean> postUserUnRegister(@Body RequestBody body);

    /**
     * postRenameDevice and postUpdataDeviceGnss share ResultUpdateDeviceBean. Each path is sent
     * exactly as spelled, so the server route must match it letter for letter.
     */
    @POST("api/postRenameDevice")
    Observable<ResultUpdateDeviceBean> postRenameDevice(@Body RequestBody body);

    @POST("api/postUpdataDeviceGnss")
    Observable<ResultUpdateDeviceBean> postUpdataDeviceGnss(@Body RequestBody body);

    @POST("api/postBindVideo")
    Observable<BindDeviceBean> postBindVideo(@Body RequestBody body);

    @POST("api/postNotifyMessage")
    Observable<NotifyMessageBean> postNotifyMessage(@Body RequestBody body);

    @POST("api/changeVideoBind")
    Observable<ChangeVideoBindBean> changeVideoBind(@Body RequestBody body);

    @POST("api/removeVideoBind")
    Observable<RemoveVideoBean> removeVideoBind(@Body RequestBody body);

    @POST("api/removeDeviceBind")
    Observable<RemoveDeviceBean> removeDeviceBind(@Body RequestBody body);

    @POST("api/postRenameVideo")
    Observable<RenameVideoBean> postRenameVideo(@Body RequestBody body);

    @POST("api/getKeyAndToken")
    Observable<KeyAndTokenBean> getKeyAndToken(@Body RequestBody body);

    @POST("api/getControlList")
    Observable<ControlListDean> getControlList(@Body RequestBody body);

    @POST("api/changeChannelStatus")
    Observable<ChangeChannelStatusBean> changeChannelStatus(@Body RequestBody body);

    /**
     * Its data.list fills DeviceListFragment's camera list; getSensorList below fills the sensor
     * list the same way.
     */
    @POST("api/getVideoList")
    Observable<VideoListBean> getVideoList(@Body RequestBody body);

    @POST("api/changeVideoConfig")
    Observable<ChangeVideoConfigBean> changeVideoConfig(@Body RequestBody body);

    @POST("api/changeDeviceConfig")
    Observable<ChangeDeviceConfigBean> changeDeviceConfig(@Body RequestBody body);

    @POST("api/postTimeTask")
    Observable<PostTimeTaskBean> postTimeTask(@Body RequestBody body);

    /**
     * The reply carries only the common BaseBean fields.
     */
    @POST("api/postCrash")
    Observable<BaseBean> postCrash(@Body RequestBody body);

    @POST("api/getChannelData")
    Observable<ChannelDataBean> getChannelData(@Body RequestBody body);

    @POST("api/postAddVideoToWeb")
    Observable<VideoDeviceAddToWebBean> postAddVideoToWeb(@Body RequestBody body);

    @POST("api/postCreateVM")
    Observable<PostCreateVMBean> postCreateVM(@Body RequestBody body);

    @POST("api/postRestartDevice")
    Observable<PostRestartDeviceBean> postRestartDevice(@Body RequestBody body);

    @POST("api/postAddContact")
    Observable<AddContactsBean> postAddContact(@Body RequestBody body);

    @POST("api/postGetContact")
    Observable<GetContactsBean> postGetContact(@Body RequestBody body);

    @POST("api/postChangeContact")
    Observable<ChangeContactBean> postChangeContact(@Body RequestBody body);

    @POST("api/postDeleteContact")
    Observable<DeleteContactBean> postDeleteContact(@Body RequestBody body);

    @POST("api/postSortContact")
    Observable<SortContactBean> postSortContact(@Body RequestBody body);

    @POST("api/postCheckDevUpdate")
    Observable<CheckDeviceUpdateBean> postCheckDevUpdate(@Body RequestBody body);

    @POST("api/postBindSensor")
    Observable<PostBindSensorBean> postBindSensor(@Body RequestBody body);

    @POST("api/changeSensorBind")
    Observable<ChangeSensorBindBean> changeSensorBind(@Body RequestBody body);

    @POST("api/changeSensorConfig")
    Observable<ChangeSensorConfigBean> changeSensorConfig(@Body RequestBody body);

    @POST("api/postRenameSensor")
    Observable<RenameSensorBean> postRenameSensor(@Body RequestBody body);

    @POST("api/postRemoveSensor")
    Observable<RemoveSensorBean> postRemoveSensor(@Body RequestBody body);

    @POST("api/getSensorList")
    Observable<SensorListBean> getSensorList(@Body RequestBody body);

    @POST("api/postInitialCard")
    Observable<VideoTFCardInitialBean> postInitialCard(@Body RequestBody body);

    @POST("api/postCardInfBean")
    Observable<VideoTFCardInfBean> postCardInfBean(@Body RequestBody body);

    @POST("api/postCreateOrder")
    Observable<OradeCreateBean> postCreateOrder(@Body RequestBody body);

    @POST("api/postCreateWXOrder")
    Observable<WxpayOradeCreateBean> postCreateWXOrder(@Body RequestBody body);

    /**
     * The phone goes into the URL; for example, phone 123 gives api/getMessageIdentify?phone=123
     * under the base URL. A null phone drops the parameter entirely.
     */
    @GET("api/getMessageIdentify")
    Observable<GetPhoneMessageBean> getMessageIdentify(@Query("phone") String phone);

    @GET("api/checkPhoneExist")
    Observable<CheckPhoneExistBean> checkPhoneExist(@Query("phone") String phone);

    /**
     * Has no path of its own: the address comes wholly from url, which replaces the base URL when
     * it is absolute. isCT is appended as the text true or false.
     */
    @GET
    Observable<UpdateBean> checkUpdate(@Url String url, @Query("isCT") boolean isCT);

    /**
     * Takes no arguments and sends a plain GET of api/getMovie.
     */
    @GET("api/getMovie")
    Observable<MovieBean> getMovie();

    @FormUrlEncoded
    @POST("api/getVersionInfo")
    Observable<AppVersionInfoBean> getVersionInfo(@Field("version") String version);

    /**
     * A null argument is left out of the form rather than sent empty, so a missing token reaches
     * the server as an absent field.
     */
    @FormUrlEncoded
    @POST("api/getDataDetail")
    Observable<DataDetailBean> getDataDetail(@Field("userId") String userId, @Field("token") String token, @Field("serialno") String serialno);

    /**
     * getAnalogQuantityData asks for a single dateTime and getAnalogDataIntvl for a fromTime to
     * toTime span. Both return AnalogQuantityBean, and the time strings are passed through as the
     * caller formats them.
     */
    @FormUrlEncoded
    @POST("api/getAnalogQuantityData")
    Observable<AnalogQuantityBean> getAnalogQuantityData(@Field("userId") String userId, @Field("token") String token, @Field("serialno") String serialno, @Field("dateTime") String dateTime);

    @FormUrlEncoded
    @POST("api/getAnalogDataIntvl")
    Observable<AnalogQuantityBean> getAnalogDataIntvl(@Field("userId") String userId, @Field("token") String token, @Field("serialno") String serialno, @Field("fromTime") String fromTime, @Field("toTime") String toTime);

    @FormUrlEncoded
    @POST("api/getSensorParameterDetailData")
    Observable<SensorParameterDetailDataBean> getSensorParameterDetailData(@Field("userId") String userId, @Field("token") String token, @Field("serialno") String serialno, @Field("dateTime") String dateTime);

    @FormUrlEncoded
    @POST("api/getSwitchValue")
    Observable<SwitchValueBean> getSwitchValue(@Field("userId") String userId, @Field("token") String token, @Field("serialno") String serialno, @Field("dateTime") String dateTime);

    @FormUrlEncoded
    @POST("api/getDeviceData")
    Observable<DeviceDataBean> getDeviceData(@Field("userId") String userId, @Field("token") String token, @Field("idRtNodeValue") String idRtNodeValue);

    /**
     * type is an int and is sent as decimal text, while power is a string sent unchanged; for
     * example, type 2 and power 5.5 give type=2&power=5.5.
     */
    @FormUrlEncoded
    @POST("api/setDeviceNodeTypeAndPower")
    Observable<SimpleBean> setDeviceNodeTypeAndPower(@Field("userId") String userId, @Field("token") String token, @Field("idRtNodeValue") String idRtNodeValue, @Field("type") int type, @Field("power") String power);

    /**
     * openBackup is an int flag sent as decimal text, alongside the backup line's idRtNodeValue.
     */
    @FormUrlEncoded
    @POST("api/setMotorbak")
    Observable<SimpleBean> setMotorbak(@Field("userId") String userId, @Field("token") String token, @Field("idRtNodeValue") String idRtNodeValue, @Field("openBackup") int openBackup, @Field("backupIdRtNodeValue") String backupIdRtNodeValue);

    @FormUrlEncoded
    @POST("api/setLeakageMonitor")
    Observable<SimpleBean> setLeakageMonitor(@Field("userId") String userId, @Field("token") String token, @Field("idRtNodeValue") String idRtNodeValue, @Field("motorleak") int motorleak);

    /**
     * Here token comes before userId in the signature. Callers must pass arguments in this order,
     * not the userId-first order most other calls use, or the two values land in each other's
     * fields.
     */
    @FormUrlEncoded
    @POST("api/postDisableNote")
    Observable<NoteValueDisableBean> postDisableNote(@Field("token") String token, @Field("userId") String userId, @Field("idRtNodeValue") String idRtNodeValue, @Field("disable") String disable);

    @FormUrlEncoded
    @POST("api/postChannelRename")
    Observable<ChannelRenameBean> postChannelRename(@Field("userId") String userId, @Field("token") String token, @Field("idRtNodeValue") String idRtNodeValue, @Field("description") String description);

    @FormUrlEncoded
    @POST("api/clearWarning")
    Observable<SimpleBean> clearWarning(@Field("userId") String userId, @Field("token") String token, @Field("idRtNodeValue") String idRtNodeValue);

    @FormUrlEncoded
    @POST("api/getHostList")
    Observable<HostListBean> getHostList(@Field("userId") String userId, @Field("token") String token);

    /**
     * Reuses DeviceInformationBean, the reply type of the JSON call getDeviceInformation, but is
     * sent as a form with a serialno field.
     */
    @FormUrlEncoded
    @POST("api/getControlDeviceList")
    Observable<DeviceInformationBean> getControlDeviceList(@Field("userId") String userId, @Field("token") String token, @Field("serialno") String serialno);

    @FormUrlEncoded
    @POST("api/saveActConfig")
    Observable<SetActConfigBean> saveActConfig(@Field("userId") String userId, @Field("token") String token, @Field("type") String type, @Field("object") String object, @Field("content") String content);

    @FormUrlEncoded
    @POST("api/getDeviceActConfig")
    Observable<HostActConfigBean> getDeviceActConfig(@Field("userId") String userId, @Field("token") String token);

    /**
     * token comes first again, and count is sent as a string field rather than a number.
     */
    @FormUrlEncoded
    @POST("api/getControlHistoryList")
    Observable<ControlHistoryListBean> getControlHistoryList(@Field("token") String token, @Field("userId") String userId, @Field("serialno") String serialno, @Field("count") String count);

    /**
     * This call and the Haixin binding spell the field serialNo, while the data calls above use
     * serialno. The server receives the names exactly as written.
     */
    @FormUrlEncoded
    @POST("api/getVideoInfo")
    Observable<VideoInfoDataBean> getVideoInfo(@Field("userId") String userId, @Field("token") String token, @Field("serialNo") String serialNo);

    @FormUrlEncoded
    @POST("api/addPreset")
    Observable<AddPresetDataBean> addPreset(@Field("userId") String userId, @Field("token") String token, @Field("videoSn") String videoSn);

    @FormUrlEncoded
    @POST("api/delPreset")
    Observable<AddPresetDataBean> delPreset(@Field("userId") String userId, @Field("token") String token, @Field("videoSn") String videoSn, @Field("index") int index);

    /**
     * Unlike the other form calls, it sends no userId or token, only accessToken, deviceSerial,
     * channelNo and index.
     */
    @FormUrlEncoded
    @POST("api/movePreset")
    Observable<MovePresetDataBean> movePreset(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo, @Field("index") int index);

    @FormUrlEncoded
    @POST("api/bindVideoHaixin")
    Observable<PostBindVideoBean> bindVideoHaixin(@Field("userId") String userId, @Field("token") String token, @Field("serialNo") String serialNo, @Field("videoSerialNo") String videoSerialNo, @Field("videoDesc") String videoDesc);

    @FormUrlEncoded
    @POST("api/addPresetHaixin")
    Observable<AddPresetDataBean> addPresetHaixin(@Field("userId") String userId, @Field("token") String token, @Field("videoSn") String videoSn, @Field("index") int index);

    /**
     * Deletes by serialNo and index, while addPresetHaixin takes videoSn. addPreset, delPreset,
     * addPresetHaixin and this call all reply with AddPresetDataBean.
     */
    @FormUrlEncoded
    @POST("api/deletePresetHaixin")
    Observable<AddPresetDataBean> deletePresetHaixin(@Field("userId") String userId, @Field("token") String token, @Field("serialNo") String serialNo, @Field("index") int index);

    /**
     * channel and method are plain strings, sent unchanged apart from URL encoding.
     */
    @FormUrlEncoded
    @POST("api/postDaHuaPlayUrl")
    Observable<DaHuaPlayUrlBean> postDaHuaPlayUrl(@Field("userId") String userId, @Field("token") String token, @Field("videoSn") String videoSn, @Field("channel") String channel, @Field("method") String method);
}
