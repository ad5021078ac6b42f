/*
 * Keeps camera SDK connections in a map keyed by device and channel, and turns each camera action
 * into a cold RxJava Observable. connectCamera must run first for a pair: it creates and stores
 * the HiCamera. Every other per-pair action finds its camera by the same key, and those going
 * through onCamera yield false when nothing is stored. disconnectCamera and unInit remove entries.
 * The map is shared across threads and guarded by this object's monitor.
 */
package com.belvizo.camera.monitor;

import android.content.Context;
import android.graphics.Bitmap;

import com.hichip.control.HiCamera;
import com.hichip.control.HiGLMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * HiChip cameras through the HiChip SDK: one connection (HiCamera) per deviceId plus channelId.
 * Each Observable runs its call when subscribed and emits whether it took effect.
 */
public class CameraMonitorImplByHiChip implements CameraMonitorApi {

    /**
     * Keys come from key(), e.g. device "A1" and channel "2" give "A1/2"; each read and write
     * holds this instance's monitor, the same one the synchronized unInit takes.
     */
    private final Map<String, HiCamera> mCameras = new HashMap<>();
    private Context mContext;

    public CameraMonitorImplByHiChip(Context context) {
        mContext = context;
    }

    /**
     * One action on a connected camera; its boolean becomes the Observable's item, so an SDK call
     * that returns false reads the same as a missing connection.
     */
    private interface Call {
        boolean run(HiCamera camera);
    }

    private static String key(String deviceId, String channelId) {
        return deviceId + "/" + channelId;
    }

