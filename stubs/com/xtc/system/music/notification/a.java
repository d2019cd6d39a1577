// Stand-in for the watch vendor's music notification: the remote views it is built from, cancelled through the NotificationManager.
package com.xtc.system.music.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class a {
    public static final int ID = 0x6d75;
    private final Context context;
    private final RemoteViews views;

    a(Context context, RemoteViews views) {
        this.context = context;
        this.views = views;
    }

    public RemoteViews a() {
        return views;
    }

    public void cancel() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
    }

    public static class a_2 {
        private int layout;
        private Context context;
        private RemoteViews views;

        public a_2 a(int layout) {
            this.layout = layout;
            return this;
        }

        public a_2 a(Context context) {
            this.context = context;
            views = new RemoteViews(context.getPackageName(), layout);
            return this;
        }

        /** The song name: opens the app. */
        public a_2 a(int id, PendingIntent intent) {
            views.setOnClickPendingIntent(id, intent);
            return this;
        }

        /** Previous. */
        public a_2 b(int id, PendingIntent intent) {
            views.setOnClickPendingIntent(id, intent);
            return this;
        }

        /** Play and pause. */
        public a_2 c(int id, PendingIntent intent) {
            views.setOnClickPendingIntent(id, intent);
            return this;
        }

        /** Next. */
        public a_2 d(int id, PendingIntent intent) {
            views.setOnClickPendingIntent(id, intent);
            return this;
        }

        /** The pause and play icons. */
        public a_2 a(int pauseIcon, int playIcon) {
            return this;
        }

        /** The singer name. */
        public a_2 b(int id) {
            return this;
        }

        public a a() {
            return new a(context, views);
        }
    }
}
