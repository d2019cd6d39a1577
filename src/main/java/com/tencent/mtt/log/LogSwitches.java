/*
 * Logging and console switches are true, while ENABLE_REMOTE unboxes LogFlags.FALLBACK_DISABLED
 * and so is false.
 */
package com.tencent.mtt.log;

public class LogSwitches {
    public static final boolean ENABLE_CONSOLE;
    public static final boolean ENABLE_LOGGING;
    public static final boolean ENABLE_REMOTE;

    static {
        ENABLE_LOGGING = true;
        ENABLE_CONSOLE = true;
        ENABLE_REMOTE = LogFlags.FALLBACK_DISABLED;
    }

    public LogSwitches() {
    }
}