    /** Runs the call on the pair's connection; false when the pair is not connected. */
    private Observable<Boolean> onCamera(final String deviceId, final String channelId, final Call call) {
        // fromCallable defers the lookup to subscription time, so the pair must be connected when
        // the caller subscribes, not when it builds the Observable.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HiCamera camera;
                // Only the lookup holds the lock; the SDK call runs outside it, so a slow action
                // does not hold up other threads' lookups.
                synchronized (CameraMonitorImplByHiChip.this) {
                    camera = mCameras.get(key(deviceId, channelId));
                }
                // Short-circuits: with no stored camera the call is never made, and the item is
                // false rather than an error.
                return camera != null && call.run(camera);
            }
        });
    }

    @Override
    public void init(Context context, ActionCallback callback) {
        // Replaces the constructor's context with the application context; the callback, when
        // given, always hears success.
        mContext = context.getApplicationContext();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public synchronized void unInit(ActionCallback callback) {
        // Disconnect results are ignored and the map is emptied regardless, so after unInit every
        // pair needs connectCamera again.
        for (HiCamera camera : mCameras.values()) {
            camera.disconnect();
        }
        mCameras.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public Observable<Boolean> connectCamera(final CameraOption option) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check and the put share one lock, so two subscribers for the same pair
                // cannot both store a camera; connect() runs under it, so other lookups wait until
                // it returns.
                synchronized (CameraMonitorImplByHiChip.this) {
                    String key = key(option.getHostId(), option.getCameraId());
                    // An existing entry counts as success without reconnecting or checking the
                    // credentials in option.
                    if (mCameras.containsKey(key)) {
                        return true;
                    }
                    HiCamera camera = new HiCamera(option.getCameraId(), option.getUsername(), option.getPassword());
                    // A failed connect stores nothing, so a later subscribe starts again from
                    // scratch.
                    if (!camera.connect()) {
                        return false;
                    }
                    mCameras.put(key, camera);
                    return true;
                }
            }
        });
    }

    @Override
    public Observable<Boolean> disconnectCamera(final String deviceId, final String channelId) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HiCamera camera;
                synchronized (CameraMonitorImplByHiChip.this) {
                    // Removed before disconnecting, so even when disconnect() returns false the
                    // pair is no longer known here.
                    camera = mCameras.remove(key(deviceId, channelId));
                }
                return camera != null && camera.disconnect();
            }
        });
    }

    /** Ends the watch and the connection of this pair. */
    @Override
    public void destroyLiveWatch(String deviceId, String channelId) {
        // Subscribing without a scheduler runs the disconnect on the calling thread before this
        // returns; its Boolean is dropped.
        disconnectCamera(deviceId, channelId).subscribe();
    }

    @Override
    public Observable<Boolean> startLiveWatch(String deviceId, String channelId, final HiGLMonitor monitor) {
        return onCamera(deviceId, channelId, camera -> camera.startLiveShow(monitor));
    }

    @Override
    public Observable<Boolean> stopLiveWatch(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, HiCamera::stopLiveShow);
    }

    @Override
    public Observable<Boolean> pauseLiveWatch(String deviceId, String channelId) {
        // Pause and resume are one SDK call with a flag: true pauses, false resumes.
        return onCamera(deviceId, channelId, camera -> camera.pauseLiveShow(true));
    }

    @Override
    public Observable<Boolean> resumeLiveWatch(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.pauseLiveShow(false));
    }

    @Override
    public Observable<Boolean> changeDirection(String deviceId, String channelId, final DirectionEnum direction) {
        return onCamera(deviceId, channelId, camera -> {
            // Steps are signed unit pairs: x is -1 for left and 1 for right, y is 1 for up and -1
            // for down; any other constant yields false with no SDK call.
            switch (direction) {
                case LEFT:
                    return camera.move(-1, 0);
                case RIGHT:
                    return camera.move(1, 0);
                case UP:
                    return camera.move(0, 1);
                case DOWN:
                    return camera.move(0, -1);
                default:
                    return false;
            }
        });
    }

    @Override
    public Observable<Boolean> startZoomInCamera(String deviceId, String channelId) {
        // All eight lens methods share one call: zoom passes true first and focus false, 1 for in
        // and -1 for out, and true to start and false to stop.
        return onCamera(deviceId, channelId, camera -> camera.lens(true, 1, true));
    }

    @Override
    public Observable<Boolean> stopZoomInCamera(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.lens(true, 1, false));
    }

    @Override
    public Observable<Boolean> startZoomOutCamera(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.lens(true, -1, true));
    }

    @Override
    public Observable<Boolean> stopZoomOutCamera(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.lens(true, -1, false));
    }

    @Override
    public Observable<Boolean> startFocusIn(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.lens(false, 1, true));
    }

    @Override
    public Observable<Boolean> stopFocusIn(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.lens(false, 1, false));
    }

    @Override
    public Observable<Boolean> startFocusOut(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.lens(false, -1, true));
    }

    @Override
    public Observable<Boolean> stopFocusOut(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.lens(false, -1, false));
    }

    @Override
    public Observable<Boolean> setupPresetPoint(String deviceId, String channelId, final int index) {
        return onCamera(deviceId, channelId, camera -> camera.setPreset(index));
    }

    @Override
    public Observable<Boolean> moveToPresetPoint(String deviceId, String channelId, final int index) {
        return onCamera(deviceId, channelId, camera -> camera.gotoPreset(index));
    }

    @Override
    public Observable<Boolean> startCruise(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.cruise(true));
    }

    @Override
    public Observable<Boolean> stopCruise(String deviceId, String channelId) {
        return onCamera(deviceId, channelId, camera -> camera.cruise(false));
    }

    /** The watched picture as a bitmap; an error when nothing is being watched. */
    @Override
    public Observable<Bitmap> getCameraSnapshot(final String deviceId, final String channelId) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                HiCamera camera;
                synchronized (CameraMonitorImplByHiChip.this) {
                    camera = mCameras.get(key(deviceId, channelId));
                }
                // An unconnected pair and a null snapshot from the SDK end the same way.
                Bitmap bitmap = camera == null ? null : camera.snapshot();
                if (bitmap == null) {
                    // Thrown inside the callable, so subscribers get it through onError rather
                    // than from the call that built the Observable.
                    throw new IllegalStateException("没有正在观看的视频");
                }
                return bitmap;
            }
        });
    }
}
