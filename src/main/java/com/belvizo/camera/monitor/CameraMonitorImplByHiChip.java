package com.belvizo.camera.monitor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.hichip.control.HiGLMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * HiChip cameras: one session per deviceId plus channelId, holding the connection, the live watch
 * on its monitor, the lens (zoom, focus), the pan and tilt position and the preset positions.
 * Each Observable runs its operation when subscribed and emits whether it took effect.
 */
public class CameraMonitorImplByHiChip implements CameraMonitorApi {

    private final Map<String, Session> mSessions = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    public CameraMonitorImplByHiChip(Context context) {
        mContext = context;
    }

    private static final class Session {
        final CameraOption option;
        HiGLMonitor monitor;
        boolean paused;
        boolean cruising;
        int pan;
        int tilt;
        int zoom;
        int focus;
        /** 1 while zooming in, -1 while zooming out, 0 otherwise; the same for focus. */
        int zoomMotion;
        int focusMotion;
        final Map<Integer, int[]> presets = new HashMap<>();

        Session(CameraOption option) {
            this.option = option;
        }

        String frame() {
            return option.getCameraId() + " 水平" + pan + " 垂直" + tilt + " 变焦" + zoom
                    + (cruising ? " 巡航" : "") + (paused ? " 暂停" : "");
        }
    }

    private interface Action {
        boolean run(Session session);
    }

    private static String key(String deviceId, String channelId) {
        return deviceId + "/" + channelId;
    }

    private synchronized Session session(String deviceId, String channelId) {
        return mSessions.get(key(deviceId, channelId));
    }

