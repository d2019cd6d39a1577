/*
 * Callback that receives a ReportData for a task result, plus a completion notice.
 */
package com.tencent.upload.api;

public interface UploadCallback {

	public void onResult(ReportData task);
	public void onComplete();

}
