/*
 * Runs one repeating task on the main thread through a Handler. Starting a task first cancels any
 * previous one, and destroyTimerTask stops the current one.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.os.Handler;
import android.os.Looper;

import com.valbezo.haihe.yangyubao.Interface.IDoTimerTaskRun;

/**
 * One repeating task at a time, run on the main looper: a new task replaces the running one.
 */
public class TimerTaskUtil {
    private static final TimerTaskUtil INSTANCE = new TimerTaskUtil();
    private Handler handler;
    private Runnable tick;

    public static TimerTaskUtil getInstance() {
        return INSTANCE;
    }

    public void initTimerTask(long delay, final long period, final IDoTimerTaskRun task) {
        destroyTimerTask();
        handler = new Handler(Looper.getMainLooper());
        tick = new Runnable() {
            @Override
            public void run() {
                // The next run is posted before task.run, so a destroyTimerTask called from inside
                // the task still removes it. With delay 0 and period 1000, the task runs at once
                // and then about every second.
                handler.postDelayed(this, period);
                task.run();
            }
        };
        handler.postDelayed(tick, delay);
    }

    public void destroyTimerTask() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
