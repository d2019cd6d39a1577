/*
 * Per-task sink for status, errors with a retry count, progress by total or by offset, and the
 * final result.
 */
package com.tencent.upload.api;

import android.os.Bundle;

public interface UploadReporter {

	public void reportStatus(UploadTask ds, int status);
	public void reportError(UploadTask ds, int retry, String message, Bundle extras);
	public void reportProgress(UploadTask ds, long totalSize);
	public void reportProgressBytes(UploadTask ds, long offset, long totalSize);
	public void reportResult(UploadTask ds, Object result);
}
