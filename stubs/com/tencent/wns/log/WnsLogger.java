// Stand-in for the WNS SDK's logger: lines go to the Android log.
package com.tencent.wns.log;

import android.util.Log;

public class WnsLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
