// Stand-in for the WNS SDK's device info: the device's make, model and Android version.
package com.tencent.wns.f;

import android.os.Build;

public class a {
    public static String g() {
        return "manu=" + Build.MANUFACTURER + "&model=" + Build.MODEL + "&os=" + Build.VERSION.RELEASE + "&api=" + Build.VERSION.SDK_INT;
    }
}
