/*
 * Profile tab: wires three rows to open the charge-service, settings and feedback screens. It
 * picks the header background and avatar by comparing the app's label with a fixed name, and shows
 * the stored user name. When Gnss returns a non-empty value, it posts that value to the server
 * together with the stored phone number as userId.
 */
package com.valbezo.haihe.yangyubao.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.Gnss;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.activity.ChargeServiceActivity;
import com.valbezo.haihe.yangyubao.activity.FeedbackActivity;
import com.valbezo.haihe.yangyubao.activity.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {
    @ViewInject(R.id.ci_header)
    private ImageView ci_header;
    @ViewInject(R.id.feedback)
    private LinearLayout feedback;
    @ViewInject(R.id.charge_service)
    private LinearLayout charge_service;
    @ViewInject(R.id.setting)
    private LinearLayout setting;
    @ViewInject(R.id.cl_nav_head)
    private ConstraintLayout cl_nav_head;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();

    }

    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    /**
     * Everything runs from onViewCreated, so the injected rows and views are available here.
     */
    private void init(){
        charge_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, ChargeServiceActivity.class);
                MineFragment.this.startActivity(intent);
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, SettingsActivity.class);
                MineFragment.this.startActivity(intent);
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, FeedbackActivity.class);
                MineFragment.this.startActivity(intent);
            }
        });

        //如果当前应用名=养鱼宝，更换图标（动态）
        if(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString().equals("养鱼宝")){
            cl_nav_head.setBackground(getResources().getDrawable(R.drawable.nav_bg_xiaoyunong));
            // Both branches set the same header background; only the avatar image differs between
            // them.
            ci_header.setImageResource(R.drawable.icon_yangyubao);
        }else{
            cl_nav_head.setBackground(getResources().getDrawable(R.drawable.nav_bg_xiaoyunong));
            ci_header.setImageResource(R.mipmap.icon_xiao_yu_nong);
        }
        // The user name comes from preferences and is shown as stored.
        tv_username.setText(SharedPreferenceUtil.getInstance().getString("user_name",activity));
        String gnss = Gnss.getGnss(getContext());
        // The upload is skipped when Gnss gives null or an empty string.
        if (gnss != null && gnss.length() > 0) {
            Map<String, String> map = new HashMap<String, String>();
            // The stored phone number serves as the userId, read through the application context
            // rather than the activity.
            map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber",MyApplication.getContext()));
            map.put("gnss", gnss);
            ApiMethods.postUpdateDeviceGnss(new ProgressObserver<>(getContext(), null, true), map);
        }
}
}
