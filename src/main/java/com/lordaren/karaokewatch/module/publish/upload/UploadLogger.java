/*
 * Adapts the upload library's logger interface to LogManager. Each call is forwarded at the same
 * level with its tag, message and throwable, and every method returns 0.
 */
package com.lordaren.karaokewatch.module.publish.upload;

import com.lordaren.lib_log.LogManager;

public class UploadLogger implements com.tencent.upload.api.UploadLogger {

    @Override
    public int logVerbose(String tag, String s) {
        LogManager.verbose(tag, s);
        return 0;
    }

    @Override
    public int logDebug(String tag, String s) {
        LogManager.debug(tag, s);
        return 0;
    }

    @Override
    public int logInfo(String tag, String s) {
        LogManager.info(tag, s);
        return 0;
    }

    @Override
    public int logWarn(String tag, String s) {
        LogManager.warn(tag, s);
        return 0;
    }

    @Override
    public int logWarn(String tag, Throwable t) {
        // With only a throwable, the message passed to LogManager is null.
        LogManager.warn(tag, null, t);
        return 0;
    }

    @Override
    public int logWarn(String tag, String s, Throwable t) {
        LogManager.warn(tag, s, t);
        return 0;
    }

    @Override
    public int logError(String tag, String s) {
        LogManager.error(tag, s);
        return 0;
    }

    @Override
    public int logError(String tag, String s, Throwable t) {
        LogManager.error(tag, s, t);
        return 0;
    }
}
