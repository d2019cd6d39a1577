/*
 * Maps each LogBackend call onto the mtt log library. init configures the library with a directory
 * under the app cache and starts four plugins, the leveled methods forward key and text, and
 * report gathers log files and sends their folder through WnsLogReporter. Variants that take a
 * Throwable append a newline and the stack trace text to the message. LogManager creates this
 * backend only when the config's type is not EASY_LOG.
 */
package com.lordaren.lib_log;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mtt.log.api.LogCallback;
import com.tencent.mtt.log.api.g;
import com.tencent.mtt.log.plugin.cmdfetch.CmdFetchPlugin;
import com.tencent.mtt.log.plugin.cmdfetch.POLLING_FREQUENCY;
import com.tencent.mtt.log.plugin.hook.DynamicHookPlugin;
import com.tencent.mtt.log.plugin.onlinedebug.OnlineDebugPlugin;
import com.tencent.mtt.log.plugin.useraction.UserActionPlugin;
import com.lordaren.lib_log.wnsLogReport.WnsLogReporter;

import quavolix.common.app.AppRuntime;

import java.io.File;
import java.util.List;

class MttLogBackend implements LogBackend {

    @Override
    public void init(Context context) {
        com.tencent.mtt.log.b.c.a(true);

        // The '.pagolin' directory under the cache dir is created before its path goes into the
        // config object.
        File homeDir = new File(context.getCacheDir(), ".pagolin");
        homeDir.mkdirs();
        com.tencent.mtt.log.b.d config = new com.tencent.mtt.log.b.d()
                .b(true)
                .a(homeDir.toString())
                .a(52428800L)
                .a(true);
        com.tencent.mtt.log.b.e.a(config);

        com.tencent.mtt.log.b.e.a(context, AppRuntime.getInstance().getPackage(), AppRuntime.getInstance().getVersionName(), AppRuntime.getInstance().getDeviceId());

        com.tencent.mtt.log.b.e.a();
        com.tencent.mtt.log.b.e.a(true);

        //初始化插件模块
        UserActionPlugin.INSTANCE.start(context);
        OnlineDebugPlugin.INSTANCE.start(context);
        CmdFetchPlugin.INSTANCE.start(context);
        CmdFetchPlugin.INSTANCE.setPollingFrequency(POLLING_FREQUENCY.FASTEST);
        DynamicHookPlugin.INSTANCE.start(context);
    }

    @Override
    public void error(String key, String info) {
        com.tencent.mtt.log.b.e.e(key, info);
    }

    @Override
    public void error(String key, String info, Throwable throwable) {
        com.tencent.mtt.log.b.e.a(key, info + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void info(String key, String info) {
        com.tencent.mtt.log.b.e.c(key, info);
    }

    @Override
    public void debug(String key, String info) {
        com.tencent.mtt.log.b.e.b(key, info);
    }

    @Override
    public void warn(String key, String info) {
        com.tencent.mtt.log.b.e.d(key, info);
    }

    @Override
    public void warn(String key, String info, Throwable throwable) {
        com.tencent.mtt.log.b.e.d(key, info + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void verbose(String key, String info) {
        com.tencent.mtt.log.b.e.a(key, info);
    }

    @Override
    public void flush() {
        com.tencent.mtt.log.b.e.a(new Runnable() {
            @Override
            public void run() {

            }
        });
    }



    @Override
    public void report(String tag,String info, LogCallback callback){
        // The request carries info and a true flag. Only when it yields at least one file is the
        // parent folder of the first file reported, with a duration of 1 and no extra. The result
        // goes to logcat under the 'MLog' tag.
        g logRequest = new g();
        logRequest.a(info);
        logRequest.a(true);

        List<File> files = com.tencent.mtt.log.b.e.a(logRequest);
        if(files != null && files.size() > 0){
            WnsLogReporter wnsLogReporter = new WnsLogReporter();
            // zipPathFor reuses a diagnosis/log.zip younger than 60 seconds instead of zipping
            // this folder again.
            wnsLogReporter.reportLogs(tag,1L, null,info, files.get(0).getParent(), new WnsLogReporter.ReportCallback() {
                @Override
                public void onReportFinished(WnsLogReporter.ReportResult reportResult, Bundle bundle) {
                    Log.d("MLog", "voice report result: " + reportResult.name());
                }
            });

        }
    }
}
