/*
 * Reads two report-count switches from the config service under SwitchConfig. When a value is null
 * or empty, it falls back to "12" or "15". The values stay strings and are not parsed here.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.util;

import android.text.TextUtils;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.lib_log.LogManager;

public class ReportConfig {
    public static String getTraceReportCount() {
        String ts = ServiceLocator.getConfig().getString("SwitchConfig", "TraceReportCount");

        // Only this getter logs the raw value it read.
        LogManager.info("ReportConfigUtil", "getTraceReportCount " + ts);
        if (TextUtils.isEmpty(ts)) {
            return "12";
        }
        return ts;
    }

    public static String getAutoTraceReportCount() {
        String ts = ServiceLocator.getConfig().getString("SwitchConfig", "AutoTraceReportCount");
        if (TextUtils.isEmpty(ts)) {
            return "15";
        }
        return ts;
    }

}
