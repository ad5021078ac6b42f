/*
 * Forwards every camera operation of CameraMonitorApi to one lazily created
 * CameraMonitorImplByHiChip, held in a process-wide singleton. init() must run first: it stores
 * the Context, and each other method calls ensureInit(), which throws when no Context is stored
 * and otherwise builds the implementation on first use. The proxy adds no logic of its own, so
 * results, Observables and callbacks come straight from the implementation.
 */
package com.belvizo.camera.monitor;

import android.content.Context;
import android.graphics.Bitmap;

import com.hichip.control.HiGLMonitor;

import io.reactivex.Observable;

/**
 * 摄像机监听
 */
public class CameraMonitorProxy implements CameraMonitorApi {


    /**
     * Created once by ensureInit() and kept afterwards; a later init() with another Context reuses
     * it rather than building a new one.
     */
    private CameraMonitorApi mImpl;

    /**
     * Set only by init(); while it is null every other method throws NullPointerException.
     */
    private Context mContext;

    /**
     * Private so the only instance is SingleHolder.INSTANCE.
     */
    private CameraMonitorProxy() {
    }

    public static CameraMonitorProxy get() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded, on the first get() call,
     * and the JVM runs that class initialization only once even under concurrent get() calls.
     */
    private static final class SingleHolder {
        private static final CameraMonitorProxy INSTANCE = new CameraMonitorProxy();
    }

    /**
     * Shared by all forwarding methods; the Context test comes first, so calling anything before
     * init() fails with NullPointerException instead of building an implementation without a
     * Context.
     */
    private void ensureInit() {
        if (mContext == null) {
            throw new NullPointerException("请先调用init()进行初始化");
        }

        if (mImpl == null)
            mImpl = new CameraMonitorImplByHiChip(mContext);
    }

    @Override
    public void init(Context context, ActionCallback callback) {
        // The Context must be stored before ensureInit(), otherwise the first init() itself would
        // throw.
        this.mContext = context;
        ensureInit();
        mImpl.init(context, callback);
    }

    @Override
    public void unInit(ActionCallback callback) {
        // unInit() leaves mImpl and mContext in place, so later calls keep using the same
        // implementation without another init().
        ensureInit();
        mImpl.unInit(callback);
    }

    @Override
    public Observable<Boolean> connectCamera(CameraOption camOpt) {
        ensureInit();
        return mImpl.connectCamera(camOpt);
    }

    @Override
    public Observable<Boolean> disconnectCamera(String hostId, String cameraId) {
        ensureInit();
        return mImpl.disconnectCamera(hostId, cameraId);
    }

    /**
     * The HiGLMonitor is handed to the implementation untouched, together with the host and camera
     * ids.
     */
    @Override
    public Observable<Boolean> startLiveWatch(String hostId, String cameraId, HiGLMonitor hiGLMonitor) {
        ensureInit();
        return mImpl.startLiveWatch(hostId, cameraId, hiGLMonitor);
    }

    @Override
    public Observable<Boolean> stopLiveWatch(String hostId, String cameraId) {
        ensureInit();
        return mImpl.stopLiveWatch(hostId, cameraId);
    }

    @Override
    public Observable<Boolean> resumeLiveWatch(String hostId, String cameraId) {
        ensureInit();
        return mImpl.resumeLiveWatch(hostId, cameraId);
    }

    @Override
    public Observable<Boolean> pauseLiveWatch(String hostId, String cameraId) {
        ensureInit();
        return mImpl.pauseLiveWatch(hostId, cameraId);
    }

    @Override
    public void destroyLiveWatch(String hostId, String cameraId) {
        ensureInit();
        mImpl.destroyLiveWatch(hostId, cameraId);
    }

    @Override
    public Observable<Bitmap> getCameraSnapshot(String hostId, String cameraId) {
        ensureInit();
        return mImpl.getCameraSnapshot(hostId, cameraId);
    }

    /**
     * The preset index is forwarded as given; no range check happens here.
     */
    @Override
    public Observable<Boolean> setupPresetPoint(String hostId, String cameraId, int index) {
        ensureInit();
        return mImpl.setupPresetPoint(hostId, cameraId, index);
    }

    @Override
    public Observable<Boolean> moveToPresetPoint(String hostId, String cameraId, int index) {
        ensureInit();
        return mImpl.moveToPresetPoint(hostId, cameraId, index);
    }

    /**
     * Zoom and focus work as start/stop pairs forwarded one to one; nothing here tracks whether a
     * start has a matching stop.
     */
    @Override
    public Observable<Boolean> startZoomInCamera(String hostId, String cameraId) {
        ensureInit();
        return mImpl.startZoomInCamera(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> stopZoomInCamera(String hostId, String cameraId) {
        ensureInit();
        return mImpl.stopZoomInCamera(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> startZoomOutCamera(String hostId, String cameraId) {
        ensureInit();
        return mImpl.startZoomOutCamera(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> stopZoomOutCamera(String hostId, String cameraId) {
        ensureInit();
        return mImpl.stopZoomOutCamera(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> startFocusIn(String hostId, String cameraId) {
        ensureInit();
        return mImpl.startFocusIn(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> stopFocusIn(String hostId, String cameraId) {
        ensureInit();
        return mImpl.stopFocusIn(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> startFocusOut(String hostId, String cameraId) {
        ensureInit();
        return mImpl.startFocusOut(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> stopFocusOut(String hostId, String cameraId) {
        ensureInit();
        return mImpl.stopFocusOut(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> changeDirection(String hostId, String cameraId, DirectionEnum directionEnum) {
        ensureInit();
        return mImpl.changeDirection(hostId,cameraId,directionEnum);
    }

    @Override
    public Observable<Boolean> startCruise(String hostId, String cameraId) {
        ensureInit();
        return mImpl.startCruise(hostId,cameraId);
    }

    @Override
    public Observable<Boolean> stopCruise(String hostId, String cameraId) {
        ensureInit();
        return mImpl.stopCruise(hostId,cameraId);
    }
}
