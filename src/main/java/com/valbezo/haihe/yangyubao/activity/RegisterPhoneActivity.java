/*
 * Drives one form through two presenters. RegisterPhonePresenter checks the number and sends and
 * checks the SMS code; RegisterUserPresenter posts the account and reports the login. Every answer
 * comes back to succeed or failed, which branch on the bean's class and start the next step. The
 * forgetPassword flag decides which phone-check result lets the code go out and where the user
 * lands after login.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvizo.yunyu.payservice.PayServiceUIHelper;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Config.Flags;
import com.valbezo.haihe.yangyubao.Event.FinishActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.contract.RegisterPhoneContract;
import com.valbezo.haihe.yangyubao.contract.RegisterUserContract;
import com.valbezo.haihe.yangyubao.javaBean.BaseBean;
import com.valbezo.haihe.yangyubao.javaBean.CheckPhoneExistBean;
import com.valbezo.haihe.yangyubao.javaBean.CheckPhoneMessageBean;
import com.valbezo.haihe.yangyubao.javaBean.GetPhoneMessageBean;
import com.valbezo.haihe.yangyubao.javaBean.LoginBean;
import com.valbezo.haihe.yangyubao.javaBean.RegisterUserBean;
import com.valbezo.haihe.yangyubao.presenter.RegisterPhonePresenter;
import com.valbezo.haihe.yangyubao.presenter.RegisterUserPresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration ("to_register_user") or a new password for a forgotten one ("to_forget_password"):
 * the number is checked (it must be new, or known), an SMS code is sent to it and checked, then
 * the account is posted with the password and logged in.
 */
public class RegisterPhoneActivity extends BaseActivity implements RegisterPhoneContract.View, RegisterUserContract.View {

    private RegisterPhoneContract.Presenter phonePresenter;
    private RegisterUserContract.Presenter userPresenter;
    private EditText etPhone, etCode, etPassword, etAgain;
    /**
     * True for the new-password flow; false when the extra is absent, which means registration.
     */
    private boolean forgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        forgetPassword = getIntent().getBooleanExtra("to_forget_password", false);
        TitleLayout title = findViewById(R.id.tl_title);
        title.setTitle(getString(forgetPassword ? R.string.forget_password : R.string.register));
        title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_phone_code);
        etPassword = findViewById(R.id.et_new_password);
        etAgain = findViewById(R.id.et_again_password);
        // phonePresenter and userPresenter are assigned only in the setPresenter overloads, so
        // both must be set here before the buttons are used.
        new RegisterPhonePresenter(this, this);
        new RegisterUserPresenter(this, this);
        findViewById(R.id.bt_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is tested. A 10-character entry toasts the format error before
                // any request is made.
                if (etPhone.getText().length() != 11) {
                    ToastUtil.showToast(getString(R.string.login_username_format_wrong));
                } else {
                    phonePresenter.checkPhoneExist(phone());
                }
            }
        });
        findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPhone.getText().length() != 11) {
                    ToastUtil.showToast(getString(R.string.login_username_format_wrong));
                } else if (TextUtils.isEmpty(etCode.getText()) || TextUtils.isEmpty(etPassword.getText())) {
                    ToastUtil.showToast("验证码和密码不能为空");
                } else if (!TextUtils.equals(etPassword.getText(), etAgain.getText())) {
                    ToastUtil.showToast("两次输入的密码不一致");
                } else {
                    // The checks run in order: length, then an empty code or password, then the
                    // repeat matching the password by content. Only then is the code sent for
                    // checking; the account is posted after that check succeeds.
                    phonePresenter.checkMessageIdentify(etCode.getText().toString());
                }
            }
        });
    }

    private String phone() {
        return etPhone.getText().toString();
    }

    @Override
    public void setPresenter(RegisterPhoneContract.Presenter presenter) {
        phonePresenter = presenter;
    }

    @Override
    public void setPresenter(RegisterUserContract.Presenter presenter) {
        userPresenter = presenter;
    }

    /**
     * The phone check answers 0 for a number that has an account: a new account needs a new
     * number, a new password a known one.
     */
    private void phoneChecked(boolean exists) {
        // Registering with an unknown number (false, false) or resetting with a known one (true,
        // true) sends the code. Registering a known number or resetting an unknown one toasts
        // instead.
        if (exists == forgetPassword) {
            phonePresenter.getMessageIdentify(phone());
        } else {
            ToastUtil.showToast(exists ? "该手机号已注册" : "该手机号未注册");
        }
    }

    @Override
    public void succeed(Object o) {
        // A successful phone check means the number exists; failed reports the opposite.
        if (o instanceof CheckPhoneExistBean) {
            phoneChecked(true);
        } else if (o instanceof GetPhoneMessageBean) {
            ToastUtil.showToast("验证码已发送");
        } else if (o instanceof CheckPhoneMessageBean) {
            // The code was accepted, so the account is posted with the phone as username, the
            // typed password and the same code.
            Map<String, String> user = new HashMap<>();
            user.put("username", phone());
            user.put("password", etPassword.getText().toString());
            user.put("phoneCode", etCode.getText().toString());
            userPresenter.postUserRegister(user);
        } else if (o instanceof RegisterUserBean) {
            // The alert is handed the phone and password; the LoginBean branch below is where the
            // session is stored.
            userPresenter.showSuccessAlert(this, ((RegisterUserBean) o).getData().getInfo(), phone(), etPassword.getText().toString());
        } else if (o instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) o;
            SharedPreferenceUtil.getInstance().putString("token", loginBean.getData().getToken(), this);
            // A null real name leaves any earlier user_name in place.
            if (loginBean.getData().getRealname() != null) {
                SharedPreferenceUtil.getInstance().putString("user_name", loginBean.getData().getRealname(), this);
            }
            SharedPreferenceUtil.getInstance().putString("thePhoneNumber", phone(), this);
            PayServiceUIHelper.setupUserId(phone());
            // The saved password is an empty string, not the typed one, while isLogin turns true.
            SharedPreferenceUtil.getInstance().putString("password", "", this);
            SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, this);
            // A new user goes on to add the first device; the last popup of that opens the drawer home.
            startActivity(forgetPassword ? new Intent(this, MainActivity.class) : new Intent(this, ScanActivity.class)
                    .putExtra("where_page_from", Flags.SCAN_ADD_DEVICE).putExtra("isFromRegister", true));
            // Posted for any FinishActivity subscriber; this screen then closes itself.
            EventBus.getDefault().post(new FinishActivity());
            finish();
        }
    }

    @Override
    public void failed(Object o) {
        if (o instanceof CheckPhoneExistBean) {
            phoneChecked(false);
        } else if (o instanceof RegisterUserBean) {
            userPresenter.showErrorAlert(this, (RegisterUserBean) o);
        } else if (o instanceof LoginBean) {
            // A failed login's message is read from its data, not from the bean itself.
            ToastUtil.showToast(((LoginBean) o).getData().getMsg());
        } else {
            // Every other failure, such as the SMS send or the code check, is read as a BaseBean
            // for its message, so those beans must extend it.
            ToastUtil.showToast(((BaseBean) o).getMsg());
        }
    }

    @Override
    public void error(Throwable e) {
        ToastUtil.showToast("网络错误");
    }
}
