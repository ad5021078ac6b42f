// Stand-in for the EZVIZ Open SDK (camera SDK): a player that decodes nothing and reports its states through the handler.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

/**
 * Messages: 102 live view started, 103 live view failed, 133 live view stopped, 123 a PTZ command
 * done; 205 playback started, 206 playback failed, 221 playback stopped, 201 playback reached the
 * record's end. Failures carry an ErrorInfo as obj.
 */
public class EZPlayer {
    private final EZOpenSDK sdk;
    private final String serial;
    private volatile Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private volatile boolean realPlaying;
    private volatile EZDeviceRecordFile record;
    private long position;
    private long resumedAt;
    private boolean paused;
    private boolean ended;
    private volatile boolean regionShown;

    EZPlayer(EZOpenSDK sdk, String serial) {
        this.sdk = sdk;
        this.serial = serial;
    }

    /**
     * Stored but never read here, whereas the EZVIZ SDK uses it to decrypt an encrypted camera's
     * video.
     */
    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The holder is kept but never drawn on, whereas EZPlayer renders the video into it.
     */
    public void setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public boolean startRealPlay() {
        try {
            sdk.device(serial);
        } catch (BaseException e) {
            send(103, new ErrorInfo(e.getErrorCode(), e.getMessage()));
            return false;
        }
        realPlaying = true;
        send(102, null);
        return true;
    }

    public boolean stopRealPlay() {
        if (realPlaying) {
            realPlaying = false;
            send(133, null);
        }
        return true;
    }

    /**
     * Does nothing and returns true, since this stub has no voice talk to stop.
     */
    public boolean stopVoiceTalk() {
        return true;
    }

    public void release() {
        realPlaying = false;
        record = null;
        sdk.players.remove(this);
    }

    public synchronized boolean startPlayback(EZDeviceRecordFile file) {
        try {
            if (!sdk.device(serial).records.contains(file)) {
                send(206, new ErrorInfo(0, "录像不存在"));
                return false;
            }
        } catch (BaseException e) {
            send(206, new ErrorInfo(e.getErrorCode(), e.getMessage()));
            return false;
        }
        record = file;
        position = file.getStartTime().getTimeInMillis();
        resumedAt = SystemClock.uptimeMillis();
        paused = false;
        ended = false;
        send(205, null);
        return true;
    }

    public synchronized boolean stopPlayback() {
        if (record != null) {
            record = null;
            send(221, null);
        }
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (record == null || paused) {
            return false;
        }
        position = current();
        paused = true;
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (record == null || !paused) {
            return false;
        }
        resumedAt = SystemClock.uptimeMillis();
        paused = false;
        return true;
    }

    public synchronized boolean seekPlayback(Calendar time) {
        if (record == null) {
            return false;
        }
        position = Math.max(record.getStartTime().getTimeInMillis(), Math.min(time.getTimeInMillis(), record.getStopTime().getTimeInMillis()));
        resumedAt = SystemClock.uptimeMillis();
        return true;
    }

    /** The time in the picture: now for live view, the position in the record for playback. */
    public synchronized Calendar getOSDTime() {
        if (record != null) {
            long t = current();
            if (t >= record.getStopTime().getTimeInMillis() && !ended) {
                ended = true;
                send(201, null);
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            return c;
        }
        return realPlaying ? Calendar.getInstance() : null;
    }

    private long current() {
        long t = paused ? position : position + SystemClock.uptimeMillis() - resumedAt;
        return Math.min(t, record.getStopTime().getTimeInMillis());
    }

    /** A blank frame while something plays, else null. */
    public Bitmap capturePicture() {
        return realPlaying || record != null ? Bitmap.createBitmap(64, 36, Bitmap.Config.RGB_565) : null;
    }

    public void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        if (!realPlaying && record == null) {
            throw new BaseException("未在播放", 0);
        }
        regionShown = enable;
    }

    /** Whether the picture shows a zoomed-in region (setDisplayRegion(true, ...)) rather than the whole frame. */
    public boolean isDisplayRegionEnabled() {
        return regionShown;
    }

    void ptzDone(String deviceSerial) {
        if (realPlaying && serial.equals(deviceSerial)) {
            send(123, null);
        }
    }

    private void send(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(what, obj).sendToTarget();
        }
    }
}
