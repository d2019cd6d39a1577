// Stand-in for the crash-report SDK's logger (obfuscated com.d.a.f, not served): lines go to logcat.
package com.d.a;

import android.util.Log;

public class f {
    public static void a(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
