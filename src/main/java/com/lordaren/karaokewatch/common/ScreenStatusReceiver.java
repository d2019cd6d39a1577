/*
 * Copies screen on/off broadcasts into BackgroundMusicMonitor.isScreenOff. On screen off it calls
 * stopMusicInBackground unless isPlayingMusic or isLocked is set; other actions are only logged.
 */
package com.lordaren.karaokewatch.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lordaren.karaokewatch.module.play.monitor.BackgroundMusicMonitor;

public class ScreenStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("ScreenStatusReceiver", "onReceive:action= " + action);

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // 开屏
            BackgroundMusicMonitor.isScreenOff = false;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // 锁屏
            BackgroundMusicMonitor.isScreenOff = true;

            Log.d("BackgroundMusicMonitor", "isPublishing：" + BackgroundMusicMonitor.isLocked);
            // Both flags must be false for the stop call; for example, turning the screen off
            // during playback leaves the monitor untouched.
            if (!BackgroundMusicMonitor.isPlayingMusic && !BackgroundMusicMonitor.isLocked) {
                BackgroundMusicMonitor.getInstance().stopMusicInBackground();
            }
        }
    }
}
