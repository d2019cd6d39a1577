// Stand-in for the maker's base SDK network dash: availability and wifi from the app's DeviceInfo, listeners told on
// connectivity broadcasts.
package com.tencent.base.os.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.DeviceInfo;

public class d {
    private static final List<g> listeners = new CopyOnWriteArrayList<>();
    private static f last;

    /** Network available. */
    public static boolean a() {
        return DeviceInfo.isNetworkAvailable();
    }

    /** On wifi. */
    public static boolean j() {
        return DeviceInfo.isWifi();
    }

    /** On a mobile network. */
    public static boolean i() {
        return DeviceInfo.getNetworkType(AppRuntime.getAppContext()) == 1020;
    }

    /** The current network state; e() and b() give the same state for its name and carrier. */
    public static f n() {
        return f.current();
    }

    public static f e() {
        return f.current();
    }

    public static f b() {
        return f.current();
    }

    public static synchronized void a(g listener) {
        if (listeners.isEmpty()) {
            last = f.current();
            AppRuntime.getAppContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    f prev = last;
                    last = f.current();
                    for (g l : listeners) {
                        l.onNetworkStateChanged(prev, last);
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        listeners.add(listener);
    }
}
