/*
 * Declares the camera control contract: an init/unInit lifecycle reported through ActionCallback,
 * then reactive operations that connect a camera, play live video into a HiGLMonitor view, drive
 * direction, zoom, focus, presets and cruise, and fetch a snapshot. Except for init, unInit and
 * connectCamera, every operation is addressed by a device id plus channel id. Most results come
 * back as an RxJava Observable of Boolean, while the snapshot emits a Bitmap.
 */
package com.belvizo.camera.monitor;

import android.content.Context;
import android.graphics.Bitmap;

import com.hichip.control.HiGLMonitor;

import io.reactivex.Observable;

public interface CameraMonitorApi {

    /**
     * The lifecycle calls report through the callback instead of an Observable, so their outcome
     * arrives only as onSuccess or onFail.
     */
    void init(final Context context, final ActionCallback callback);

    void unInit(final ActionCallback callback);

    Observable<Boolean> connectCamera(final CameraOption option);

    Observable<Boolean> disconnectCamera(final String deviceId, final String channelId);

    /**
     * Unlike stopLiveWatch, this returns nothing, so the caller gets no completion or error
     * signal.
     */
    void destroyLiveWatch(final String deviceId, String channelId);

    Observable<Boolean> startLiveWatch(final String deviceId, String channelId, final HiGLMonitor monitor);

    Observable<Boolean> stopLiveWatch(final String deviceId, String channelId);

    Observable<Boolean> pauseLiveWatch(final String deviceId, String channelId);

    Observable<Boolean> resumeLiveWatch(final String deviceId, String channelId);

    Observable<Boolean> changeDirection(final String deviceId, String channelId, DirectionEnum direction);

    /**
     * Zoom and focus are split into start and stop calls, so a motion begun by a start call is
     * ended by the matching stop call.
     */
    Observable<Boolean> startZoomInCamera(final String deviceId, String channelId);

    Observable<Boolean> stopZoomInCamera(final String deviceId, String channelId);

    Observable<Boolean> startZoomOutCamera(final String deviceId, String channelId);

    Observable<Boolean> stopZoomOutCamera(final String deviceId, String channelId);

    Observable<Boolean> startFocusIn(final String deviceId, String channelId);

    Observable<Boolean> stopFocusIn(final String deviceId, String channelId);

    Observable<Boolean> startFocusOut(final String deviceId, String channelId);

    Observable<Boolean> stopFocusOut(final String deviceId, String channelId);

    /**
     * The int index identifies a preset slot that moveToPresetPoint later uses.
     */
    Observable<Boolean> setupPresetPoint(final String deviceId, String channelId, int index);

    Observable<Boolean> moveToPresetPoint(final String deviceId, String channelId, int index);

    Observable<Boolean> startCruise(final String deviceId, String channelId);

    Observable<Boolean> stopCruise(final String deviceId, String channelId);

    Observable<Bitmap> getCameraSnapshot(final String deviceId, String channelId);

    interface ActionCallback {
        void onSuccess();
        void onFail();
    }
}
