package com.lordaren.startup_plus.log;

/**
 * The startup engine's own log line, through the printer that LogHelper holds.
 */
public class Logger {
    private static final String TAG = "StartupPlus";

    public static void log(String msg) {
        LogHelper.log(TAG, msg);
    }
}
