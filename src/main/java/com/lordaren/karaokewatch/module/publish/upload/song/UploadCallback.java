/*
 * Runs a single song upload for a caller and relays its events. start resets state, builds a
 * SongUploadTask from the stored params and submits it through the module's UploadManager2. The
 * anonymous reporter attached to that task turns progress, result, error and status reports into
 * UploadListener calls and updates state.
 */
package com.lordaren.karaokewatch.module.publish.upload.song;

import android.os.Bundle;

import com.tencent.upload.api.UploadReporter;
import com.tencent.upload.api.UploadTask;
import com.lordaren.karaokewatch.module.publish.upload.UploadManager2;
import com.lordaren.lib_log.LogManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UploadCallback {
    public int errorCode;
    public String errorMessage;
    private UploadParams params;
    private UploadListener listener;

    public int retryCount = 0;
    /**
     * 0 before start, 1 once started, 2 after a reported result, 3 after a reported error.
     */
    public int state = 0;
    /**
     * Holds weak references, so keeping this callback does not keep tasks alive. The list is
     * cleared on each start.
     */
    private ArrayList<WeakReference<UploadTask>> tasks = new ArrayList<>();
    private final Object lock = new Object();

    /**
     * Every reporter method except reportError calls listener without a null check, so setListener
     * must be called before start.
     */
    private UploadReporter reporter = new UploadReporter() {
        @Override
        public void reportProgress(UploadTask uploadTask, long transferredSize) {
        }

        @Override
        public void reportProgressBytes(UploadTask uploadTask, long totalSize, long recvDataSize) {
            LogManager.debug("WorkUploadWrapper", "totalSize:" + totalSize + " recvDataSize:" + recvDataSize);
            listener.onProgress(UploadCallback.this, totalSize, recvDataSize);
        }

        @Override
        public void reportResult(UploadTask uploadTask, Object result) {
            LogManager.debug("WorkUploadWrapper", "onUploadSucceed:");
            state = 2;
            // The result is cast to UploadResult; SongUploadAction reports an object of that type.
            listener.onSuccess(UploadCallback.this, (UploadResult) result);
        }

        @Override
        public void reportError(UploadTask uploadTask, int errorCode, String errMsg, Bundle extInfo) {
            LogManager.debug("WorkUploadWrapper", "onUploadError mErrMsg:" + errorMessage);
            state = 3;
            UploadCallback.this.errorCode = errorCode;
            errorMessage = errMsg;
            if (listener != null) {
                listener.onError(UploadCallback.this, errorCode, errMsg, extInfo);
            }
        }

        @Override
        public void reportStatus(UploadTask uploadTask, int status) {
            listener.onStatusChanged(UploadCallback.this, status);
        }
    };

    private UploadCallback(UploadParams uploadParams) {
        params = uploadParams;
    }

    public static UploadCallback create(UploadParams uploadParams) {
        return new UploadCallback(uploadParams);
    }

    public void start() {
        // Calling start again clears the tracked tasks and submits a new task built from the same
        // params.
        state = 1;
        tasks.clear();
        LogManager.debug("WorkUploadWrapper", "beginUpload~");
        beginUploadAudio();
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    private void beginUploadAudio() {
        // With a null sessionKey nothing is submitted, state stays at 1 and the listener is never
        // called.
        if (params.sessionKey != null) {
            LogManager.debug("WorkUploadWrapper", "beginUploadAudio~");
            SongUploadTask task = SongUploadTask.create(params);
            // The reporter is attached before submission, so the task carries it from the moment
            // the manager receives it.
            task.reporter = reporter;
            UploadManager2.getInstance().uploadPhoto(task);
            tasks.add(new WeakReference<UploadTask>(task));
        }
    }

    public interface UploadListener {
        void onStatusChanged(UploadCallback uploadCallback, int stateCode);

        void onError(UploadCallback uploadCallback, int errorCode, String errMsg, Bundle extInfo);

        void onProgress(UploadCallback uploadCallback, long totalSize, long uploadedSize);

        void onSuccess(UploadCallback uploadCallback, UploadResult result);
    }
}
