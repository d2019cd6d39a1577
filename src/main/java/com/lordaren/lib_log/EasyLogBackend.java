/*
 * Routes each LogBackend call to the EasyLog library, configured and started from LogManager's
 * LogConfig, and sends log reports through WnsLogReporter. init reads LogManager.getConfig(), so
 * the config must exist first; LogManager.init creates it before calling init. init also replaces
 * System.err so that text written to standard error is handed to f.a instead of a console.
 */
package com.lordaren.lib_log;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.d.a.f;
import com.lordaren.lib_log.wnsLogReport.WnsLogReporter;

import quavolix.common.io.NullOutputStream;
import quavolix.support.logging.EasyLog;

import java.io.PrintStream;

public class EasyLogBackend implements LogBackend {
    @Override
    public void init(Context context) {
        LogConfig logConfig = LogManager.getConfig();

        EasyLog.config(context).setLogDir(logConfig.getLogFilePath())
                .setLogLevel(logConfig.getLogLevel()).setDebugMode(logConfig.isDebugMode()).setLogFileName(logConfig.createLogFileName()).setCleaner(new LogManager.LogCleaner()).setEnabled(true).build().install().start();
        // 标准错误输出转写到错误日志
        System.setErr(new PrintStream(new NullOutputStream()
        ) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                String str = null;
                try {
                    str = new String(b,off,len);
                }catch (Throwable throwable){
                    f.a("kg catched error","conver msg error");
                }
                f.a("kg catched error",str);
            }
        });
    }

    @Override
    public void error(String key, String info) {
        EasyLog.error(key,info);
    }

    @Override
    public void error(String key, String info, Throwable throwable) {
        EasyLog.error(key,info,throwable);
    }

    @Override
    public void debug(String key, String info) {
        EasyLog.debug(key,info);
    }

    @Override
    public void verbose(String key, String info) {
        EasyLog.verbose(key,info);

    }

    @Override
    public void warn(String key, String info) {
        EasyLog.warn(key,info);
    }

    @Override
    public void warn(String key, String info, Throwable throwable) {
        EasyLog.warn(key,info,throwable);

    }

    @Override
    public void info(String key, String info) {
        EasyLog.info(key,info);
    }

    @Override
    public void flush() {
        // LogManager.flush reaches here, and WnsLogReporter.zipLogDir calls that before reading
        // the log directory.
        EasyLog.flush();
        EasyLog.sync();
    }

    @Override
    public void report(String tag, String info, com.tencent.mtt.log.api.LogCallback callback) {
        // callback must be non-null because logReportResult calls it without a check. It gets the
        // ReportResult value, 0 or -1, and its name, but only if reportRecentLogs produced an
        // archive and actually sent it.
        WnsLogReporter wnsLogReporter = new WnsLogReporter();
        wnsLogReporter.reportRecentLogs(tag, info,(reportResult, bundle) ->{
            logReportResult(callback, reportResult, bundle);
        });
    }

    private static void logReportResult(com.tencent.mtt.log.api.LogCallback callback,
                                        WnsLogReporter.ReportResult reportResult, Bundle bundle) {
        Log.d("MLog", "report result: " + reportResult.name());
        callback.onLog(reportResult.getValue(), reportResult.toString());
    }


}
