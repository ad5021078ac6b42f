/*
 * Plays a live camera stream full screen through the EZ video SDK, using the device serial and
 * verify code taken from the launching intent. onCreate reads the extras and may request a new
 * video level on an IO thread. It then creates the player, wires it to a handler, the surface and
 * the control view, and starts playing. onStart and onStop resume and stop the stream as the
 * screen becomes visible or hidden, using the stopped flag. A repeating timer counts idle 3-second
 * ticks and stops playback once operationVideo has not reset it for long enough, and onDestroy
 * disposes the request, releases the player and cancels the timer.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Handler.FullScreenHandler;
import com.valbezo.haihe.yangyubao.Interface.ISurfaceClick;
import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.theUi.FullScreenControlView;
import com.valbezo.haihe.yangyubao.theUi.MySurfaceView;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  全屏视频播放界面
 */
public class FullscreenVideoActivity extends BaseActivity {

    /**
     * Handle for the video-level request, disposed in onDestroy so its subscription does not
     * outlive the activity.
     */
    private Disposable changeVideoQuality;
    private String     videoSn            = "";
    private String     videoKey           = "";
    /**
     * Comes from the "video_type" extra and defaults to 0; any non-zero value makes onCreate send
     * the video-level request.
     */
    public  int videoType = 0;
    /**
     * These are public, so the handler and the control view, which both receive this activity, can
     * reach the player, surface, spinner and controls through it.
     */
    public EZPlayer ezPlayer;
    public  MySurfaceView sv_surface;
    public  ProgressBar   pb_loading;
    public  FullScreenControlView fc_control;

    private Timer   timer;
    private boolean isControlViewShow = true; // 控制器是否显示
    /**
     * Number of 3-second timer ticks since the last reset. The timer thread increments it, and the
     * main thread sets it back to 0.
     */
    private int     cntVideoPlay; // 计时器
    private boolean stopped = false; // onStop停止了播放，onStart才重新播放（首次播放在onCreate）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);

        Intent i = getIntent();
        videoSn = i.getStringExtra("videoserialno");
        videoKey = i.getStringExtra("video_key");
        videoType = i.getIntExtra("video_type", 0);
        CLog.e(getClass().getName(), "获取的视频类型是：" + videoType);

        sv_surface = (MySurfaceView) findViewById(R.id.sv_surface);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);

        fc_control = findViewById(R.id.fc_control);
        fc_control.setParentForm(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a missing serial or code the method returns before the player is created, so
        // ezPlayer stays null and onStart, onStop and onDestroy skip all player work.
        if (TextUtils.isEmpty(videoSn) || TextUtils.isEmpty(videoKey)) {
            showToast("未知错误,请重试");
            return;
        }

        if (videoType != 0 && MyApplication.getEzOpenSDK() != null) {
            if (changeVideoQuality != null) {
                changeVideoQuality.dispose();
                changeVideoQuality = null;
            }

            if (changeVideoQuality == null) {
                // setVideoLevel runs on an IO thread and its result is only logged; if it throws
                // BaseException nothing is emitted and the stack trace is printed.
                changeVideoQuality = Observable
                        .create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> t) {
                                try {
                                    t.onNext(MyApplication.getEzOpenSDK().setVideoLevel(videoSn, 1, 2));
                                } catch (BaseException e) {
                                    if (changeVideoQuality != null) {
                                        changeVideoQuality.dispose();
                                    }
                                    e.printStackTrace();
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                CLog.e(getClass().getName(), "改变视频质量" + aBoolean);
                            }
                        });
            }
        }

        // 给控制器设置视频序列号
        fc_control.setVideoSn(videoSn);

        // Checked again because the video-level block above only runs when the SDK exists; without
        // it no player is created.
        if (MyApplication.getEzOpenSDK() == null) {
            showToast("未知错误");
            return;
        }


        // The verify code, the handler and the surface holder are all set on the player before
        // startRealPlay is called.
        ezPlayer = MyApplication.getEzOpenSDK().createPlayer(videoSn, 1);
        //设置萤石云视频直播验证码
        ezPlayer.setPlayVerifyCode(videoKey);
        ezPlayer.setHandler(new FullScreenHandler(this));
        ezPlayer.setSurfaceHold(sv_surface.getHolder());
        ezPlayer.startRealPlay();

        // Each single tap on the surface flips the control bar between GONE and VISIBLE, and
        // isControlViewShow records the current state.
        sv_surface.setCanSingleClick(true);
        sv_surface.setiSurfaceClick(new ISurfaceClick() {
            @Override
            public void doSingleClick() {
                if (isControlViewShow) {
                    fc_control.setVisibility(View.GONE);
                    isControlViewShow = false;
                } else {
                    fc_control.setVisibility(View.VISIBLE);
                    isControlViewShow = true;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ezPlayer != null) {
            // The first onStart follows onCreate, which already started the stream, so stopped is
            // false and it is not started twice; a return after onStop restarts it. startTimer
            // runs on every start and resets the idle count.
            if (stopped) {
                stopped = false;
                ezPlayer.startRealPlay();
            }
            startTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ezPlayer != null) {
            // The timer is not cancelled here and keeps ticking while the screen is hidden; the
            // next onStart resets its count.
            ezPlayer.stopRealPlay();
            stopped = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeVideoQuality != null) {
            changeVideoQuality.dispose();
            changeVideoQuality = null;
        }
        if (fc_control != null) {
            fc_control.doDestroy();
        }

        // The stream and voice talk are stopped before release, and then the surface is released
        // and hidden.
        if (ezPlayer != null) {
            ezPlayer.stopRealPlay();
            ezPlayer.stopVoiceTalk();
            ezPlayer.release();
            sv_surface.getHolder().getSurface().release();
            sv_surface.setVisibility(View.GONE);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 视频操作时重置计时
     */
    public void operationVideo() {
        CLog.e("fstimer", "operationVideo");
        // Sets the idle count back to 0, which restarts the window before playback is stopped; any
        // code holding this activity can call it.
        cntVideoPlay = 0;
    }

    /**
     * 开始全屏查看接收Timer
     */
    public void startTimer() {
        cntVideoPlay = 0;
        // An existing timer is kept, so repeated onStart calls only reset the count and never
        // stack a second Timer.
        if (timer != null) {
            return;
        } else {
            initTimer();
        }
    }

    /**
     * 结束全屏查看接收Timer
     */
    public void stopTimer() {
        // Nulling the timer after cancel lets a later startTimer build a new one, since a
        // cancelled Timer cannot be scheduled again.
        if (timer == null) {
            return;
        } else {
            cntVideoPlay = 0;
            timer.cancel();
            timer = null;
            CLog.e("fstimer", "stop");
        }
    }

    private void initTimer() {
        CLog.e("fstimer", "start");
        timer = new Timer();
        // The first tick comes after 3 s and then one every 3 s, on the Timer's own thread. With
        // no resets the count reaches 21 on the tick at 63 s, and stopRealPlay is called on that
        // tick and every later one until the count is reset.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                cntVideoPlay++;
                CLog.e("fstimer", "cntVideoPlay:" + cntVideoPlay);
                if (cntVideoPlay > 20) { // 如果一分钟内没人操作视频，就停止播放
                    ezPlayer.stopRealPlay();
                }
            }
        }, 3 * 1000, 3 * 1000);
    }

}
