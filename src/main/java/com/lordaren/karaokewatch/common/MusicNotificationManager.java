/*
 * Lazily builds and caches two notification objects, one for playback and one for recording, both
 * on notification_remote_view. Each build wires the song name, previous, next and play/pause views
 * to broadcast PendingIntents with request codes 260, 256, 257 and 258. The close and to-app views
 * of the built object's RemoteViews then get codes 2 and 259. The modes differ only in their
 * broadcast actions. Once built, an object is returned for every later call, so its PendingIntents
 * keep the first call's context.
 */
package com.lordaren.karaokewatch.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import com.tmektv.karaokewatch.R;

/**
 * 音乐通知栏管理类
 */
public class MusicNotificationManager {
    /**
     * Double-checked locking; volatile makes the constructed instance visible to threads that skip
     * the lock.
     */
    private static volatile MusicNotificationManager instance;
    /**
     * Each field is filled by its own getter on first use and then reused.
     */
    private volatile com.xtc.system.music.notification.a playNotification;
    private volatile com.xtc.system.music.notification.a recordNotification;

    private MusicNotificationManager() {
    }

    public static MusicNotificationManager getInstance() {
        if (instance == null) {
            synchronized (MusicNotificationManager.class) {
                if (instance == null) {
                    instance = new MusicNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取播放模式的通知Builder
     *
     * @param context App内上下文
     * @return 播放模式的通知Builder
     */
    public com.xtc.system.music.notification.a getPlayNotification(Context context) {
        if (playNotification == null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int density = displayMetrics.heightPixels;
            // Each button gets its own request code, and the request code is part of a
            // PendingIntent's identity, so buttons sending the same action still get separate
            // PendingIntents.
            com.xtc.system.music.notification.a notification = new com.xtc.system.music.notification.a.a_2().a(
                    R.layout.notification_remote_view)
                    .a(context)
                    .a(R.id.tv_song_name,
                            PendingIntent.getBroadcast(context, 260,
                                    new Intent("com.lordaren.karaokewatch.NOTIFICATION_START_APP"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .b(R.id.iv_previous,
                            PendingIntent.getBroadcast(context, 256,
                                    new Intent("com.lordaren.karaokewatch.NOTIFICATION_PREVIOUS"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .d(
                            R.id.iv_next,
                            PendingIntent.getBroadcast(context, 257,
                                    new Intent("com.lordaren.karaokewatch.NOTIFICATION_NEXT"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .c(R.id.iv_play_pause,
                            PendingIntent.getBroadcast(context,
                                    258,
                                    new Intent("com.lordaren.karaokewatch.NOTIFICATION_PLAY_PAUSE"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .a(R.drawable.pause_back,
                            R.drawable.play_listen)
                    .b(
                            R.id.tv_singer_name)
                    .a();
            // Cached before the extra click targets are set, so those targets modify the same
            // cached object.
            playNotification = notification;
            // The built object exposes its RemoteViews, on which two more click targets are set
            // directly.
            RemoteViews remoteViews = notification.a();
            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent and creates a new
            // one, whereas the other targets use FLAG_UPDATE_CURRENT, which keeps the existing one
            // and updates its extras.
            remoteViews.setOnClickPendingIntent(R.id.tv_close,
                    PendingIntent.getBroadcast(context, 2,
                            new Intent("com.lordaren.karaokewatch.CANCEL_NOTIFICATION"), PendingIntent.FLAG_CANCEL_CURRENT));
            // Sends the same NOTIFICATION_START_APP action as the song name view, but code 259
            // versus 260 keeps the two PendingIntents separate.
            remoteViews.setOnClickPendingIntent(R.id.iv_to_app,
                    PendingIntent.getBroadcast(context, 259,
                            new Intent("com.lordaren.karaokewatch.NOTIFICATION_START_APP"),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return playNotification;
    }

    /**
     * 获取录制模式的通知Builder
     *
     * @param context App内上下文
     * @return 录制模式的通知Builder
     */
    public com.xtc.system.music.notification.a getRecordNotification(Context context) {
        // Same check-then-build pattern as getPlayNotification, filling recordNotification
        // instead.
        if (recordNotification == null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int density = displayMetrics.heightPixels;
            // Same layout and builder chain as play mode; previous and next both send
            // RECORD_REPLAY, kept apart by codes 256 and 257.
            com.xtc.system.music.notification.a notification = new com.xtc.system.music.notification.a.a_2().a(
                    R.layout.notification_remote_view)
                    .a(context)
                    .a(R.id.tv_song_name,
                            PendingIntent.getBroadcast(context, 260,
                                    new Intent("com.lordaren.karaokewatch.RECORD_START"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .b(R.id.iv_previous,
                            PendingIntent.getBroadcast(context, 256,
                                    new Intent("com.lordaren.karaokewatch.RECORD_REPLAY"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .d(
                            R.id.iv_next,
                            PendingIntent.getBroadcast(context, 257,
                                    new Intent("com.lordaren.karaokewatch.RECORD_REPLAY"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .c(R.id.iv_play_pause,
                            PendingIntent.getBroadcast(context,
                                    258,
                                    new Intent("com.lordaren.karaokewatch.RECORD_PLAY_PAUSE"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .a(R.drawable.pause_back,
                            R.drawable.play_listen)
                    .b(
                            R.id.tv_singer_name)
                    .a();

            // Cached before the extra click targets are set, as in play mode.
            recordNotification = notification;
            RemoteViews remoteViews = notification.a();
            // Play and record close both use code 2, but their different actions make them
            // distinct PendingIntents.
            remoteViews.setOnClickPendingIntent(R.id.tv_close,
                    PendingIntent.getBroadcast(context, 2,
                            new Intent("com.lordaren.karaokewatch.CANCEL_RECORD_NOTIFICATION"), PendingIntent.FLAG_CANCEL_CURRENT));
            // Sends RECORD_START, the same action as the song name view, with code 259 versus 260.
            remoteViews.setOnClickPendingIntent(R.id.iv_to_app,
                    PendingIntent.getBroadcast(context, 259,
                            new Intent("com.lordaren.karaokewatch.RECORD_START"),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Returns the cached object, ignoring the context of later calls.
        return recordNotification;
    }

}
