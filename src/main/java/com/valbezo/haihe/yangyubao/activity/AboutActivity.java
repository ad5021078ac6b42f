/*
 * Shows the app's label and asks the presenter for version notes, passing the package version code
 * and that label. The reply is a list of lines, shown joined by line breaks, or replaced by a
 * fixed failure text.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.APKVersionCodeUtils;
import com.valbezo.haihe.yangyubao.contract.AboutContract;
import com.valbezo.haihe.yangyubao.presenter.AboutPresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import java.util.List;

/**
 * About the app: its name and the server's notes for this version (getVersionInfo).
 */
public class AboutActivity extends BaseActivity implements AboutContract.View<AboutContract.Presenter> {

    private AboutContract.Presenter presenter;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TitleLayout title = findViewById(R.id.tl_title);
        title.setTitle("关于我们");
        title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String appLabel = getApplicationInfo().loadLabel(getPackageManager()).toString();
        ((TextView) findViewById(R.id.tv_app_name)).setText(appLabel);
        tvInfo = findViewById(R.id.tv_info);
        // The presenter is only stored when setPresenter is called on this view; the getData call
        // on the next line depends on that having happened by then.
        new AboutPresenter(this, ApiStrategy.getApiService());
        // getVersionCode gives 0 when the package lookup fails, and that 0 is sent as it is.
        presenter.getData(APKVersionCodeUtils.getVersionCode(this), appLabel);
    }

    @Override
    public void succeed(List<String> updateMsg) {
        // A null list shows as empty text, and ["a","b"] shows as a and b on two lines.
        tvInfo.setText(updateMsg == null ? "" : TextUtils.join("\n", updateMsg));
    }

    @Override
    public void failed() {
        tvInfo.setText("获取版本信息失败");
    }

    @Override
    public void setPresenter(AboutContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
