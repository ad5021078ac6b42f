/*
 * Loads the signed-in user's device list for the video settings screen and reports the outcome to
 * its view. The constructor registers the presenter with the view through setPresenter.
 * getDeviceList reads the stored phone number and token from shared preferences, sends them to the
 * server, and routes the reply through deviceListListener. That listener passes a status 0 reply
 * to succeed, any other status to failed, and a transport failure to error.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.content.Context;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.contract.VideoSettingContract;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;

import java.util.HashMap;
import java.util.Map;

public class VideoSettingPresenter implements VideoSettingContract.Presenter {

    private VideoSettingContract.View mView ;
    private Context context ;

    public VideoSettingPresenter(VideoSettingContract.View view , Context context) {
        this.mView = view ;
        this.context = context ;
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getDeviceList() {
        Map<String,String> map = new HashMap<>();
        // The phone number stored under thePhoneNumber is what goes out as the userId field.
        map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context));
        map.put("token", SharedPreferenceUtil.getInstance().getString("token",context));
        ApiMethods.getDeviceList(new ProgressObserver<DevicesGetBean>(context,deviceListListener,false),map);
    }

    /**
     * Declared as a field so one listener serves every getDeviceList call; it must be initialised
     * before the first request, which field initialisation guarantees.
     */
    private ObserverOnNextListener<DevicesGetBean> deviceListListener = new ObserverOnNextListener<DevicesGetBean>() {
        @Override
        public void onNext(DevicesGetBean devicesGetBean) {
            if (devicesGetBean.getStatus()==0){
                mView.succeed(devicesGetBean);
            }else {
                mView.failed(devicesGetBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };
}
