package com.lordaren.startup_plus.log;

/**
 * Holds the printer that StartupBuilder sets; Logcat until one is set.
 */
public class LogHelper {
    private static LogPrinter printer = new LogcatPrinter();

    public static void setPrinter(LogPrinter logPrinter) {
        if (logPrinter != null) {
            printer = logPrinter;
        }
    }

    public static void log(String tag, String msg) {
        printer.log(tag, msg);
    }
}
