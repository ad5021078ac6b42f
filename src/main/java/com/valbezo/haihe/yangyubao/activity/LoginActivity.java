/*
 * Login screen that takes a phone number and password. onClick checks the input and hands it to
 * the presenter supplied through setPresenter, and the presenter reports back through succeed or
 * failed. On success the token, name and phone number go into shared preferences, and MainActivity
 * replaces this screen. The screen also opens the register, forget-password, privacy and protocol
 * pages, closes on FinishActivity events, and ends the process on back.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.ExitApp;
import com.valbezo.haihe.yangyubao.Event.FinishActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.contract.LoginContract;
import com.valbezo.haihe.yangyubao.javaBean.LoginBean;
import com.valbezo.haihe.yangyubao.presenter.LoginPresenter;
import com.valbezo.haihe.yangyubao.theUi.MyEditTextView;
import com.belvizo.yunyu.payservice.PayServiceUIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {

    /**
     * Custom edit fields; their getText values feed both the validation and the stored phone
     * number.
     */
    private MyEditTextView mEtNumber, mEtPassword;
    private TextView privateelc;
    private TextView protocol;

    /**
     * Set only by setPresenter; onCreate does not keep the LoginPresenter it constructs, so the
     * login click depends on setPresenter having been called first.
     */
    private LoginContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // The background is chosen by the app's displayed label: an exact match to "养鱼宝" gets the
        // yyb splash, and any other label gets the other splash.
        if (appName.equals("养鱼宝")){
            findViewById(R.id.cl_splash).setBackground(getResources().getDrawable(R.drawable.splash_bg_yyb));
        }else {
            findViewById(R.id.cl_splash).setBackground(getResources().getDrawable(R.drawable.splash_bg_xiaoyunong));
        }
        initView();
        new LoginPresenter(this, this);
        // Cleared while on the login screen; MainActivity sets can_show_offline back to true once
        // the user is in.
        SharedPreferenceUtil.getInstance().putBoolean("can_show_offline", false, x.app());
        CLog.e(getClass().getName(), "能否展示下线" + SharedPreferenceUtil.getInstance().getBoolean("can_show_offline", x.app()));
    }

    private void initView() {
        mEtNumber = (MyEditTextView) findViewById(R.id.et_number);
        mEtPassword = (MyEditTextView) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_regester).setOnClickListener(this);

        //账号为空且密码为admin时，长按进入管理界面
        findViewById(R.id.btn_login).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(mEtNumber.getText()) && TextUtils.equals(mEtPassword.getText(), "admin")) {
                    startActivity(new Intent(LoginActivity.this, AdminActivity.class));
                    finish();
                }
                return false;

            }
        });

        findViewById(R.id.protocol).setOnClickListener(this);
        findViewById(R.id.privateelc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Forget-password and register both open RegisterPhoneActivity, and the boolean extra
            // tells it which flow to run.
            case R.id.btn_forget_pwd:
                Intent i = new Intent(LoginActivity.this, RegisterPhoneActivity.class);
                i.putExtra("to_forget_password", true);
                startActivity(i);
                break;

            case R.id.btn_login:
                // Both fields must be non-empty and the number exactly 11 characters. For example,
                // a 10-digit number shows the format toast and sends no request. The keyboard is
                // hidden in every case.
                if (!TextUtils.isEmpty(mEtNumber.getText()) && !TextUtils.isEmpty(mEtPassword.getText())) {
                    if (mEtNumber.getText().toString().length() != 11) {
                        ToastUtil.showToast(this.getResources().getString(R.string.login_username_format_wrong));
                    } else {
                        mPresenter.login(mEtNumber.getText().toString(), mEtPassword.getText().toString());
                    }
                } else {
                    ToastUtil.showToast(this.getResources().getString(R.string.login_username_or_password_empty));
                }

                hideSoftKeyboard();
                break;

            case R.id.btn_regester:
                Intent intent = new Intent(LoginActivity.this, RegisterPhoneActivity.class);
                intent.putExtra("to_register_user", true);
                startActivity(intent);
                break;
            // The privacy and protocol entries both open PdfActivity, passing the page address in
            // the "url" extra.
            case R.id.privateelc:
                Intent intent1 = new Intent(LoginActivity.this, PdfActivity.class);
                intent1.putExtra("url", "http://portal.example/attach/private.html");
                startActivity(intent1);
                break;
            case R.id.protocol:
                Intent intent2 = new Intent(LoginActivity.this, PdfActivity.class);
                intent2.putExtra("url", "http://portal.example/attach/protocol.html");
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void succeed(LoginBean loginBean) {
        // syncFinished belongs to BaseActivity and is set on both success and failure.
        syncFinished = true;
        ToastUtil.showToast(this.getResources().getString(R.string.login_success));
        // The token is always stored; the real name is stored only when it is non-null, so an
        // earlier user_name stays otherwise.
        SharedPreferenceUtil.getInstance().putString("token", loginBean.getData().getToken(), this);
        if (loginBean.getData().getRealname() != null) {
            SharedPreferenceUtil.getInstance().putString("user_name", loginBean.getData().getRealname(), this);
        }
        SharedPreferenceUtil.getInstance().putString("thePhoneNumber", mEtNumber.getText().toString(), this);
        PayServiceUIHelper.setupUserId(mEtNumber.getText().toString());
        // The password entry is overwritten with an empty string rather than the typed one.
        // isLogin is then set, and this screen is swapped for MainActivity.
        SharedPreferenceUtil.getInstance().putString("password", "", this);
        SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, this);
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void failed(LoginBean loginBean) {
        syncFinished = true;
        // Shows the message carried in the response data of the failed login.
        ToastUtil.showToast(loginBean.getData().getMsg());
    }

    @Override
    public void error(Throwable ex) {
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivity finishActivity) {
        // Flags 0 and 1 close this screen; any other flag value is ignored.
        if (finishActivity.getFlag() == 0 || finishActivity.getFlag() == 1) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back posts ExitApp so subscribers can react, then System.exit ends the process; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ExitApp());
            System.exit(0);
            return true;
        } else {
            return super.onKeyDown(keyCode, msg);
        }
    }
}
