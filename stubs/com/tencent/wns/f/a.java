// Stand-in for the WNS SDK's device info: g() is the device description sent with a log upload.
package com.tencent.wns.f;

import android.os.Build;

public class a {
    public static String g() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }
}
