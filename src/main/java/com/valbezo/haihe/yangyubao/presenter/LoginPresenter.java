/*
 * Sends a login request through ApiMethods and reports the LoginBean to the view: status 0 goes to
 * succeed, any other status to failed, and transport errors to error.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.app.Activity;
import android.util.Log;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.Utils.APKVersionCodeUtils;
import com.valbezo.haihe.yangyubao.contract.LoginContract;
import com.valbezo.haihe.yangyubao.javaBean.LoginBean;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    private Activity mContext;
    
    public LoginPresenter(Activity context, LoginContract.View view) {
        mView = view;
        mContext = context;
        view.setPresenter(this);
    }
    
    
    @Override
    public void unsubscribe() {
        
    }
    
    @Override
    public void subscribe() {
    
    }
    private ObserverOnNextListener<LoginBean> loginListener =new ObserverOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean loginBean) {
            if(loginBean.getStatus()==0){
                mView.succeed(loginBean);
            }else {
                mView.failed(loginBean);
            }
            
            // The bean is logged after either outcome, at error level.
            Log.e("登陆了吗",loginBean.toString());
        }
        
        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };
    
    @Override
    public void login(String username, String password) {
        Map map = new HashMap();
        map.put("username", username);
        map.put("password", password);
        // appVersion joins the literal android with the app's version code, so version code 12
        // gives android12; version is always the fixed string 1.1.
        map.put("appVersion", "android"+APKVersionCodeUtils.getVersionCode(mContext));
        map.put("version", "1.1");
        // The observer is not stored, so unsubscribe has no progress dialog to dismiss for this
        // request.
        ApiMethods.login(new ProgressObserver<>(mContext,loginListener,true),map);
    }
}
