/*
 * Static logging front end. Each method prefixes the tag with "upload2: " and sends the message to
 * the UploadLogger installed in UploadEnvironment, or to android.util.Log at the matching level
 * when no logger is set.
 */
package com.tencent.upload.config;

import android.util.Log;
import com.tencent.upload.api.UploadLogger;

public class UploadLog {
	public static void logVerbose(String tag, String msg) {
		// The logger is fetched on every call, so messages logged before init go to
		// android.util.Log and later ones go to the injected logger.
		UploadLogger logger = UploadEnvironment.getLogger();
		if (logger == null) {
			Log.v("upload2: " + tag, msg);
		} else {
			// The int returned by the logger is discarded here and in every other method.
			logger.logVerbose("upload2: " + tag, msg);
		}
	}
	public static void logDebug(String tag, String msg) {
		UploadLogger logger = UploadEnvironment.getLogger();
		if (logger == null) {
			Log.d("upload2: " + tag, msg);
		} else {
			logger.logDebug("upload2: " + tag, msg);
		}
	}
	public static void logInfo(String tag, String msg) {
		UploadLogger logger = UploadEnvironment.getLogger();
		if (logger == null) {
			Log.i("upload2: " + tag, msg);
		} else {
			logger.logInfo("upload2: " + tag, msg);
		}
	}
	public static void logWarn(String tag, String msg) {
		UploadLogger logger = UploadEnvironment.getLogger();
		if (logger == null) {
			Log.w("upload2: " + tag, msg);
		} else {
			logger.logWarn("upload2: " + tag, msg);
		}
	}
	public static void logWarn(String tag, Throwable e) {
		UploadLogger logger = UploadEnvironment.getLogger();
		if (logger == null) {
			// With no message, Log.w takes the throwable alone and logs its stack trace under the
			// prefixed tag.
			Log.w("upload2: " + tag, e);
		} else {
			logger.logWarn("upload2: " + tag, e);
		}
	}
	public static void logWarn(String tag, String msg, Throwable e) {
		UploadLogger logger = UploadEnvironment.getLogger();
		if (logger == null) {
			Log.w("upload2: " + tag, msg, e);
		} else {
			logger.logWarn("upload2: " + tag, msg, e);
		}
	}
	public static void logError(String tag, String msg) {
		UploadLogger logger = UploadEnvironment.getLogger();
		if (logger == null) {
			Log.e("upload2: " + tag, msg);
		} else {
			logger.logError("upload2: " + tag, msg);
		}
	}
	public static void logError(String tag, String msg, Throwable e) {
		UploadLogger logger = UploadEnvironment.getLogger();
		if (logger == null) {
			Log.e("upload2: " + tag, msg, e);
		} else {
			logger.logError("upload2: " + tag, msg, e);
		}
	}
}
