/*
 * Exposes a task's start, running and finish status codes.
 */
package com.tencent.upload.api;

public interface UploadStatusCodes {
	  public int getStartCode();
	  public int getRunningCode();
	  public int getFinishCode();
}
