/*
 * Exits the app when the screen has been off for 30 seconds and no music is playing.
 * stopMusicInBackground arms a delayed message and holds a partial wake lock long enough for it to
 * fire. The public static flags are read by the handler and by AntiAddictionCounter.
 */
package com.lordaren.karaokewatch.module.play.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.lib_log.LogManager;

import quavolix.common.app.AppRuntime;

public class BackgroundMusicMonitor {
    public static boolean isScreenOff;
    public static boolean isInteractive;
    public static boolean isPlayingMusic = false;
    public static boolean isLocked = false;
    private MonitorHandler handler;
    private static volatile BackgroundMusicMonitor instance;

    private BackgroundMusicMonitor(){
        handler = new MonitorHandler();
    }
    public static BackgroundMusicMonitor getInstance() {
        if (instance == null) {
            synchronized (BackgroundMusicMonitor.class) {
                if (instance == null) {
                    instance = new BackgroundMusicMonitor();
                }
            }
        }
        return instance;
    }
    public void stopMusicInBackground() {
        handler.removeMessages(1002);
        // Removing first means a new request replaces any pending one, so the 30-second countdown
        // restarts.
        handler.sendEmptyMessageDelayed(1002, 30 * 1000);
        PowerManager powerManager = (PowerManager) AppRuntime.getAppContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KaraokeWatch::WakelockTag");
        if (wakeLock != null) {
            // The 31-second timeout outlasts the 30-second delay, so the CPU stays awake until the
            // message is handled. After that the lock is not held.
            wakeLock.acquire(31 * 1000L);
        }
        LogManager.debug("BackgroundMusicMonitor","stopMusicInBack");
    }

    /**
     * Once set, this flag never resets, so exitApp is called at most once per process.
     */
    private static boolean stopRequested = false;
    public static class MonitorHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                LogManager.debug("BackgroundMusicMonitor","isScreenOff: " + isScreenOff + " isPlayMusic :" + isPlayingMusic);
                // The conditions are checked when the message fires, not when it was scheduled:
                // the screen must still be off and music must not be playing.
                if (isScreenOff) {
                    if (!isPlayingMusic) {
                        if(stopRequested){
                            return;
                        }
                        stopRequested = true;
                        MusicApplication.exitApp();
                    }
                }
            }
        }
    }
}
