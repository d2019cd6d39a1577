/*
 * Writes each entry to Logcat at debug level, with the first argument as tag.
 */
package com.lordaren.startup_plus.log;

import android.util.Log;

public class LogcatPrinter implements LogPrinter {
    @Override
    public void log(String log, String info) {
        Log.d(log, info);
    }
}
