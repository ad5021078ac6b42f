/*
 * Plays a recorded video file full screen through an EZOpenSDK player. onCreate reads the device
 * serial, the verify code and the record from the intent's bundle. It then creates the player,
 * binds it to the surface view's holder and starts playback. The player reports status to a static
 * handler that shows toasts and, on message 205, hands the player to the surface view. onStop and
 * onStart stop and restart playback of the same record, and onDestroy releases the surface, the
 * player and any pending handler messages.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.theUi.MySurfaceView;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 回放视频全屏
 */

public class RecordFullScreenActivity extends BaseActivity{

    private EZPlayer player;
    private MySurfaceView sv_record;
    private EZDeviceRecordFile ezDeviceRecordFile;
    private String videoSn = "";
    private String videoKey = "";
    /**
     * Set when onStop stops playback. onCreate starts the first playback, so onStart restarts
     * only what onStop stopped.
     */
    private boolean stopped = false;
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_play);
        Intent intent = getIntent();
        // Callers must put the serial, the verify code and the record in a Bundle stored under the
        // key bundle.
        Bundle bundle = intent.getBundleExtra("bundle");
        videoSn = bundle.getString("videoserialno");
        videoKey = bundle.getString("video_key");
        ezDeviceRecordFile = bundle.getParcelable("record");
        // Without a record the screen stays open with neither the player nor the surface view set
        // up; the lifecycle methods below check for null to cover this case.
        if(ezDeviceRecordFile==null){
            return;
        }

        Calendar beginTime = ezDeviceRecordFile.getStartTime();
        Calendar stopTime = ezDeviceRecordFile.getStopTime();
        long finalTime = stopTime.getTimeInMillis();
        long startTime = beginTime.getTimeInMillis();
        sv_record = (MySurfaceView) findViewById(R.id.sv_record);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        player = EZOpenSDK.getInstance().createPlayer(videoSn,1);
        // The handler, surface holder and verify code are all set before startPlayback, so the
        // first playback already has somewhere to draw and to report status.
        player.setHandler(myHandler);

        player.setSurfaceHold(sv_record.getHolder());
        player.setPlayVerifyCode(videoKey);
        player.startPlayback(ezDeviceRecordFile);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate; stopped is still false then, so the playback
        // started in onCreate is not started a second time.
        if(player!=null&&ezDeviceRecordFile!=null&&stopped){
            stopped=false;
            player.startPlayback(ezDeviceRecordFile);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(player!=null){
            // Playback stops whenever the screen stops being visible, and stopped records that
            // onStart must resume it.
            player.stopPlayback();
            stopped=true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sv_record is not set when onCreate returned early without a record
        if (sv_record != null) {
            // The surface is released and hidden before the player, and only when onCreate got far
            // enough to look up the view.
            sv_record.getHolder().getSurface().release();
            sv_record.setVisibility(View.GONE);
        }
        if (null != player){
            // The player is stopped before it is released.
            player.stopPlayback();
            player.release();
        }
        // Pending messages are dropped so that none reach handleMessage after the player and the
        // surface are gone.
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
    }

    /**
     * Being static and holding the activity only through a weak reference, the handler does not
     * keep a finished activity reachable.
     */
    private static class MyHandler extends Handler{

        private WeakReference<RecordFullScreenActivity> reference;
        public MyHandler(RecordFullScreenActivity activity){
            reference = new WeakReference<RecordFullScreenActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecordFullScreenActivity activity = reference.get();
            // Once the activity has been collected there is nothing left to update.
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            CLog.e(getClass().getName(),"信息是："+msg.what);
            switch (msg.what) {
                case 206:
                    // For 206 the message object carries an ErrorInfo; a failure toast is shown
                    // and its code, description and solution are logged.
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    CLog.e(getClass().getName(),"错误信息："+errorInfo.toString());
                    activity.showToast("播放失败");
                    int errorCode = errorInfo.errorCode;
                    String moduleCode = errorInfo.moduleCode;
                    String description = errorInfo.description;
                    String sulution = errorInfo.sulution;
                    CLog.e(getClass().getName(),"播放失败:"+"错误代码——"+errorCode+"\n失败描述:"+description+"\n解决方案:"+sulution);
                    break;
                case 205:
                    activity.showToast("播放成功");
                    // On 205 the surface view is scaled, given the current player and has its
                    // listener set.
                    activity.sv_record.setScale();
                    activity.sv_record.setEzPlayer(activity.player);
                    activity.sv_record.setListener();
                    break;
                case 221:
                    // Messages 221 and 201 only show a toast, with no change to the player or the
                    // surface.
                    activity.showToast("播放停止");
                    break;
                case 201:
                    activity.showToast("播放结束");
                    break;
                default:
                    break;
            }
        }
    }
}
