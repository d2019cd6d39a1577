package com.lordaren.karaokewatch.module.publish.upload.song;

import android.os.Bundle;

import com.tencent.upload.api.h;
import com.lordaren.karaokewatch.module.publish.upload.UploadManager2;
import com.lordaren.lib_log.LogManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * state goes 0 when created, 1 on start(), 2 on success and 3 on error.
 */
public class UploadCallback {
    public int errorCode;
    public String errorMessage;
    private UploadParams params;
    private UploadListener listener;

    public int retryCount = 0;
    public int state = 0;
    /**
     * Weak references, so this list does not keep tasks alive. It is cleared on every start().
     */
    private ArrayList<WeakReference<com.tencent.d.d.b>> tasks = new ArrayList<>();
    private final Object lock = new Object();

    /**
     * setListener must be called before start(). Only the error callback tolerates a null
     * listener.
     */
    private h reporter = new h() {
        @Override
        public void a(com.tencent.d.d.b uploadTask, long transferredSize) {
        }

        @Override
        public void a(com.tencent.d.d.b uploadTask, long totalSize, long recvDataSize) {
            LogManager.debug("WorkUploadWrapper", "totalSize:" + totalSize + " recvDataSize:" + recvDataSize);
            listener.onProgress(UploadCallback.this, totalSize, recvDataSize);
        }

        @Override
        public void a(com.tencent.d.d.b uploadTask, Object result) {
            LogManager.debug("WorkUploadWrapper", "onUploadSucceed:");
            state = 2;
            listener.onSuccess(UploadCallback.this, (UploadResult) result);
        }

        @Override
        public void a(com.tencent.d.d.b uploadTask, int errorCode, String errMsg, Bundle extInfo) {
            LogManager.debug("WorkUploadWrapper", "onUploadError mErrMsg:" + errorMessage);
            state = 3;
            UploadCallback.this.errorCode = errorCode;
            errorMessage = errMsg;
            if (listener != null) {
                listener.onError(UploadCallback.this, errorCode, errMsg, extInfo);
            }
        }

        @Override
        public void a(com.tencent.d.d.b uploadTask, int status) {
            listener.onStatusChanged(UploadCallback.this, status);
        }
    };

    private UploadCallback(UploadParams uploadParams) {
        params = uploadParams;
    }

    public static UploadCallback create(UploadParams uploadParams) {
        return new UploadCallback(uploadParams);
    }

    /**
     * Can be called again for a retry. It resets state and tasks, but not errorCode, errorMessage
     * or retryCount.
     */
    public void start() {
        state = 1;
        tasks.clear();
        LogManager.debug("WorkUploadWrapper", "beginUpload~");
        beginUploadAudio();
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    private void beginUploadAudio() {
        // With no sessionKey nothing is submitted, and state stays 1 with no callback.
        if (params.sessionKey != null) {
            LogManager.debug("WorkUploadWrapper", "beginUploadAudio~");
            SongUploadTask task = SongUploadTask.create(params);
            // Attached before the task is submitted, so every reporter callback for this task
            // reaches the listener.
            task.c_3 = reporter;
            UploadManager2.getInstance().uploadPhoto(task);
            tasks.add(new WeakReference<com.tencent.d.d.b>(task));
        }
    }

    public interface UploadListener {
        void onStatusChanged(UploadCallback uploadCallback, int stateCode);

        void onError(UploadCallback uploadCallback, int errorCode, String errMsg, Bundle extInfo);

        void onProgress(UploadCallback uploadCallback, long totalSize, long uploadedSize);

        void onSuccess(UploadCallback uploadCallback, UploadResult result);
    }
}
