/*
 * Public static logging API. init hands setup to LogManager, and the log methods check their
 * input, optionally echo to android.util.Log, then pass each entry to the shared LogWriter with a
 * level and a hint, usually the business the tag resolves to. The debugEnabled flag controls only
 * that console echo, and the LogWriter write does not depend on it. upload and collectLogs turn a
 * LogRequest into an UploadRequest for UploadManager or LogCollector.
 */
package com.tencent.mtt.log.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.log.internal.LogManager;
import com.tencent.mtt.log.internal.collect.LogCollector;
import com.tencent.mtt.log.internal.config.ConfigManager;
import com.tencent.mtt.log.internal.logging.SdkLog;
import com.tencent.mtt.log.internal.request.LogTagStore;
import com.tencent.mtt.log.internal.request.UploadRequest;
import com.tencent.mtt.log.internal.upload.UploadManager;
import com.tencent.mtt.log.internal.write.LogWriter;
import com.tencent.mtt.log.util.CollectionUtils;
import com.tencent.mtt.log.util.StringUtils;

import java.util.List;

public class Logs {
    private static final String[] SPECIAL_CHARS = new String[]{" ", "\\", "/", "~", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "-", "_", "=", "+", "|", "?", ".", ",", ":", ";", "\'", "{", "}", "[", "]", "<", ">"};
    private static boolean debugEnabled = false;

    public static void init(Context context, String sdcardDir, String innerDir, String tag) {
        LogManager.init(context, sdcardDir, innerDir, tag, null);
    }

    public static void setConfig(LogConfig config) {
        ConfigManager.setConfig(config);
        SdkLog.debug("LOGSDK_Logs", "new profile:\n" + config.toString());
    }

    public static void setLogTag(String tag) {
        LogTagStore.setLogTag(tag);
    }

    public static void addTagFilter(String business, String[] tagArray) {
        // An empty business, or one where StringUtils.containsAny against SPECIAL_CHARS is true,
        // throws RuntimeException; a valid business with a null or empty tagArray only logs an
        // error and adds no filter.
        if (!TextUtils.isEmpty(business) && !StringUtils.containsAny(business, SPECIAL_CHARS)) {
            if (tagArray != null && tagArray.length != 0) {
                LogWriter.INSTANCE.addTagFilter(business, tagArray);
            } else {
                SdkLog.error("LOGSDK_Logs", "addLogTagFilter: tagArray 不能为空!");
            }
        } else {
            throw new RuntimeException("addLogTagFilter: business 只能包含大小写字母以及数字!");
        }
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        Logs.debugEnabled = debugEnabled;
    }

    public static void flush() {
        LogManager.flush();
    }

    /**
     * Reached through LogFacade; it uses the fixed hint #USERACTION and type 6, and drops the
     * entry if tag or msg is empty.
     */
    static void logUserAction(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
            if (debugEnabled) {
                Log.d(tag, msg);
            }
            LogWriter.INSTANCE.write(5, "#USERACTION", 6, tag, msg);
        }
    }

    /**
     * Here the caller supplies hint and type instead of the tag being resolved to a business.
     */
    static void log(String tag, String hint, String msg, int type) {
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(hint)) {
            if (debugEnabled) {
                Log.d(tag, msg);
            }

            LogWriter.INSTANCE.write(5, hint, type, tag, msg);
        }
    }

    /**
     * The level methods pass this business looked up for the tag as the hint argument of write.
     */
    private static String resolveTag(String logTag) {
        return LogWriter.INSTANCE.getBusinessForTag(logTag);
    }

    /**
     * Console only, so nothing reaches LogWriter and nothing happens at all while debugEnabled is
     * false.
     */
    public static void logVerbose(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag) && debugEnabled) {
            Log.v(tag, msg);
        }
    }

    /**
     * The four level methods share this shape with levels 2, 3, 4 and 5; an empty tag or msg skips
     * both the echo and the write.
     */
    public static void logDebug(String tag, String msg) {
        int level = 2;
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
            if (debugEnabled) {
                Log.d(tag, msg);
            }
            LogWriter.INSTANCE.write(5, resolveTag(tag), level, tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        int level = 3;
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
            if (debugEnabled) {
                Log.i(tag, msg);
            }
            LogWriter.INSTANCE.write(5, resolveTag(tag), level, tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        int level = 4;
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
            if (debugEnabled) {
                Log.w(tag, msg);
            }
            LogWriter.INSTANCE.write(5, resolveTag(tag), level, tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        int level = 5;
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
            if (debugEnabled) {
                Log.e(tag, msg);
            }
            LogWriter.INSTANCE.write(5, resolveTag(tag), level, tag, msg);
        }
    }

    /**
     * The console echo runs even when t is null, but the write happens only for a non-null t.
     */
    public static void logException(String tag, Throwable t) {
        int level = 5;
        String hint = null;
        if (debugEnabled) {
            Log.e(tag, "no msg", t);
        }

        if (t != null) {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            if (stackTrace.length > 1) {
                hint = "class : " + stackTrace[1].getClassName() + "; line : " + stackTrace[1].getLineNumber();
            }

            if (hint != null) {
                SdkLog.error(tag, hint, t);
            }

            String msg;
            // If formatting the trace fails, the failure is logged and a fixed text replaces it,
            // so the entry is still written.
            try {
                msg = Log.getStackTraceString(t);
            } catch (Throwable e) {
                SdkLog.error("LOGSDK_Logs", "e, getStackTraceString error: ", e);
                msg = "unknown stack trace";
            }

            LogWriter.INSTANCE.write(5, resolveTag(tag), level, tag, hint + "\n" + msg);
        }
    }

    public static void upload(LogRequest config, LogCallback callback) {
        if (config == null) {
            config = new LogRequest();
        }

        // Skips the upload with a warning when logCount is 0 and no tags were set through setTags.
        if (config.config.logCount == 0 && CollectionUtils.isEmpty(config.tags)) {
            SdkLog.warn("LOGSDK_Logs", "all logs are filtered out and no attachments, nothing to upload");
        } else {
            UploadRequest task = config.build();
            UploadManager.INSTANCE.upload(task, callback, null, true, true);
        }
    }

    /**
     * A null request is replaced by one named someLogs.
     */
    public static List collectLogs(LogRequest request) {
        if (request == null) {
            request = new LogRequest();
            request.setName("someLogs");
        }

        return LogCollector.collect(request.build());
    }

    /**
     * Synchronized on the Logs class, so concurrent callers hand their runnables to LogWriter.post
     * one at a time.
     */
    public synchronized static void postOnLogThread(Runnable runnable) {
        LogWriter.post(runnable);
    }
}
