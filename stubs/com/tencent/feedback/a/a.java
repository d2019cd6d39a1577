// Stand-in for the crash-report SDK's ANR watcher: remembers that it was started.
package com.tencent.feedback.a;

import android.content.Context;

public class a {
    public static boolean started;

    public static void a(Context context) {
        started = true;
    }
}
