/*
 * Pluggable output that receives two strings on each log call.
 */
package com.lordaren.startup_plus.log;

public interface LogPrinter {
    void log(String log, String info);
}
