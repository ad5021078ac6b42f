/*
 * Handles playback messages for the channel video screen, reaching VideoWithChannelActivity
 * through a weak reference and returning early once it is gone. On success it snapshots the
 * current channel's player into a bitmap saved under that device's serial number, refreshes the
 * list and asks the presenter for device info. It then binds the player to the surface, hides
 * loading and enables full screen and the timer. On failure it disables taps and the timer and
 * either re-requests key and token or shows a message chosen by error code; on stop it offers a
 * replay button whose text depends on getOverDue.
 */
package com.valbezo.haihe.yangyubao.Handler;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valbezo.haihe.yangyubao.Utils.BitmapUtil;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.activity.VideoWithChannelActivity;
import com.valbezo.haihe.yangyubao.encapsulation.HaiKangVideo;
import com.valbezo.haihe.yangyubao.javaBean.VideoBean;
import com.videogo.errorlayer.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * 视频Activity的handler
 */

public class VideoWithChannelActivityHandler extends Handler {

    /**
     * The wildcard lets an activity of any type parameter use this handler.
     */
    private WeakReference<VideoWithChannelActivity<?>> reference;

    public VideoWithChannelActivityHandler(VideoWithChannelActivity<?> activity) {
        this.reference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VideoWithChannelActivity<?> activity = reference.get();
        // Once the activity has been collected there is nothing left to update.
        if (activity == null) {
            return;
        }
        super.handleMessage(msg);
        switch (msg.what) {
            /**播放成功*/
            case 102:
                CLog.e(getClass().getName(), "播放成功");
                /**播放成功，自动截屏*/
                int currentPosition = activity.currentPosition;
                // A null slot skips the snapshot and the list refresh, but the device-info request
                // below still runs.
                if (activity.videoObjects.get(currentPosition) != null) {
                    // Non-null slots are cast to HaiKangVideo; when capturePicture gives null
                    // nothing is saved.
                    Bitmap bitmap = ((HaiKangVideo) activity.videoObjects.get(currentPosition)).getEzPlayer().capturePicture();
                    if (bitmap != null) {
                        try {
                            // Save failures are logged and do not stop the rest of the playback
                            // setup.
                            BitmapUtil.saveBitmap(activity.getApplicationContext(), bitmap, activity.videoBeans.get(currentPosition).getSerialno());
                        } catch (Exception e) {
                            CLog.e("save picture", e.getMessage());
                        }
                    }
                    activity.videoListAdapter.notifyDataSetChanged();
                }
                activity.presenter.getDeviceInfo(activity.videoBeans.get(currentPosition).getSerialno());


                if (activity.videoObjects.get(activity.currentPosition) != null) {
                    HaiKangVideo video = (HaiKangVideo) activity.videoObjects.get(activity.currentPosition);
                    activity.vv_this_activity.sv_surface.setScale();
                    activity.vv_this_activity.sv_surface.setEzPlayer(video.getEzPlayer());
                    activity.vv_this_activity.sv_surface.setListener();
                }
                activity.vv_this_activity.hideLoading();
                activity.vv_this_activity.canClickFullScreen = true;
                activity.startTimer(true);
                CLog.e("video", "start play video");
                break;
            /**播放失败*/
            case 103:
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                int code = errorInfo.errorCode;
                String moduleCode = errorInfo.moduleCode;
                String description = errorInfo.description;
                String sulution = errorInfo.sulution;
                activity.vv_this_activity.tv_status.setVisibility(View.VISIBLE);
                // Single taps and full screen stay off until a later success enables full screen
                // again.
                activity.vv_this_activity.sv_surface.setCanSingleClick(false);
                activity.vv_this_activity.canClickFullScreen = false;
                activity.stopTimer();
                CLog.e(getClass().getName(), "播放失败:" + "错误代码——" + code + "\n失败描述:" + description + "\n解决方案:" + sulution);
                // 400902 shows a connecting status and asks the presenter for a new key and token
                // with argument 1 and the activity's accToken; the four listed codes show an
                // offline message; any other code appears in brackets, e.g. 12345 displays
                // 失败[12345].
                if (code == 400902) {
                    activity.vv_this_activity.tv_status.setText("连接中...");
                    activity.presenter.getKeyAndToken(1, activity.accToken);
                } else if (code == 120007 || code == 400901 || code == 120023 || code == 120024) {
                    activity.vv_this_activity.showLoading("设备不在线，请检查网络");
                } else {

                    activity.vv_this_activity.showLoading("失败[" + code + "]");
                }
                break;
            /**播放停止*/
            case 133:
                CLog.e(getClass().getName(), "播放停止");
                activity.vv_this_activity.canClickFullScreen = false;
                activity.stopTimer();
                // getOverDue picks between the two replay button texts.
                if (activity.getOverDue()) {
                    activity.vv_this_activity.showPlayButton("视频欠费，不能再播放");
                } else {
                    activity.vv_this_activity.showPlayButton("点击可再次播放");
                }
                break;
        }
    }
}
