/*
 * Drives four phone-registration requests: checking an image captcha, requesting an SMS code,
 * checking that code, and asking whether a phone number already exists. Each request method gives
 * ApiMethods a fresh ProgressObserver that wraps its own listener. Every listener forwards to the
 * same three view callbacks, so the view tells the four results apart only by the bean type it
 * receives. A status of 0 counts as success, any other status goes to failed, and a thrown
 * exception goes to error. The constructor registers this presenter on the view, and subscribe and
 * unsubscribe do nothing.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.content.Context;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.contract.RegisterPhoneContract;
import com.valbezo.haihe.yangyubao.javaBean.CheckImageCodeBean;
import com.valbezo.haihe.yangyubao.javaBean.CheckPhoneExistBean;
import com.valbezo.haihe.yangyubao.javaBean.CheckPhoneMessageBean;
import com.valbezo.haihe.yangyubao.javaBean.GetPhoneMessageBean;

import java.util.HashMap;
import java.util.Map;

public class RegisterPhonePresenter implements RegisterPhoneContract.Presenter {


    private Context mContext;
    private RegisterPhoneContract.View mView;

    public RegisterPhonePresenter(Context mContext, RegisterPhoneContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    /**
     * Maps the captcha check result: status 0 goes to succeed, and anything else, for example 1,
     * goes to failed with the same bean so the view can read the server's details.
     */
    private ObserverOnNextListener<CheckImageCodeBean> checkIdentifyListener = new ObserverOnNextListener<CheckImageCodeBean>() {
        @Override
        public void onNext(CheckImageCodeBean checkImageCodeBean) {
            if (checkImageCodeBean.getStatus() == 0) {
                mView.succeed(checkImageCodeBean);
            } else {
                mView.failed(checkImageCodeBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * 验证图像校验码
     *
     * @param imageCode
     */
    @Override
    public void checkImageIdentify(String imageCode) {
        Map<String, String> checkMap = new HashMap<>();
        // The code is sent under the "captchaCode" key exactly as given.
        checkMap.put("captchaCode", imageCode);
        // No observer is stored, so unsubscribe has nothing to close, and a pending request still
        // calls back into the view.
        ApiMethods.checkIdentifyCode(new ProgressObserver<CheckImageCodeBean>(mContext, checkIdentifyListener, false), checkMap);
    }


    private ObserverOnNextListener<GetPhoneMessageBean> getMessageListener = new ObserverOnNextListener<GetPhoneMessageBean>() {
        @Override
        public void onNext(GetPhoneMessageBean getPhoneMessageBean) {
            if (getPhoneMessageBean.getStatus() == 0) {
                mView.succeed(getPhoneMessageBean);
            } else {
                mView.failed(getPhoneMessageBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * 获取短信验证码
     *
     * @param phoneNumber
     */
    @Override
    public void getMessageIdentify(String phoneNumber) {
        // The phone number is passed to ApiMethods as a plain string rather than wrapped in a map,
        // as the two check requests are.
        ApiMethods.getMessageIdentify(new ProgressObserver<GetPhoneMessageBean>(mContext, getMessageListener, false), phoneNumber);
    }

    private ObserverOnNextListener<CheckPhoneMessageBean> checkMessageListener = new ObserverOnNextListener<CheckPhoneMessageBean>() {
        @Override
        public void onNext(CheckPhoneMessageBean checkPhoneMessageBean) {
            if (checkPhoneMessageBean.getStatus() == 0) {
                mView.succeed(checkPhoneMessageBean);
            } else {
                mView.failed(checkPhoneMessageBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * 验证获取到的短信
     *
     * @param phoneCode
     */
    @Override
    public void checkMessageIdentify(String phoneCode) {
        Map<String, String> checkMap = new HashMap<>();
        // Sent under the "phoneCode" key; only the code goes into this map, not the phone number
        // it belongs to.
        checkMap.put("phoneCode", phoneCode);
        ApiMethods.checkMessageIdentify(new ProgressObserver<CheckPhoneMessageBean>(mContext, checkMessageListener, false), checkMap);
    }


    private ObserverOnNextListener<CheckPhoneExistBean> checkPhoneExistListener = new ObserverOnNextListener<CheckPhoneExistBean>() {
        @Override
        public void onNext(CheckPhoneExistBean checkPhoneExistBean) {
            if(checkPhoneExistBean.getStatus() == 0){
                mView.succeed(checkPhoneExistBean);
            }else {
                mView.failed(checkPhoneExistBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * 验证该手机是否存在
     * @param phoneNumber
     */
    @Override
    public void checkPhoneExist(String phoneNumber) {
        ApiMethods.checkPhoneExist(new ProgressObserver<CheckPhoneExistBean>(mContext,checkPhoneExistListener,false),phoneNumber);
    }

    @Override
    public void unsubscribe() {

    }
}
