// Stand-in for the media SDK's logger: hands the lines to the app's LogManager.
package com.tencent.media.log;

import com.lordaren.lib_log.LogManager;

public class MediaLogger {
    public static void info(String tag, String msg) {
        LogManager.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogManager.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogManager.error(tag, msg);
    }

    public static void exception(String tag, Throwable t) {
        LogManager.error(tag, t);
    }
}
