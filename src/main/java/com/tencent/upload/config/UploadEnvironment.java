/*
 * Process-wide static holder for the context, environment provider, logger and result callback
 * that the upload component reads. Until init stores them, the config and log helpers return only
 * their fallbacks.
 */
package com.tencent.upload.config;

import android.content.Context;
import com.tencent.upload.api.UploadCallback;
import com.tencent.upload.api.UploadEnvProvider;
import com.tencent.upload.api.UploadLogger;
import com.tencent.upload.flow.ConsoleReporter;

public final class UploadEnvironment {

	private static UploadEnvProvider configSource;
	private static UploadCallback callback;
	private static Context appContext;
	private static UploadLogger logger;
	
	private static final UploadCallback defaultCallback = new ConsoleReporter();
	
	public static void init(Context context, UploadEnvProvider envProvider, UploadLogger l, UploadCallback cb){
		// Context and provider are required, and a null for either throws; the logger and callback
		// may be null and are covered by fallbacks.
		if (context == null || envProvider == null) {
			throw new RuntimeException("upload组件init初始化参数错误！");
		}
		appContext = context;
		configSource = envProvider;
		callback = cb;
		logger = l;
	}
	
	public static final Context getContext(){
		return appContext;
	}
	public static final UploadEnvProvider getEnvProvider(){
		return configSource;
	}
	/** 上传结果报告回调，默认为ConsoleReporter @see ConsoleReporter */
	public static UploadCallback getCallback(){
		// A null callback falls back to the shared ConsoleReporter instance.
		if (callback != null)
			return callback;
		return defaultCallback;
	}
		
	public static final UploadLogger getLogger() { return logger; }
}
