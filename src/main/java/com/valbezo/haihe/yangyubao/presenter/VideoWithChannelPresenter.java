/*
 * Drives a video-channel screen: it turns view actions into server requests, device SDK calls and
 * screen launches, and reports results back to the view. Server calls go either through ApiMethods
 * with a ProgressObserver and a shared listener, or through ApiStrategy's service with an inline
 * BaseObserver, all built from form maps or arguments passed by the view. Device lookups and
 * quality changes call the video SDK on io threads through RxJava. Screen launches build explicit
 * intents with extras. The presenter keeps the latest progress observer and SDK subscription of
 * each kind in fields so that unsubscribe can dismiss dialogs and cancel pending work when the
 * view goes away.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.Net.BaseObserver;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.activity.DeviceDataActivity;
import com.valbezo.haihe.yangyubao.activity.FullscreenVideoActivity;
import com.valbezo.haihe.yangyubao.activity.VideoRecordActivity;
import com.valbezo.haihe.yangyubao.contract.VideoWithChannelContract;
import com.valbezo.haihe.yangyubao.javaBean.AddPresetDataBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeChannelStatusBean;
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.KeyAndTokenBean;
import com.valbezo.haihe.yangyubao.javaBean.MovePresetDataBean;
import com.valbezo.haihe.yangyubao.javaBean.PostTimeTaskBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoDeviceAddToWebBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoInfoDataBean;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VideoWithChannelPresenter implements VideoWithChannelContract.Presenter {
    private Context context ;
    private VideoWithChannelContract.View view ;
    /**
     * Each ProgressObserver field holds only the observer of the most recent request of its kind;
     * a new call replaces the reference, and unsubscribe dismisses whatever each field holds at
     * that time.
     */
    private ProgressObserver<DeviceInformationBean> getKeyAndTokenPb;
    private ProgressObserver<ChangeChannelStatusBean> changeChannelStatusPb;
    private ProgressObserver<ChangeChannelStatusBean> changeSafeStatusPb;
    private ProgressObserver<ChannelDataBean> getDeviceInformationPb;
    private ProgressObserver<PostTimeTaskBean> postTimeTaskPb;
    private ProgressObserver<VideoDeviceAddToWebBean> postAddVideoToWebPb ;
    /**
     * Subscription of the latest getDeviceInfo lookup, set in onSubscribe and disposed before a
     * new lookup starts and in unsubscribe.
     */
    private Disposable getVideoInfDispose ;
    /**
     * Subscription of the latest changeVideoQuality call, disposed and cleared before the next
     * call starts.
     */
    private Disposable changeVideoQuality ;




    public VideoWithChannelPresenter(Context context , VideoWithChannelContract.View view) {
        this.context = context ;
        this.view = view ;
        view.setPresenter(this);

    }

    /**
     * Shared by changeChannelStatus and changeSafeStatus: a status 0 reply goes to view.succeed,
     * while any other status shows the server's data message as a toast and does not call
     * view.failed.
     */
    private ObserverOnNextListener<ChangeChannelStatusBean> changeChannelStatusListener = new ObserverOnNextListener<ChangeChannelStatusBean>() {
        @Override
        public void onNext(ChangeChannelStatusBean changeChannelStatusBean) {
            if (changeChannelStatusBean.getStatus() == 0) {
                view.succeed(changeChannelStatusBean);
            } else {
                ToastUtil.showToast(changeChannelStatusBean.getData().getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
        view.error(e);
        }
    };

    @Override
    public void getKeyAndToken(int mark, String checkToken) {
        Map<String,String> map = new HashMap<>();
        map.put("mark",mark+"");
        map.put("checkToken",checkToken);
        // The observer is built on the application context rather than the presenter's context;
        // mark becomes its decimal text, so 3 is sent as "3".
        ApiMethods.getKeyAndToken(getKeyAndTokenPb = new ProgressObserver<>(MyApplication.getContext(), keyAndTokenListener,  false), map);
    }

    /**
     * Status 0 goes to view.succeed and any other status to view.failed, so the view sees the full
     * bean either way.
     */
    private ObserverOnNextListener<KeyAndTokenBean> keyAndTokenListener = new ObserverOnNextListener<KeyAndTokenBean>() {
        @Override
        public void onNext(KeyAndTokenBean keyAndTokenBean) {
            if (keyAndTokenBean.getStatus()==0){
                view.succeed(keyAndTokenBean);
            }else {
                view.failed(keyAndTokenBean);
            }
        }

        @Override
        public void onError(Throwable e) {
        view.error(e);
        }
    };
    @Override
    public void changeChannelStatus(String token, String userId, String msgtype, String idRtNodeValue, boolean isOn) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("msgtype", msgtype);
        map.put("object", idRtNodeValue);
        // The switch state is encoded as content "1" for on and "0" for off.
        if (isOn) {
            map.put("content", "1");
        } else {
            map.put("content", "0");
        }
        ApiMethods.changeChannelStatus(changeChannelStatusPb = new ProgressObserver<>(context, changeChannelStatusListener, false), map);
    }


    @Override
    public void changeSafeStatus(String token, String userId, String msgtype, String object, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("msgtype", msgtype);
        map.put("object", object);
        map.put("content", content);
        // Same endpoint and listener as changeChannelStatus, but content is passed through
        // unchanged and the observer is kept in its own field so both dialogs can be dismissed
        // independently.
        ApiMethods.changeChannelStatus(changeSafeStatusPb = new ProgressObserver<>(context, changeChannelStatusListener, false), map);
    }
    @Override
    public void getDeviceInformation(String token, String userId, String deviceSn) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("sn", deviceSn);
        // The serial goes out under key sn, and the ChannelDataBean reply is handled by
        // deviceInformationListener.
        ApiMethods.getChannelData(getDeviceInformationPb = new ProgressObserver<>(context, deviceInformationListener, false), map);
    }
    @Override
    public void postTimeTask(String token, String userId, String object, String second) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        // Square brackets are stripped so a list rendered as text, for example "[12, 13]", is sent
        // as "12, 13".
        map.put("object", object.replace("[", "").replace("]", ""));
        map.put("second", second);
        ApiMethods.postTimeTask(postTimeTaskPb = new ProgressObserver<PostTimeTaskBean>(context, timeTaskListener, false), map);
    }
    @Override
    public void postAddVideoToWeb(String accessToken, String deviceSerial, String validateCode) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("deviceSerial", deviceSerial);
        map.put("validateCode", validateCode);
        ApiMethods.postAddVideoToWeb(postAddVideoToWebPb = new ProgressObserver<>(context, new ObserverOnNextListener<VideoDeviceAddToWebBean>() {
            @Override
            public void onNext(VideoDeviceAddToWebBean videoDeviceAddToWebBean) {
                // Only a code of exactly "200" reaches the view; any other code, and any error
                // below, returns without telling the view.
                if (!TextUtils.isEmpty(videoDeviceAddToWebBean.getCode()) && TextUtils.equals(videoDeviceAddToWebBean.getCode(), "200")) {
                    view.succeed(videoDeviceAddToWebBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false), map);
    }

    @Override
    public void startVideoRecord(String videoSerial, String vfCode) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such
        // as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoserialno", videoSerial);
        intent.putExtra("video_key", vfCode);
        context.startActivity(intent);
    }

    @Override
    public void startFullScreen(String videoSn, String videoKey, int videoType) {
        Intent intent = new Intent(context, FullscreenVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same videoserialno and video_key extra names as startVideoRecord, adding
        // video_type for the stream type.
        intent.putExtra("videoserialno", videoSn);
        intent.putExtra("video_key", videoKey);
        intent.putExtra("video_type", videoType);
        context.startActivity(intent);
    }

    @Override
    public void getDeviceInfo(final String videoSn) {
        // Cancels a lookup still in flight so that only the newest serial's result can reach the
        // view.
        if (getVideoInfDispose != null) {
            getVideoInfDispose.dispose();
        }
        // Only serials of at most nine characters are looked up; a nine-character serial is
        // queried, while a ten-character one returns with no callback to the view.
        if (videoSn.length() <= 9) {

            // The SDK call blocks, so it runs on an io thread via subscribeOn and its result is
            // delivered on the main thread.
            Observable.create((ObservableOnSubscribe<EZDeviceInfo>) e -> {
                try {
                    e.onNext(MyApplication.getEzOpenSDK().getDeviceInfo(videoSn));
                } catch (BaseException exception) {
                    exception.printStackTrace();
                    if(getVideoInfDispose != null) {
                        getVideoInfDispose.dispose();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EZDeviceInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Keeping the disposable here is what lets the next getDeviceInfo call
                            // or unsubscribe cancel this lookup.
                            getVideoInfDispose = d;
                        }

                        @Override
                        public void onNext(EZDeviceInfo ezDeviceInfo) {
                            if (view != null && ezDeviceInfo != null) {
                                view.succeed(ezDeviceInfo);
                            }
                            // Disposing after the first result stops any later emission from
                            // reaching the view.
                            if (getVideoInfDispose != null) {
                                getVideoInfDispose.dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getVideoInfDispose.dispose();
                        }

                        @Override
                        public void onComplete() {
                            getVideoInfDispose.dispose();
                        }
                    });
        }
    }

    @Override
    public void startDataDetail(String serialno, String desc) {
        Intent intent = new Intent(context, DeviceDataActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoserialno", serialno);
        intent.putExtra("device_name", desc);
        context.startActivity(intent);
    }

    @Override
    public void changeVideoQuality(final String deviceSn, final int quality) {
        if (changeVideoQuality != null) {
            changeVideoQuality.dispose();
            changeVideoQuality = null;
        }
        // setVideoLevel is called with 1 as its second argument and quality as the level; both the
        // blocking call and the logging consumer run on io threads, and the view is not told the
        // outcome.
        changeVideoQuality = Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            try {
                e.onNext(MyApplication.getEzOpenSDK().setVideoLevel(deviceSn, 1, quality));
            } catch (BaseException exception) {
                if (changeVideoQuality != null) {
                    changeVideoQuality.dispose();
                }
                exception.printStackTrace();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        CLog.e(this.getClass().getName(), "改变视频质量" + aBoolean);
                    }
                });
    }

    @Override
    public void getVideoInfo(String token, String userId, String videoSn) {
        // The service takes userId before token, the reverse of this method's parameters;
        // BaseObserver's own handling runs first in onNext and onError, then the view is told.
        ApiStrategy.getApiService().getVideoInfo(userId,token,videoSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoInfoDataBean>() {
                    @Override
                    public void onNext(VideoInfoDataBean videoInfoDataBean) {
                        super.onNext(videoInfoDataBean);
                        view.succeed(videoInfoDataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.error(e);
                    }
                });
    }

    @Override
    public void addPreset(final String userId, final String token,final String videoSn) {
        // On status 0 the preset list is refreshed by calling getVideoInfo, whose result reaches
        // view.succeed; otherwise the server's message goes to controlPresetResult. Errors get
        // only BaseObserver's handling.
        ApiStrategy.getApiService().addPreset(userId,token,videoSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddPresetDataBean>() {
                    @Override
                    public void onNext(AddPresetDataBean addPresetDataBean) {
                        super.onNext(addPresetDataBean);
                        if (addPresetDataBean.getStatus()==0){
                            getVideoInfo(token,userId,videoSn);
                        }else {
                            view.controlPresetResult(addPresetDataBean.getData().getMsg());
                        }
                    }
                });
    }

    @Override
    public void delPreset(final String userId, final String token, final String videoSn, int index) {
        // Same flow as addPreset, removing the preset at the given index and refreshing through
        // getVideoInfo on success.
        ApiStrategy.getApiService().delPreset(userId,token,videoSn,index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddPresetDataBean>() {
                    @Override
                    public void onNext(AddPresetDataBean addPresetDataBean) {
                        super.onNext(addPresetDataBean);
                        if (addPresetDataBean.getStatus()==0){
                            getVideoInfo(token,userId,videoSn);
                        }else {
                            view.controlPresetResult(addPresetDataBean.getData().getMsg());
                        }
                    }
                });
    }


    @Override
    public void movePreset(String accessToken, String deviceSerial, int channelNo, int index) {
        ApiStrategy.getApiService().movePreset(accessToken,deviceSerial,channelNo,index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MovePresetDataBean>() {
                    @Override
                    public void onNext(MovePresetDataBean bean) {
                        super.onNext(bean);
                        if (bean.getCode().equals("200")){
                        }
                    }
                });

    }

    @Override
    public void subscribe() {

    }

    /**
     * Dismisses any dialog left by the latest ApiMethods request of each kind and cancels the SDK
     * subscriptions; requests made through ApiStrategy are not stored here and keep running.
     */
    @Override
    public void unsubscribe() {
        if (getKeyAndTokenPb!=null){
            getKeyAndTokenPb.dismissProgressDialog();
        }
        if (changeChannelStatusPb != null) {
            changeChannelStatusPb.dismissProgressDialog();
        }
        if (changeSafeStatusPb != null) {
            changeSafeStatusPb.dismissProgressDialog();
        }
        if (getDeviceInformationPb != null) {
            getDeviceInformationPb.dismissProgressDialog();
        }
        if (postTimeTaskPb != null) {
            postTimeTaskPb.dismissProgressDialog();
        }
        if (postAddVideoToWebPb != null) {
            postAddVideoToWebPb.dismissProgressDialog();
        }
        if(getVideoInfDispose != null) {
            getVideoInfDispose.dispose();
        }
        if(changeVideoQuality != null) {
            changeVideoQuality.dispose();
        }
    }

    /**
     * Checks both view and bean for null before use; status 0 goes to succeed and any other status
     * to failed.
     */
    private ObserverOnNextListener<ChannelDataBean> deviceInformationListener = new ObserverOnNextListener<ChannelDataBean>() {
        @Override
        public void onNext(ChannelDataBean channelDataBean) {
            if (view!=null&&channelDataBean!=null){
                if (channelDataBean.getStatus()==0){
                    view.succeed(channelDataBean);
                }else {
                    view.failed(channelDataBean);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };
    /**
     * On a nonzero status the toast shows the data message, falling back to the top-level msg when
     * the data message is null.
     */
    private ObserverOnNextListener<PostTimeTaskBean> timeTaskListener = new ObserverOnNextListener<PostTimeTaskBean>() {
        @Override
        public void onNext(PostTimeTaskBean postTimeTaskBean) {
            if (postTimeTaskBean.getStatus() == 0) {
                view.succeed(postTimeTaskBean);
            } else {
                if(postTimeTaskBean.getData().getMsg()!=null) {
                    ToastUtil.showToast(postTimeTaskBean.getData().getMsg());
                }else {
                    ToastUtil.showToast(postTimeTaskBean.getMsg());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };
}