    /** Runs the action on the connected session; false when the camera is not connected. */
    private Observable<Boolean> onSession(final String deviceId, final String channelId, final Action action) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (CameraMonitorImplByHiChip.this) {
                    Session session = session(deviceId, channelId);
                    if (session == null || !action.run(session)) {
                        return false;
                    }
                    show(session);
                    return true;
                }
            }
        });
    }

    /** Hands the watched picture to the session's monitor, on the main thread. */
    private void show(Session session) {
        final HiGLMonitor monitor = session.monitor;
        if (monitor == null) {
            return;
        }
        final String frame = session.frame();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                monitor.showFrame(frame);
            }
        });
    }

    private void clear(final HiGLMonitor monitor) {
        if (monitor == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                monitor.showFrame(null);
            }
        });
    }

    @Override
    public void init(Context context, ActionCallback callback) {
        mContext = context.getApplicationContext();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public synchronized void unInit(ActionCallback callback) {
        for (Session session : mSessions.values()) {
            clear(session.monitor);
        }
        mSessions.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public Observable<Boolean> connectCamera(final CameraOption option) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (isBlank(option.getCameraId()) || isBlank(option.getUsername()) || isBlank(option.getPassword())) {
                    return false;
                }
                synchronized (CameraMonitorImplByHiChip.this) {
                    String key = key(option.getHostId(), option.getCameraId());
                    if (!mSessions.containsKey(key)) {
                        mSessions.put(key, new Session(option));
                    }
                    return true;
                }
            }
        });
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    @Override
    public Observable<Boolean> disconnectCamera(final String deviceId, final String channelId) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (CameraMonitorImplByHiChip.this) {
                    Session session = mSessions.remove(key(deviceId, channelId));
                    if (session == null) {
                        return false;
                    }
                    clear(session.monitor);
                    return true;
                }
            }
        });
    }

    /** Ends the watch and the connection of this pair. */
    @Override
    public void destroyLiveWatch(String deviceId, String channelId) {
        disconnectCamera(deviceId, channelId).subscribe();
    }

    @Override
    public Observable<Boolean> startLiveWatch(String deviceId, String channelId, final HiGLMonitor monitor) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                if (monitor == null) {
                    return false;
                }
                if (session.monitor != null && session.monitor != monitor) {
                    clear(session.monitor);
                }
                session.monitor = monitor;
                session.paused = false;
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> stopLiveWatch(String deviceId, String channelId) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                if (session.monitor == null) {
                    return false;
                }
                clear(session.monitor);
                session.monitor = null;
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> pauseLiveWatch(String deviceId, String channelId) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                if (session.monitor == null) {
                    return false;
                }
                session.paused = true;
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> resumeLiveWatch(String deviceId, String channelId) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                if (session.monitor == null) {
                    return false;
                }
                session.paused = false;
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> changeDirection(String deviceId, String channelId, final DirectionEnum direction) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                switch (direction) {
                    case LEFT:
                        session.pan--;
                        break;
                    case RIGHT:
                        session.pan++;
                        break;
                    case UP:
                        session.tilt++;
                        break;
                    case DOWN:
                        session.tilt--;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /** A start begins a motion of the lens; its stop ends it one step further. */
    private Observable<Boolean> lens(String deviceId, String channelId, final boolean zoom, final int motion, final boolean start) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                int current = zoom ? session.zoomMotion : session.focusMotion;
                if (start ? current != 0 : current != motion) {
                    return false;
                }
                if (zoom) {
                    session.zoomMotion = start ? motion : 0;
                    session.zoom += start ? 0 : motion;
                } else {
                    session.focusMotion = start ? motion : 0;
                    session.focus += start ? 0 : motion;
                }
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> startZoomInCamera(String deviceId, String channelId) {
        return lens(deviceId, channelId, true, 1, true);
    }

    @Override
    public Observable<Boolean> stopZoomInCamera(String deviceId, String channelId) {
        return lens(deviceId, channelId, true, 1, false);
    }

    @Override
    public Observable<Boolean> startZoomOutCamera(String deviceId, String channelId) {
        return lens(deviceId, channelId, true, -1, true);
    }

    @Override
    public Observable<Boolean> stopZoomOutCamera(String deviceId, String channelId) {
        return lens(deviceId, channelId, true, -1, false);
    }

    @Override
    public Observable<Boolean> startFocusIn(String deviceId, String channelId) {
        return lens(deviceId, channelId, false, 1, true);
    }

    @Override
    public Observable<Boolean> stopFocusIn(String deviceId, String channelId) {
        return lens(deviceId, channelId, false, 1, false);
    }

    @Override
    public Observable<Boolean> startFocusOut(String deviceId, String channelId) {
        return lens(deviceId, channelId, false, -1, true);
    }

    @Override
    public Observable<Boolean> stopFocusOut(String deviceId, String channelId) {
        return lens(deviceId, channelId, false, -1, false);
    }

    @Override
    public Observable<Boolean> setupPresetPoint(String deviceId, String channelId, final int index) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                session.presets.put(index, new int[]{session.pan, session.tilt, session.zoom, session.focus});
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> moveToPresetPoint(String deviceId, String channelId, final int index) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                int[] position = session.presets.get(index);
                if (position == null) {
                    return false;
                }
                session.pan = position[0];
                session.tilt = position[1];
                session.zoom = position[2];
                session.focus = position[3];
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> startCruise(String deviceId, String channelId) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                if (session.cruising) {
                    return false;
                }
                session.cruising = true;
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> stopCruise(String deviceId, String channelId) {
        return onSession(deviceId, channelId, new Action() {
            @Override
            public boolean run(Session session) {
                if (!session.cruising) {
                    return false;
                }
                session.cruising = false;
                return true;
            }
        });
    }

    /** The watched picture as a bitmap; an error when nothing is being watched. */
    @Override
    public Observable<Bitmap> getCameraSnapshot(final String deviceId, final String channelId) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                String frame;
                synchronized (CameraMonitorImplByHiChip.this) {
                    Session session = session(deviceId, channelId);
                    if (session == null || session.monitor == null) {
                        throw new IllegalStateException("没有正在观看的视频");
                    }
                    frame = session.frame();
                }
                Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.BLACK);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextSize(24);
                canvas.drawText(frame, 24, 180, paint);
                return bitmap;
            }
        });
    }
}
