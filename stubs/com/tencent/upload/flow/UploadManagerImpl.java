// Stand-in for the upload SDK's manager: keeps the environment it is given and runs each task's data source through the uploader (com.lordaren.karaoke.upload.UploadManager).
package com.tencent.upload.flow;

import android.content.Context;

import com.lordaren.karaoke.upload.IUploadRequestCallback;
import com.lordaren.karaoke.upload.UploadManager;
import com.tencent.upload.api.UploadCallback;
import com.tencent.upload.api.UploadEnvProvider;
import com.tencent.upload.api.UploadLogger;
import com.tencent.upload.api.UploadManager2;
import com.tencent.upload.api.UploadTask;
import com.tencent.upload.api.UploadTaskSource;
import com.tencent.upload.config.UploadEnvironment;
import com.tencent.upload.config.UploadLog;

public class UploadManagerImpl implements UploadManager2 {
    private static final String TAG = "UploadManagerImpl";
    private static final UploadManagerImpl INSTANCE = new UploadManagerImpl();

    private volatile boolean initialised;
    private volatile boolean enabled = true;
    private int mode;

    private final UploadManagerListener listener = new UploadManagerListener() {
        @Override
        public boolean onTaskProcessed(UploadTask task, UploadEnvProvider.ImageSize finalSize, boolean fastUpload) {
            return !task.cancelled;
        }

        @Override
        public void onDataSourceReady(UploadTaskSource ds) {
            start(ds);
        }
    };

    public static UploadManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void setMode(int global) {
        this.mode = global;
    }

    @Override
    public void init(Context ctx, UploadEnvProvider envProvider, UploadLogger logger, UploadCallback reporter) {
        UploadEnvironment.init(ctx, envProvider, logger, reporter);
        initialised = true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean addTask(UploadTask task) {
        if (!initialised || !enabled || task == null || !task.isValid()) {
            UploadLog.logWarn(TAG, "addTask refused: " + task);
            return false;
        }
        task.startTime = System.currentTimeMillis();
        task.setListener(listener);
        return true;
    }

    /** Initialised: the app reads this as "ready to take tasks". */
    @Override
    public boolean isRunning() {
        return initialised;
    }

    private void start(UploadTaskSource ds) {
        UploadTask task = ds.getTask();
        long appId;
        try {
            appId = Long.parseLong(task.uploadKey);
        } catch (RuntimeException e) {
            appId = 0;
        }
        IUploadRequestCallback callback = (IUploadRequestCallback) ds;
        long taskId = UploadManager.getInstance().upload(true, ds, task.sessionKey, task.payload, null,
                ds.getTestServerAddr(4), appId, 0, 0, 0, "", "", "", "", "", 0, "", "", 0, callback);
        if (taskId < 0) {
            callback.onFailed(taskId, 0, -1, "upload not started", 0, 0, "", "");
        }
    }
}
