/*
 * Collects free-text feedback and posts it to the server's feedback endpoint together with the
 * stored phone number as the user id. Pressing the right title icon shows a success toast and
 * closes the screen right after starting the request, without waiting for the result. If the text
 * is empty, no request is sent, but the same toast still appears.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.HttpUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        editText = findViewById(R.id.et_desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                if (!TextUtils.isEmpty(editText.getText())) {
                    save(editText.getText().toString());
                }
                ToastUtil.showToast("提交成功！");
                finish();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Sends the text as the "content" query parameter and the phone number stored under
     * "thePhoneNumber" as "userId". HttpUtils.post takes a callback, so the result arrives after
     * onClick has already called finish.
     */
    private void save(String text) {
        RequestParams params = new RequestParams(HttpUtils.FEED_BACK);
        params.addQueryStringParameter("content", text);
        params.addQueryStringParameter("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x.app()));
        // Only a failure has an effect: a toast that the feedback was not sent.
        HttpUtils.post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Because the activity has usually finished by now, this toast can appear over
                // whichever screen is showing.
                ToastUtil.showToast("提交失败，请检查网络");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
