/*
 * Holds one static LogBackend and one LogConfig and forwards each static log call to the backend.
 * init must run first, and it creates the config before calling backend.init because
 * EasyLogBackend.init reads getConfig(). Until init has run, leveled calls fall back to
 * android.util.Log, while flush and report return without doing anything. LogCleaner is handed to
 * EasyLog as its cleaner and uses the same config to decide which files to remove.
 */
package com.lordaren.lib_log;

import android.content.Context;
import android.util.Log;

import com.lordaren.lib_log.wnsLogReport.LOG_TYPE;

import quavolix.common.utils.FileUtils;
import quavolix.support.logging.FileCleaner;
import quavolix.support.logging.LogFileUtils;

import java.io.File;

public final class LogManager {

    private static LogBackend backend;
    private static LogConfig config;

    public static void init(Context context) {
        config = new LogConfig();
        if(config.getLogType() == LOG_TYPE.EASY_LOG){
            backend = new EasyLogBackend();
        }else{
            backend = new MttLogBackend();
        }
        backend.init(context);
    }

    public static LogConfig getConfig(){
        return config;
    }

    public static void error(String key, Throwable throwable) {
        // Reading the field once into a local makes the null check and the call use the same
        // backend.
        LogBackend b = backend;
        if(b == null){
            Log.e(key,throwable.toString());
            return;
        }
        // info is passed as null, so the throwable alone carries the message.
        b.error(key,null,throwable);
    }

    public static void error(String key, String info) {
        LogBackend b = backend;
        if(b == null){
            Log.e(key,info);
            return;
        }
        b.error(key,info);
    }

    public static void error(String key, String info, Throwable throwable) {
        LogBackend b = backend;
        if(b == null){
            // The fallback logs only info and drops the throwable.
            Log.e(key,info);
            return;
        }
        b.error(key,info,throwable);
    }

    public static void debug(String key, String info) {
        LogBackend b = backend;
        if(b == null){
            Log.d(key,info);
            return;
        }
        b.debug(key,info);
    }

    public static void verbose(String key, String info) {
        LogBackend b = backend;
        if(b == null){
            Log.v(key,info);
            return;
        }
        b.verbose(key,info);
    }

    public static void warn(String key, Throwable throwable) {
        LogBackend b = backend;
        if(b == null){
            Log.w(key,throwable.toString());
            return;
        }
        b.warn(key,null,throwable);
    }

    public static void warn(String key, String info) {
        LogBackend b = backend;
        if(b == null){
            Log.w(key,info);
            return;
        }
        b.warn(key,info);
    }

    public static void warn(String key, String info, Throwable throwable) {
        LogBackend b = backend;
        if(b == null){
            Log.w(key,info);
            return;
        }
        b.warn(key,info,throwable);
    }


    public static void info(String key, String info) {
        LogBackend b = backend;
        if(b == null){
            Log.i(key,info);
            return;
        }
        b.info(key,info);
    }

    public static void flush() {
        LogBackend b = backend;
        if(b == null){
            return;
        }
        b.flush();
    }
    public static void report(String tag,String info,com.tencent.mtt.log.api.LogCallback callback){

        LogBackend b = backend;
        if(b == null){
            return;
        }

        b.report(tag,info,callback);

    }


    public static class LogCleaner implements FileCleaner {
        public LogCleaner() {
        }

        @Override
        public void cleanUp(File path) {
            // Any exception, such as a null config before init or a null listFiles result, is
            // caught and printed, so cleaning stops without reaching the caller.
            try {
                LogConfig logConfig = getConfig();
                File[] files = path.listFiles();
                String prefix = logConfig.getLogPrefix();
                // A '_' in the prefix means a pid was appended or the process name had a ':'. In
                // that case only expired .clog files starting with this prefix are deleted;
                // otherwise only expired .clog files whose names lack '_' are deleted. Expired
                // entries that are not .clog files are deleted recursively in both cases.
                boolean hasPID = prefix.contains("_");
                File[] candidates = files;
                int count = files.length;

                for (int i = 0; i < count; ++i) {
                    File f = candidates[i];
                    if (logConfig.shouldDelete(f)) {
                        String name = f.getName();
                        if (hasPID) {
                            if (name.endsWith(".clog")) {
                                if (name.startsWith(prefix)) {
                                    LogFileUtils.deleteLogFile(f);
                                }
                            } else {
                                FileUtils.deleteRecursively(f);
                            }
                        } else if (name.endsWith(".clog")) {
                            if (!name.contains("_")) {
                                LogFileUtils.deleteLogFile(f);
                            }
                        } else {
                            FileUtils.deleteRecursively(f);
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }

        @Override
        public void onCleanDone(File path) {
        }
    }

}
