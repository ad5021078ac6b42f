/*
 * Backs the settings screen with four jobs: checking for an app update, asking the server to check
 * device updates, paying through the WeChat open SDK, and unregistering the user. checkUpdate
 * calls the injected ApiService directly and compares the version number parsed from the returned
 * file name with the caller's. checkDeviceUpdate and postUnRegister go through ApiMethods with
 * ProgressObservers. createWXPay chains two requests, first creating an order and then a payment
 * order, before it sends the pay request. The progressObserver field is shared between
 * checkDeviceUpdate, which sets it, and unsubscribe, which dismisses its dialog.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valbezo.haihe.yangyubao.Config.IntentKey;
import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.Net.BaseObserver;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.OkhttpUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.contract.SettingContract;
import com.valbezo.haihe.yangyubao.javaBean.CheckDeviceUpdateBean;
import com.valbezo.haihe.yangyubao.javaBean.OradeCreateBean;
import com.valbezo.haihe.yangyubao.javaBean.RegisterUserBean;
import com.valbezo.haihe.yangyubao.javaBean.UpdateBean;
import com.valbezo.haihe.yangyubao.javaBean.WxpayOradeCreateBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter implements SettingContract.Presenter {

    private ApiService apiService;

    private SettingContract.View mView;

    public SettingPresenter(SettingContract.View mView, ApiService apiService) {
        this.mView = mView;
        this.apiService = apiService;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (progressObserver != null) {
            progressObserver.dismissProgressDialog();
        }
    }

    @Override
    public void checkUpdate(final int currentVersionCode, final boolean isBeta, String mReleasePublishType) {
        // The release type string becomes a flag that is true only on an exact match with the
        // fixed name here; null or any other value gives false.
        check(currentVersionCode, isBeta, "智慧云渔".equals(mReleasePublishType));
    }


    public void check(final int currentVersionCode, final boolean isBeta, boolean isCT) {

        // The request runs on an io thread and its result is delivered on the main thread, where
        // the view can be updated.
        apiService.checkUpdate(IntentKey.CHECK_UPDATE_URL, isCT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateBean>() {
                    @Override
                    public void onNext(UpdateBean updateBean) {
                        super.onNext(updateBean);


                        try {
                            if (updateBean == null || updateBean.getFileName() == null || updateBean.getBeta() == null) {
                                mView.isAlreadyLatest();
                                return;
                            }
                            if (!TextUtils.isEmpty(updateBean.getFileName())) {
                                // Takes the digits between the last "_v" and ".apk"; for
                                // "appversion1.2.0_v15.apk" that is "15". A name that lacks either
                                // marker, or has non-numeric text between them, throws and is
                                // reported through the catch below.
                                int newVersionCode = Integer.parseInt(updateBean.getFileName().substring(updateBean.getFileName().lastIndexOf("_v") + 2, updateBean.getFileName().indexOf(".apk")));
                                if (newVersionCode > currentVersionCode) {
                                    // Beta users are offered every newer build; other users are
                                    // offered it only when the beta label equals the fixed string
                                    // compared here.
                                    if ((!isBeta && updateBean.getBeta().equals("公测")) || isBeta) {

                                        // The version name passed on is the text between "version"
                                        // (seven characters, hence +7) and the last "_v", so the
                                        // example name gives "1.2.0".
                                        mView.needUpdate(updateBean.getDownloadAddr(), updateBean.getUpdateMessage(), updateBean.getFileName().substring(updateBean.getFileName().indexOf("version") + 7, updateBean.getFileName().lastIndexOf("_v")));
                                    } else {
                                        mView.isAlreadyLatest();
                                    }
                                } else {
                                    mView.isAlreadyLatest();
                                }

                            } else {
                                mView.isAlreadyLatest();
                            }

                        } catch (Exception e) {
                            // Any parsing failure, such as a bad version number, shows the same
                            // network error text as a failed request.
                            e.printStackTrace();
                            mView.error("网络错误");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.error("网络错误");
                    }
                });
    }

    @Override
    public void checkDeviceUpdate(String token, String userId, Activity context) {
        Map<String, String> checked = new HashMap<String, String>();
        checked.put("userId", userId);
        checked.put("token", token);
        // The observer is stored before the request starts, so unsubscribe and this listener's
        // onError can dismiss its dialog; a later call replaces it.
        ApiMethods.postCheckDevUpdate(progressObserver = new ProgressObserver<CheckDeviceUpdateBean>(context, new ObserverOnNextListener<CheckDeviceUpdateBean>() {
            @Override
            public void onNext(CheckDeviceUpdateBean o) {
                // A toast is shown only when data is present, with an empty message when its text
                // is null; nothing is reported to the view.
                if (o.getData() != null) {
                    ToastUtil.showToast(o.getData().getMsgX() == null ? "" : o.getData().getMsgX());
                }
            }

            @Override
            public void onError(Throwable e) {
                progressObserver.dismissProgressDialog();
            }
        }, true), checked);
    }

    /**
     * Only the latest device-update observer is held; observers from the other requests in this
     * class are not tracked.
     */
    private ProgressObserver<CheckDeviceUpdateBean> progressObserver;

    @Override
    public void createWXPay(String userId, final Context context) {
        //进行创建订单，然后根据创建订单获取获取订单信息
        Map<String, String> testMap = new HashMap<String, String>();
        testMap.put("userId", userId);
        final ApiService testApi = ApiStrategy.getApiService();
        // The first request runs on an io thread, the logging step on the main thread, the second
        // request on io again, and the pay request is built on the main thread; each observeOn
        // moves only the steps after it.
        testApi.postCreateOrder(OkhttpUtil.generateRequestBody(testMap))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<OradeCreateBean>() {
                    @Override
                    public void accept(OradeCreateBean oradeCreateBean) throws Exception {
                        CLog.e("获取到数据", oradeCreateBean.toString());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<OradeCreateBean, ObservableSource<WxpayOradeCreateBean>>() {
                    @Override
                    public ObservableSource<WxpayOradeCreateBean> apply(OradeCreateBean oradeCreateBean) throws Exception {
                        Map<String, String> oradeMap = new HashMap<String, String>();
                        oradeMap.put("tradeId", oradeCreateBean.getTradeId());
                        oradeMap.put("userId", oradeCreateBean.getUserId());
                        return testApi.postCreateWXOrder(OkhttpUtil.generateRequestBody(oradeMap));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<WxpayOradeCreateBean>() {
                    // The Disposable is not kept, so unsubscribe cannot stop this chain once it
                    // has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WxpayOradeCreateBean wxpayOradeCreateBean) {
                        CLog.e("获取微信订单信息成功", "");
                        //成功获取到到订单信息,然后就进行拉起微信支付功能
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
                        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        //AppId
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = wxpayOradeCreateBean.getPartnerid();
                        request.prepayId = wxpayOradeCreateBean.getPrepayid();
                        request.nonceStr = wxpayOradeCreateBean.getNoncestr();
                        request.timeStamp = wxpayOradeCreateBean.getTimestamp();
                        request.packageValue = "Sign=WXPay";
                        request.sign = wxpayOradeCreateBean.getSign();
                        iwxapi.sendReq(request);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        CLog.e("完成", "");
                    }
                });
    }


    /**
     * Both outcomes reach the view's error callback as text: a success message for status 0, or
     * the server message appended to a failure message for any other status.
     */
    private ObserverOnNextListener<RegisterUserBean> postUserListener = new ObserverOnNextListener<RegisterUserBean>() {
        @Override
        public void onNext(RegisterUserBean registerUserBean) {
            if (registerUserBean.getStatus() == 0) {
                mView.error("删除成功");
            } else {
                mView.error("删除失败：" + registerUserBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e.getMessage());
        }
    };

    /**
     * 用户注销
     *
     * @param loginIdentify
     * @param loginToken
     * @param context
     */
    @Override
    public void postUnRegister(String loginIdentify, String loginToken, Context context) {
        Map<String, String> unRegisterMap = new HashMap<>();
        unRegisterMap.put("username", loginIdentify);
        unRegisterMap.put("password", loginToken);
        ApiMethods.postUserUnRegister(new ProgressObserver<RegisterUserBean>(context, postUserListener, false), unRegisterMap);
    }


}
