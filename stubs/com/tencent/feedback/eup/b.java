// Stand-in for the crash-report SDK: keeps its settings; no report leaves the device.
package com.tencent.feedback.eup;

import android.content.Context;

public class b {
    public static boolean inited, mainProcess, enabled, nativeEnabled;
    public static String userId, nativeDir;

    public static void a(Context context, boolean isMainProcess) {
        inited = true;
        mainProcess = isMainProcess;
    }

    public static void a(Context context, String uid) {
        userId = uid;
    }

    public static void a(Context context, String dir, boolean enable) {
        nativeDir = dir;
        nativeEnabled = enable;
    }

    public static void a(boolean enable, boolean debug) {
        enabled = enable;
    }
}
