// Stand-in for the upload SDK's report keys: a task's request tag and file key.
package com.tencent.upload.config;

import com.tencent.upload.api.UploadTask;

public class ReportHelper {
    public static String buildRequestTag(UploadTask task) {
        return task.getClass().getSimpleName() + "|" + task.uploadType + "|" + task.startTime;
    }

    public static String buildFileKey(UploadTask task) {
        return task.fileMd5 != null ? task.fileMd5 : task.sessionKey;
    }
}
