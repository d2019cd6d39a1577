/*
 * Tracks how long playback has run and enforces a 600-second rest once the cumulative time reaches
 * a configurable limit. Callers bracket playback with startCount and stopCount. stopCount adds the
 * elapsed seconds and, at the limit, stores the rest start under "anti_addiction_time" in MMKV.
 * isInAntiAddiction checks that timestamp. TimeoutHandler fires after limitSeconds to pause
 * playback and prompt the user.
 */
package com.lordaren.karaokewatch.module.play.monitor;

import android.os.Handler;
import android.os.Message;

import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.common.ConfirmDialog;
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor;
import com.lordaren.lib_log.LogManager;

import java.util.Properties;

import quavolix.common.app.AppRuntime;
import privinix.support.app.KtvContext;
import privinix.support.utils.MusicToast;

public class AntiAddictionCounter {

    /**
     * These are in seconds: the epoch second of the current session start and the sum of finished
     * sessions.
     */
    private static long startTimeSec;
    private static long totalPlaySeconds;
    /**
     * The default is 2400 s (40 minutes). The static block can replace it.
     */
    public static long limitSeconds = 40 * 60;
    public static boolean dialogReady = true;

    static {
        // Any failure, such as a missing file or a non-numeric value, keeps the default. The ini
        // file's own fallback is also "2400".
        try {
            Properties nppTestProp = KtvContext.getRuntime().loadProperties("addiction.ini");
            String time = nppTestProp.getProperty("ADDICTION_TIME_SEC", "2400");
            limitSeconds = Long.parseLong(time);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void startCount() {
        startTimeSec = System.currentTimeMillis() / 1000;
        LogManager.info("AntiAddictionCounter", "startCount");
    }

    public static void restartCount() {
        stopCount();
        startCount();
    }

    public static void stopCount() {
        long nowTime = System.currentTimeMillis() / 1000;
        // For example, a session started at second 1000 and stopped at 1300 adds 300.
        long hasPlayed = (nowTime - startTimeSec);
        totalPlaySeconds += hasPlayed;
        LogManager.info("AntiAddictionCounter", "stopCount costTime is " + hasPlayed + "  and total time is " + totalPlaySeconds + " ADDICTION_TIME_SEC：" + limitSeconds);

        // Reaching the limit starts the rest period and resets the total. A limit of 2400 is hit
        // after, for example, 2000 + 500 seconds.
        if (totalPlaySeconds >= limitSeconds) {
            LogManager.info("AntiAddictionCounter", "stopCount hit anti addiction   nowTime: " + nowTime);
            // 休息十分钟
            MmkvManager.getInstance().getDefault().putLong("anti_addiction_time", nowTime);
            totalPlaySeconds = 0;
        }
    }

    public static boolean isInAntiAddiction() {
        long antiTime = MmkvManager.getInstance().getDefault().getLong("anti_addiction_time", 0);
        long nowTime = System.currentTimeMillis() / 1000;
        LogManager.info("AntiAddictionCounter", "isInAntiAddiction: " + nowTime + "  antiTime: " + antiTime);
        // For a rest that started at second T, any time before T+600 returns true, and T+600
        // onward returns false. A stored 0 means no rest and returns false without scheduling a
        // timer.
        if (nowTime - antiTime >= 600) {
            if (antiTime > 0) {  // 休息期已过，清除记录并定时，limitSeconds 后再次切入防沉迷
                clearAddictionRecord();
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                TimeoutHandler handler = new TimeoutHandler();
                handler.removeMessages(1001);
                handler.sendEmptyMessageDelayed(1001, limitSeconds * 1000);
            }
            return false;
        } else {
            return true;
        }
    }

    public static void clearAddictionRecord() {
        totalPlaySeconds = 0;
        MmkvManager.getInstance().getDefault().putLong("anti_addiction_time", 0);
    }

    public static void showAntiAddictionDialog() {
        LogManager.info("AntiAddictionCounter", "showAntiAddictionDialog");
        // 有前台页面时弹出防沉迷提示，否则提示toast
        if (AppRuntime.getInstance().getTopActivity() != null) {
            // dialogReady stays false while the dialog is showing; each of the three buttons sets
            // it back to true.
            dialogReady = false;
            String showTip;
            // For example, a limit of 2400 shows "40" minutes.
            showTip = "小宝贝，你已经使用" + limitSeconds / 60 + "分钟了哦，休息一下吧~";
            final ConfirmDialog dialog = new ConfirmDialog(KtvContext.getRuntime().getTopActivity(), "温馨提示", showTip, "我知道了", "休息一下", 0);
            dialog.setListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    // Only confirm clears the record and schedules the next timeout one limit
                    // later. Cancel and back just dismiss the dialog.
                    clearAddictionRecord();
                    TimeoutHandler handler = new TimeoutHandler();
                    handler.removeMessages(1001);
                    handler.sendEmptyMessageDelayed(1001, limitSeconds * 1000);
                    dialogReady = true;
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialogReady = true;
                    dialog.dismiss();
                }

                @Override
                public void onBack() {
                    dialogReady = true;
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            MusicToast.show("当前处于防沉迷状态，请休息十分钟后使用哦");
        }
    }

    public static class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // The timeout does nothing unless playback is active. If it is, playback is paused
                // and the background exit check is armed when the screen is off. The dialog is
                // shown only when the screen is not interactive.
                if (PlayExecutor.INSTANCE.isActive()) {
                    PlayExecutor.INSTANCE.pause();
                    if (BackgroundMusicMonitor.isScreenOff) {
                        // 息屏状态下，延时检查后退出应用
                        BackgroundMusicMonitor.getInstance().stopMusicInBackground();
                    }
                    if (!BackgroundMusicMonitor.isInteractive) {
                        showAntiAddictionDialog();
                    }
                }
            }
        }
    }
}
