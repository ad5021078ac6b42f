/*
 * Shows a video source's name and its linked device's name, both taken from the launching Intent,
 * and lets the user close the screen or start rebinding. Clicking the change-bind row passes the
 * stored serial numbers and key on to DeviceBindVideoActivity. A FinishSettingActivity event,
 * delivered on the main thread, closes this screen. Presenter success and failure callbacks do
 * nothing; errors are only logged.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Config.Flags;
import com.valbezo.haihe.yangyubao.Event.FinishSettingActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.contract.VideoSettingContract;
import com.valbezo.haihe.yangyubao.presenter.VideoSettingPresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSettingActivity<T> extends BaseActivity implements View.OnClickListener, VideoSettingContract.View<T> {
    private ConstraintLayout cl_change_bind;
    private TitleLayout tl_title;
    private TextView tv_device_name;
    private TextView tv_video_name;
    private VideoSettingContract.Presenter presenter;
    /**
     * These empty defaults are overwritten in onCreate, so any extra missing from the Intent
     * leaves its field null rather than empty.
     */
    private String video_name = "";
    private String device_name = "";
    private String video_sn = "";
    private String device_sn = "";
    private String videoKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_setting);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_video_name = (TextView) findViewById(R.id.tv_video_name);
        tl_title = (TitleLayout) findViewById(R.id.tl_title);
        cl_change_bind = (ConstraintLayout) findViewById(R.id.cl_change_bind);
        Intent intent = getIntent();
        video_name = intent.getStringExtra("video_name");
        device_name = intent.getStringExtra("device_name");
        video_sn = intent.getStringExtra("videoserialno");
        device_sn = intent.getStringExtra("device_sn");
        videoKey = intent.getStringExtra("video_key");

        // The video name serves as both the title and the body text, so a null extra shows no text
        // in either place.
        tl_title.setTitle(video_name);
        tl_title.setLeftButtonListener(this);
        tl_title.setRightVisible(View.GONE);
        tv_video_name.setText(video_name);
        tv_device_name.setText(device_name);
        cl_change_bind.setOnClickListener(this);
        // The new presenter is not kept here; the presenter field is filled only when setPresenter
        // is called.
        new VideoSettingPresenter(this, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's left button and the change-bind row share this listener, so the view id
            // decides which action runs.
            case R.id.iv_left:
                finish();
                break;
            case R.id.cl_change_bind:
                Intent intent = new Intent(VideoSettingActivity.this, DeviceBindVideoActivity.class);
                // The flags tell the binding screen that it was opened from settings rather than
                // from registration, and the serials identify which pairing to change.
                intent.putExtra("isFromRegister", false);
                intent.putExtra("where_page_from", Flags.SETTING_WITH_VIDEO);
                intent.putExtra("videoserialno",video_sn);
                intent.putExtra("device_sn",device_sn);
                intent.putExtra("video_key",videoKey);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void failed(T result) {

    }

    @Override
    public void error(Throwable err) {
        CLog.e(getClass().getName(),err.getMessage());
    }

    @Override
    public void setPresenter(VideoSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void succeed(T result) {

    }
    /**
     * Runs on the main thread, so finish() can be called directly while this activity is
     * registered as a subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishSettingActivity finishSettingActivity) {
        finish();
    }
}
