package com.tencent.karaoketv.glide.log;

/**
 * The image loader's debug log, written through the logger the app sets (none: nothing is logged).
 */
public class DebugLog {
    public interface Logger {
        void log(String tag, String message);
    }

    private static volatile Logger logger;

    public static void setLogger(Logger logger) {
        DebugLog.logger = logger;
    }

    public static void d(String tag, String message) {
        Logger l = logger;
        if (l != null) {
            l.log(tag, message);
        }
    }
}
