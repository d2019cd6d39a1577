// Stand-in for the maker's device-info holder: a short description of this device.
package com.tencent;

import android.os.Build;

public class Playlist {
    private static final Playlist INSTANCE = new Playlist();

    public static Playlist getInstance() {
        return INSTANCE;
    }

    public String getDeviceInfo() {
        return "model=" + Build.MODEL + "&os=" + Build.VERSION.RELEASE + "&api=" + Build.VERSION.SDK_INT;
    }
}
