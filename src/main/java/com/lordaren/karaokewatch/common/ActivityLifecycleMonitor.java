/*
 * Decides whether the app is in the foreground from a count of started activities and the screen
 * state, and restarts the anti-addiction counter on every resume. Starting the first activity, or
 * any start while not in the foreground, marks a check as pending. The next resume sets the
 * foreground flag only if the screen is interactive, and the anti-addiction dialog is shown only
 * while in the foreground.
 */
package com.lordaren.karaokewatch.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter;

/**
 * Activity生命周期监听器
 * 用于判断应用前后台状态和屏幕唤醒状态
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Incremented on each start and decremented on each stop; when it drops back to 0 the
     * foreground flag is cleared.
     */
    private int startedActivityCount = 0;
    private boolean inForeground = false;
    private boolean resumeCheckPending = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        if (startedActivityCount == 1 || !inForeground) {
            resumeCheckPending = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // With the screen off the check stays pending, so a later resume with the screen on can
        // still set the foreground flag.
        if (resumeCheckPending) {
            if (isScreenOn(activity)) {
                inForeground = true;
            }
        }
        if (inForeground) {
            resumeCheckPending = false;
        }
        AntiAddictionCounter.restartCount();
        if (AntiAddictionCounter.isInAntiAddiction()) {
            // dialogReady is cleared before the dialog is shown, so further resumes skip it while
            // the flag stays false.
            if (inForeground && AntiAddictionCounter.dialogReady) {
                AntiAddictionCounter.dialogReady = false;
                AntiAddictionCounter.showAntiAddictionDialog();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            inForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // PowerManager.isInteractive exists from API 20; older versions fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }
}
