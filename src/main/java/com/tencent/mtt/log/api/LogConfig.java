/*
 * Holds chainable settings for log storage and upload, handed over through Logs.setConfig. The
 * validating setters return this for chaining, and invalid values throw IllegalArgumentException
 * before the field changes.
 */
package com.tencent.mtt.log.api;

import android.text.TextUtils;

import com.tencent.mtt.log.LogSwitches;

public class LogConfig {
    /**
     * One shared instance, so calling setters on it changes it for every holder of DEFAULT.
     */
    public static final LogConfig DEFAULT = new LogConfig();
    private boolean reserveUploadedLogs;
    private boolean enableRestoreUploadInSubProcess;
    private boolean useMixedLogLevel;
    private long logDirCapacity = 2097152000L;
    private String logHomeDir;
    private boolean useXlogEngine;

    /**
     * Accepts only 1 through 2097152000 inclusive, the same bound as the default; for example 0,
     * -5 or 2097152001 throw.
     */
    public LogConfig setLogDirCapacity(long bytes) {
        if (bytes > 0L && bytes <= 2097152000L) {
            this.logDirCapacity = bytes;
            return this;
        } else {
            throw new IllegalArgumentException("invalid logDirCapacity : " + bytes);
        }
    }

    /**
     * Null and empty paths both throw, since TextUtils.isEmpty is true for either.
     */
    public LogConfig setLogHomeDir(String logHomeDir) {
        if (TextUtils.isEmpty(logHomeDir)) {
            throw new IllegalArgumentException("invalid logHomeDir : " + logHomeDir);
        } else {
            this.logHomeDir = logHomeDir;
            return this;
        }
    }

    public LogConfig setReserveUploadedLogs(boolean reserveUploadedLogs) {
        this.reserveUploadedLogs = reserveUploadedLogs;
        return this;
    }

    public boolean isReserveUploadedLogs() {
        return this.reserveUploadedLogs;
    }

    public LogConfig setUseMixedLogLevel(boolean enable) {
        this.useMixedLogLevel = enable;
        return this;
    }

    public boolean isEnableRestoreUploadInSubProcess() {
        return this.enableRestoreUploadInSubProcess;
    }

    public boolean isUseMixedLogLevel() {
        return this.useMixedLogLevel;
    }

    /**
     * LogSwitches.ENABLE_REMOTE is false, so this returns false whatever useXlogEngine holds.
     */
    public boolean isUseXlogEngine() {
        return LogSwitches.ENABLE_REMOTE && this.useXlogEngine;
    }

    public long getLogDirCapacity() {
        return this.logDirCapacity;
    }

    public String getLogHomeDir() {
        return this.logHomeDir;
    }

    /**
     * Lists only the four boolean flags and leaves out the capacity and home dir.
     */
    @Override
    public String toString() {
        return "reserveUploadedLogs: " + this.reserveUploadedLogs + ",\nenableRestoreUploadInSubProcess: " + this.enableRestoreUploadInSubProcess + ",\nuseMixedLogLevel: " + this.useMixedLogLevel + ",\nuseXlogEngine: " + this.useXlogEngine;
    }
}
