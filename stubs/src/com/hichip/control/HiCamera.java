// Stand-in for the HiChip camera SDK (a device SDK): a connection to a camera, and the camera itself.
package com.hichip.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One camera per camera id, kept for the process's life: its pan and tilt, lens (zoom, focus),
 * presets and cruise, whichever connection moves it. A connection logs in with the camera's log-in
 * (the factory one, admin/admin); a connection that shows live hands the camera's picture, a line
 * of text, to its HiGLMonitor on the main thread. Each call answers whether it took effect.
 */
public class HiCamera {
    private static final String USERNAME = "admin";
    private static final String PASSWORD = "admin";
    private static final Map<String, Device> DEVICES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final class Device {
        final List<HiCamera> connections = new ArrayList<>();
        final Map<Integer, int[]> presets = new HashMap<>();
        boolean cruising;
        int pan;
        int tilt;
        int zoom;
        int focus;
        /** 1 while zooming in, -1 while zooming out, 0 otherwise; the same for focus. */
        int zoomMotion;
        int focusMotion;
    }

    private final String uid;
    private final String username;
    private final String password;
    private Device device;
    private HiGLMonitor monitor;
    private boolean paused;

    public HiCamera(String uid, String username, String password) {
        this.uid = uid;
        this.username = username;
        this.password = password;
    }

    /** False when the camera id is blank or the log-in is not the camera's. */
    public boolean connect() {
        synchronized (DEVICES) {
            if (uid == null || uid.trim().isEmpty() || !USERNAME.equals(username) || !PASSWORD.equals(password)) {
                return false;
            }
            if (device == null) {
                device = DEVICES.computeIfAbsent(uid, k -> new Device());
                device.connections.add(this);
            }
            return true;
        }
    }

    /** Ends the live show and the connection. */
    public boolean disconnect() {
        synchronized (DEVICES) {
            if (device == null) {
                return false;
            }
            show(monitor, null);
            monitor = null;
            device.connections.remove(this);
            device = null;
            return true;
        }
    }

    public boolean startLiveShow(HiGLMonitor monitor) {
        synchronized (DEVICES) {
            if (device == null || monitor == null) {
                return false;
            }
            if (this.monitor != monitor) {
                show(this.monitor, null);
            }
            this.monitor = monitor;
            paused = false;
            return changed();
        }
    }

    public boolean stopLiveShow() {
        synchronized (DEVICES) {
            if (device == null || monitor == null) {
                return false;
            }
            show(monitor, null);
            monitor = null;
            return true;
        }
    }

    /** Pauses (true) or resumes (false) the live show. */
    public boolean pauseLiveShow(boolean pause) {
        synchronized (DEVICES) {
            if (device == null || monitor == null) {
                return false;
            }
            paused = pause;
            return changed();
        }
    }

    /** One step of pan (right is +1) and tilt (up is +1). */
    public boolean move(int pan, int tilt) {
        synchronized (DEVICES) {
            if (device == null) {
                return false;
            }
            device.pan += pan;
            device.tilt += tilt;
            return changed();
        }
    }

    /** A start begins a motion of the lens (1 in, -1 out); its stop ends it one step further. */
    public boolean lens(boolean zoom, int motion, boolean start) {
        synchronized (DEVICES) {
            if (device == null) {
                return false;
            }
            int current = zoom ? device.zoomMotion : device.focusMotion;
            if (start ? current != 0 : current != motion) {
                return false;
            }
            if (zoom) {
                device.zoomMotion = start ? motion : 0;
                device.zoom += start ? 0 : motion;
            } else {
                device.focusMotion = start ? motion : 0;
                device.focus += start ? 0 : motion;
            }
            return changed();
        }
    }

    public boolean setPreset(int index) {
        synchronized (DEVICES) {
            if (device == null) {
                return false;
            }
            device.presets.put(index, new int[]{device.pan, device.tilt, device.zoom, device.focus});
            return true;
        }
    }

    /** False when the camera holds no position at the index. */
    public boolean gotoPreset(int index) {
        synchronized (DEVICES) {
            int[] position = device == null ? null : device.presets.get(index);
            if (position == null) {
                return false;
            }
            device.pan = position[0];
            device.tilt = position[1];
            device.zoom = position[2];
            device.focus = position[3];
            return changed();
        }
    }

    /** Starts (true) or stops (false) the cruise; false when it already is so. */
    public boolean cruise(boolean on) {
        synchronized (DEVICES) {
            if (device == null || device.cruising == on) {
                return false;
            }
            device.cruising = on;
            return changed();
        }
    }

    /** The live picture as a bitmap; null when nothing is shown live. */
    public Bitmap snapshot() {
        String frame;
        synchronized (DEVICES) {
            if (device == null || monitor == null) {
                return null;
            }
            frame = frame();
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

    private String frame() {
        return uid + " 水平" + device.pan + " 垂直" + device.tilt + " 变焦" + device.zoom
                + (device.cruising ? " 巡航" : "") + (paused ? " 暂停" : "");
    }

    /** Hands the camera's new picture to every connection that shows it live. */
    private boolean changed() {
        for (HiCamera c : device.connections) {
            show(c.monitor, c.monitor == null ? null : c.frame());
        }
        return true;
    }

    private static void show(final HiGLMonitor monitor, final String frame) {
        if (monitor != null) {
            MAIN.post(() -> monitor.showFrame(frame));
        }
    }
}
