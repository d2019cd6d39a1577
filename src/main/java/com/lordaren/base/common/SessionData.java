package com.lordaren.base.common;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-user session state: named repeating timers that run on one background thread. Scheduling a
 * name again replaces its earlier timer.
 */
public class SessionData {

    public interface TimerCallback {
        void onTimeout();
    }

    private final String userId;
    private final Handler handler;
    private final Map<String, Runnable> timers = new HashMap<>();

    public SessionData(String userId) {
        this.userId = userId;
        HandlerThread thread = new HandlerThread("session_timer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void scheduleTimer(String name, long delayMs, long periodMs, TimerCallback callback) {
        Runnable old = timers.remove(name);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                callback.onTimeout();
                synchronized (SessionData.this) {
                    if (periodMs > 0 && timers.get(name) == this) {
                        handler.postDelayed(this, periodMs);
                    }
                }
            }
        };
        timers.put(name, task);
        handler.postDelayed(task, delayMs);
    }
}
