/*
 * Lists what every logging backend provides: init with a Context, leveled writes taking a key and
 * a message, flush, and report, which hands its result to a LogCallback.
 */
package com.lordaren.lib_log;

import android.content.Context;

import com.tencent.mtt.log.api.LogCallback;

interface LogBackend{
    void init(Context context);
    void error(String key,String info);
    void error(String key,String info,Throwable throwable);
    void info(String key,String info);
    void debug(String key,String info);
    void warn(String key,String info);
    void warn(String key,String info,Throwable throwable);
    void verbose(String key,String info);
    void flush();
    void report(String tag,String  info, LogCallback callback);
}
