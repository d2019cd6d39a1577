/*
 * Public contract of the upload manager: init takes an Android context, an environment provider, a
 * logger and a result callback, and addTask queues tasks. The nested factory returns
 * UploadManagerImpl.getInstance(), and the listener interface receives processed-task and
 * data-source events.
 */
package com.tencent.upload.api;

import android.content.Context;
import com.tencent.upload.flow.UploadManagerImpl;

public interface UploadManager2 {
	
	interface UploadManagerListener {
		
		public boolean onTaskProcessed(UploadTask task,
				UploadEnvProvider.ImageSize finalSize, boolean fastUpload);
		public void onDataSourceReady(UploadTaskSource ds);
		
	}
	
	public void setMode(int global);
	public void init(Context ctx, UploadEnvProvider envProvider, UploadLogger logger, UploadCallback reporter);
	public void setEnabled(boolean enabled);
	public boolean addTask(UploadTask task);
	/** 是否正在上传 */
	public boolean isRunning();
	
	
	final class UploadManagerFactory {
		public static final UploadManager2 getInstance(){
			return UploadManagerImpl.getInstance();
		}
	}

}
