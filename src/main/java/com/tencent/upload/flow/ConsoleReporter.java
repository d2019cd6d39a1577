/*
 * Writes each upload result's toString, and then a fixed batch-complete message, to the info log
 * under the ConsoleReport tag.
 */
package com.tencent.upload.flow;

import com.tencent.upload.api.ReportData;
import com.tencent.upload.api.UploadCallback;
import com.tencent.upload.config.UploadLog;

public class ConsoleReporter implements UploadCallback {
	@Override
	public void onResult(ReportData data) {
		UploadLog.logInfo("ConsoleReport", data.toString());
	}

	@Override
	public void onComplete() {
		UploadLog.logInfo("ConsoleReport", "batchComplate");
	}
}
