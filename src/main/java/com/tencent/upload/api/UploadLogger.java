/*
 * Pluggable log sink with one method per level. UploadLog routes messages here once a logger is
 * set and ignores the returned int.
 */
package com.tencent.upload.api;

public interface UploadLogger {
	public int logVerbose(String tag, String msg);
	public int logDebug(String tag, String msg);
	public int logInfo(String tag, String msg);
	public int logWarn(String tag, String msg);
	public int logWarn(String tag, Throwable e);
	public int logWarn(String tag, String msg, Throwable e);
	public int logError(String tag, String msg);
	public int logError(String tag, String msg, Throwable e);
}
