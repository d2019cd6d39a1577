// Stand-in for the upload SDK's task processing helper: hands a task's data source to the manager's listener and checks the task's file.
package com.tencent.d.b;

import android.text.TextUtils;

import com.tencent.upload.api.UploadEnvProvider;
import com.tencent.upload.api.UploadManager2;
import com.tencent.upload.api.UploadTask;

import java.io.File;

public class a {
    /** Reports the task processed (no image scaling here) and hands on its data source. */
    public static void a(UploadManager2.UploadManagerListener listener, UploadTask task, boolean fastUpload, UploadEnvProvider.ImageSize size) {
        if (listener == null || task == null) {
            return;
        }
        if (listener.onTaskProcessed(task, size, fastUpload)) {
            listener.onDataSourceReady(task.createDataSource(task.canUseQnu()));
        }
    }

    /** Uploads from the temp copy at tempPath. */
    public static void a(UploadManager2.UploadManagerListener listener, UploadTask task, String tempPath, String tag) {
        if (!TextUtils.isEmpty(tempPath)) {
            task.sessionKey = tempPath;
        }
        a(listener, task, false, null);
    }

    public static void a(UploadManager2.UploadManagerListener listener, UploadTask task, int uploadType, boolean flag) {
        a(listener, task, flag, null);
    }

    /** The task's file (at sessionKey) exists and is not empty. */
    public static boolean a(UploadTask task) {
        return b(task);
    }

    public static boolean b(UploadTask task) {
        if (task == null || TextUtils.isEmpty(task.sessionKey)) {
            return false;
        }
        File file = new File(task.sessionKey);
        return file.isFile() && file.length() > 0;
    }
}
