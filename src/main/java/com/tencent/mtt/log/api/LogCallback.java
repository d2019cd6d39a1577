/*
 * Abstract receiver of level and message pairs; Logs.upload passes it on to UploadManager.
 */
package com.tencent.mtt.log.api;

public abstract class LogCallback {

    public LogCallback() {
    }

    public abstract void onLog(int level, String msg);
}
