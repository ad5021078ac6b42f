/*
 * Dispatches playback messages to a FullscreenVideoActivity held by a weak reference, so a queued
 * message neither keeps the activity alive nor touches it after it is collected. The success
 * message binds the player to the surface, calls operationVideo, shows pan/tilt and zoom controls
 * according to videoType and hides the loading indicator. Failure shows the indicator again and
 * logs the ErrorInfo fields, while the two remaining codes either call operationVideo again or
 * stop the timer and finish the activity.
 */
package com.valbezo.haihe.yangyubao.Handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.activity.FullscreenVideoActivity;
import com.videogo.errorlayer.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * 全屏handler
 */

public class FullScreenHandler extends Handler {

    /**
     * Weak so a handler with messages still queued does not hold the activity in memory.
     */
    private WeakReference<FullscreenVideoActivity> reference;

    /**
     * Uses Handler's no-argument constructor, so messages are handled on the looper of the thread
     * that builds this object.
     */
    public FullScreenHandler(FullscreenVideoActivity activity) {
        this.reference = new WeakReference<FullscreenVideoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        FullscreenVideoActivity activity = reference.get();
        // Once the activity has been collected there is nothing left to update.
        if (activity == null) {
            return;
        }

        super.handleMessage(msg);
        CLog.e("fsmsg","coce:"+String.valueOf(msg.what));
        // Any other what value is only logged above.
        switch (msg.what) {
            case 102:
                /**播放成功*/
                CLog.e(getClass().getName(), "播放成功");
                if (activity.ezPlayer != null) {
                    activity.sv_surface.setEzPlayer(activity.ezPlayer);
                    activity.operationVideo();
                }
                if (activity.fc_control != null) {
                    // videoType 0 hides pan/tilt, 1 shows it, 2 shows it with zoom, 3 shows it and
                    // hides zoom; any other value leaves both controls as they are.
                    switch (activity.videoType) {
                        case 0:
                            activity.fc_control.setPztGone();
                            CLog.e(getClass().getName(), "不支持");
                            break;
                        case 1:
                            /**支持云台*/
                            activity.fc_control.setPztVisible();
                            CLog.e(getClass().getName(), "支持云台");
                            break;
                        case 2:
                            activity.fc_control.setPztVisible();
                            activity.fc_control.setZoomVisible();
                            CLog.e(getClass().getName(), "支持云台和变焦");
                            break;
                        case 3:
                            activity.fc_control.setPztVisible();
                            activity.fc_control.setZoomGone();
                            CLog.e(getClass().getName(), "支持云台不支持变焦");
                            break;
                    }
                }
                // These run even when ezPlayer was null, so the surface is scaled and given
                // listeners either way.
                activity.sv_surface.setScale();
                activity.sv_surface.setListener();
                activity.pb_loading.setVisibility(View.GONE);
                break;
            case 103:
                /**播放失败*/
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                int code = errorInfo.errorCode;
                String moduleCode = errorInfo.moduleCode;
                String description = errorInfo.description;
                String sulution = errorInfo.sulution;
                activity.pb_loading.setVisibility(View.VISIBLE);
                CLog.e(getClass().getName(), "播放失败:" + "错误代码——" + code + "\n失败描述:" + description + "\n解决方案:" + sulution);

                break;
            case 123:
                CLog.e(getClass().getName(), "ptz control OK");
                activity.operationVideo();
                break;
            case 133:
                CLog.e(getClass().getName(), "播放停止");
                activity.stopTimer();
                activity.finish();

                break;
        }
    }
}
