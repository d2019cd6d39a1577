/*
 * Data source bound to one task, exposing that task, its type and its payload bytes.
 */
package com.tencent.upload.api;

import com.lordaren.karaoke.upload.IUploadTaskDataSource;

public interface UploadTaskSource extends IUploadTaskDataSource {
	
	public UploadTask getTask();
	public int getType();
	public byte[] getPayload();

}
