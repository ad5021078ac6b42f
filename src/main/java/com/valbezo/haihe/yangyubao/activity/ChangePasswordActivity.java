/*
 * Collects the old, new and repeated password, sends them with the stored user id and token
 * through the presenter, and reacts to the presenter's callbacks. mPresenter is assigned only in
 * setPresenter, so a click relies on that call having happened. On success the stored "password"
 * entry is cleared and the screen closes. On failure only the server message is shown.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.CreateSelectorUtil;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.contract.ChangePasswordContract;
import com.valbezo.haihe.yangyubao.javaBean.ChangePasswordBean;
import com.valbezo.haihe.yangyubao.presenter.ChangePasswordPresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * T is the result type passed to succeed and failed. Both act only when the value is a
 * ChangePasswordBean and ignore anything else.
 */
public class ChangePasswordActivity<T> extends BaseActivity implements ChangePasswordContract.View<T>, View.OnClickListener {
    private TitleLayout tl_title;
    private Button bt_next;
    private ChangePasswordContract.Presenter mPresenter;
    private EditText et_old_password, et_new_password, et_again_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
        // The new presenter is not kept in a field here. mPresenter is filled only through
        // setPresenter.
        new ChangePasswordPresenter(this, this);
    }

    private void initView() {
        tl_title = (TitleLayout) findViewById(R.id.tl_title);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setBackground(new CreateSelectorUtil().getColorPrimaryBackGround(this, 5, 5));
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_again_password = (EditText) findViewById(R.id.et_again_password);

        bt_next.setOnClickListener(this);
        // The left button is wired to this activity's onClick, where the iv_left case closes the
        // screen. The right button is hidden.
        tl_title.setLeftButtonListener(this).setLeftImageResource(R.drawable.back).setRightVisible(View.GONE).setTitle("修改密码");
    }


    /**
     * After a successful change the saved "password" entry is overwritten with an empty string, so
     * the old value is not kept locally. finish then returns to the previous screen.
     */
    @Override
    public void succeed(T t) {
        if (t instanceof ChangePasswordBean) {
            showToast(((ChangePasswordBean) t).getData().getMsg());
            SharedPreferenceUtil.getInstance().putString("password", "", this);
            finish();
        }
    }

    /**
     * Only the message from the bean is shown. The fields keep their text, so the user can correct
     * the input and submit again.
     */
    @Override
    public void failed(T t) {
        if (t instanceof ChangePasswordBean) {
            showToast(((ChangePasswordBean) t).getData().getMsg());
        }
    }

    /**
     * Only logs the throwable's message and gives the user no feedback.
     */
    @Override
    public void error(Throwable t) {
        CLog.e(getClass().getName(), t.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                Map<String, String> hashMap = new HashMap<>();
                // The user id sent is the stored "thePhoneNumber" entry. All three password fields
                // go out as typed, empty strings included.
                hashMap.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this));
                hashMap.put("oldpasswd", et_old_password.getText().toString());
                hashMap.put("passwd", et_new_password.getText().toString());
                hashMap.put("repeatedPasswd", et_again_password.getText().toString());
                hashMap.put("token", SharedPreferenceUtil.getInstance().getString("token", this));
                mPresenter.postChangePassword(hashMap);
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
