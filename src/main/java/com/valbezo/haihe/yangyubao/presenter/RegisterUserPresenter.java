/*
 * Registers a new user and then signs them in. postUserRegister posts the form map, and the view's
 * callbacks decide what follows. showSuccessAlert and showErrorAlert each build a DialogLayout on
 * the activity's UI thread and show it through createWindow, which centers a fixed-size popup and
 * dims the activity window until the popup is dismissed. Confirming the success dialog closes it
 * and calls postLoginCheck with the phone number and password it was given. The login result
 * reaches the view through the same succeed, failed and error callbacks as registration, so the
 * view tells them apart by bean type.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.contract.RegisterUserContract;
import com.valbezo.haihe.yangyubao.javaBean.LoginBean;
import com.valbezo.haihe.yangyubao.javaBean.RegisterUserBean;
import com.valbezo.haihe.yangyubao.theUi.DialogLayout;

import java.util.HashMap;
import java.util.Map;

public class RegisterUserPresenter implements RegisterUserContract.Presenter{

    private RegisterUserContract.View mView;
    private Context context;

    public RegisterUserPresenter(RegisterUserContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    private ObserverOnNextListener<RegisterUserBean> postUserListener = new ObserverOnNextListener<RegisterUserBean>() {
        @Override
        public void onNext(RegisterUserBean registerUserBean) {
            if(registerUserBean.getStatus() == 0){
                mView.succeed(registerUserBean);
            }else {
                mView.failed(registerUserBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * 进行用户的注册
     * @param userMap
     */
    @Override
    public void postUserRegister(Map<String, String> userMap) {
        ApiMethods.postUserRegister(new ProgressObserver<RegisterUserBean>(context,postUserListener,true),userMap);
    }

    private ObserverOnNextListener<LoginBean> loginListener = new ObserverOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean loginBean) {
            if(loginBean.getStatus() == 0){
                mView.succeed(loginBean);
            }else {
                mView.failed(loginBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };

    /**
     * 注册完成后进行登录校验
     * @param phoneNumber
     * @param password
     */
    @Override
    public void postLoginCheck(String phoneNumber, String password) {
        // The phone number is sent as the "username" field beside "password", the same key pair
        // SettingPresenter uses for its unregister request.
        Map<String,String> loginMap = new HashMap<>();
        loginMap.put("username",phoneNumber);
        loginMap.put("password",password);
        ApiMethods.login(new ProgressObserver<LoginBean>(context,loginListener,false),loginMap);
    }

    /**
     * 在activity的主线程里面进行注册成功后的对话框
     * @param activity
     * @param message
     * @param thePhoneNumber
     * @param password
     */
    @Override
    public void showSuccessAlert(final Activity activity, final String message, final String thePhoneNumber, final String password) {
        // Views and window attributes must be changed on the UI thread, so all dialog work is
        // posted there; runOnUiThread runs it at once if the caller is already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogLayout dialogLayout = new DialogLayout(context);
                dialogLayout.setImage(R.drawable.success).setConfirmBackGroundT().setConfirmText("马上使用").setTv_one(message).setOtherVisible(View.GONE);
                // createWindow already shows the popup and dims the window, so the listener below
                // only has to close it.
                final PopupWindow popupWindow = createWindow(dialogLayout, activity);
                dialogLayout.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first fires the dismiss listener from createWindow, which
                        // restores full opacity before the login request starts.
                        popupWindow.dismiss();
                        //成功注册后自动进行登录
                        postLoginCheck(thePhoneNumber,password);
                    }
                });
            }
        });
    }

    /**
     * 注册失败弹出的dialog
     * @param activity
     * @param registerUserBean
     */
    @Override
    public void showErrorAlert(final Activity activity, final RegisterUserBean registerUserBean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogLayout dialogLayout = new DialogLayout(context);
                // The dialog text comes from getData() of the failed bean, so a failure bean shown
                // here needs a non-null data part.
                dialogLayout.setImage(R.drawable.fail).setConfirmBackGroundT().setConfirmText("重新提交").setTv_one(registerUserBean.getData().getInfo()).setOtherVisible(View.GONE);
                final PopupWindow popupWindow = createWindow(dialogLayout, activity);
                backgroundAlpha(0.5f,activity);
                dialogLayout.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        backgroundAlpha(1f,activity);
                    }
                });
            }
        });
    }


    /**
     * Shows dialogLayout as a 230 by 300 dp popup centered on the activity's decor view, using
     * DensityUtils.dip2px to convert to pixels, and dims the activity window to alpha 0.5. Because
     * the popup is neither focusable nor outside-touchable, taps outside it do not close it.
     * Whenever it closes, the dismiss listener sets the alpha back to 1.
     */
    private PopupWindow createWindow(DialogLayout dialogLayout , final Activity activity){
        PopupWindow popupWindow = new PopupWindow(dialogLayout, DensityUtils.dip2px(context,230), DensityUtils.dip2px(context,300));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        backgroundAlpha(0.5f,activity);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f,activity);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 makes it half transparent behind the
     * popup, and 1 makes it fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha,Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Editing the returned params has no visible effect until they are passed back through
        // setAttributes on the next line.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
