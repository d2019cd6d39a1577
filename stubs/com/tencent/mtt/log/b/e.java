// Stand-in for the log SDK's obfuscated facade com.tencent.mtt.log.b.e: hands on to Logs.
package com.tencent.mtt.log.b;

import android.content.Context;

import com.tencent.mtt.log.api.Logs;
import com.tencent.mtt.log.api.g;

import java.io.File;
import java.util.List;

public class e {
    public static void a(d config) {
        Logs.setConfig(config);
    }

    public static void a(Context context, String packageName, String versionName, String deviceId) {
        Logs.init(context, null, null, packageName);
    }

    /** starts nothing more: the writer runs from init on */
    public static void a() {
    }

    public static void a(boolean debugEnabled) {
        Logs.setDebugEnabled(debugEnabled);
    }

    public static void a(String tag, String msg) {
        Logs.logVerbose(tag, msg);
    }

    public static void b(String tag, String msg) {
        Logs.logDebug(tag, msg);
    }

    public static void c(String tag, String msg) {
        Logs.logInfo(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logs.logWarn(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logs.logError(tag, msg);
    }

    public static void a(Runnable runnable) {
        Logs.postOnLogThread(runnable);
    }

    @SuppressWarnings("unchecked")
    public static List<File> a(g request) {
        return Logs.collectLogs(request);
    }
}
