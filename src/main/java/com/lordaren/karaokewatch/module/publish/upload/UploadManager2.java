/*
 * Runs uploads along two paths. enqueue wraps UploadParams in an UploadCallback, queues it in
 * pendingTasks, starts the head of the queue at once and records that task in currentTask.
 * uploadPhoto and uploadAvatar instead hand library UploadTasks to the upload service, which
 * ensureServiceInit fetches and initializes on demand. cleanupCallback is a reporter that deletes
 * a task's file once it succeeds or fails.
 */
package com.lordaren.karaokewatch.module.publish.upload;

import android.os.Bundle;

import com.tencent.upload.api.UploadManager2.UploadManagerFactory;
import com.tencent.upload.api.UploadReporter;
import com.tencent.upload.api.UploadTask;
import com.lordaren.base.common.network.WnsSwitchEnvironmentAgent;
import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.module.publish.upload.song.UploadCallback;
import com.lordaren.karaokewatch.module.publish.upload.song.UploadParams;
import com.lordaren.karaokewatch.module.publish.upload.task.PhotoUploadTask;
import com.lordaren.lib_log.LogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * UploadManager2
 * <p>
 * 上传管理类
 */

public class UploadManager2 {
    private com.tencent.upload.api.UploadManager2 uploadService;

    private static UploadManager2 instance;
    private boolean enabled = true;
    private int maxConcurrent = 4;
    private AtomicReference<UploadCallback> currentTask = new AtomicReference<>();
    private ConcurrentLinkedQueue<UploadCallback> pendingTasks = new ConcurrentLinkedQueue<>();
    private int uploadingCount = 0;
    private UploadCallback.UploadListener uploadListener;
    private boolean serviceReady = false;
    private final ArrayList<Object> pendingObjects = new ArrayList<>();

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static UploadManager2 getInstance() {
        if (instance == null) {
            instance = new UploadManager2();
        }
        return instance;
    }

    public UploadCallback enqueue(UploadParams params, UploadCallback.UploadListener listener) {
        UploadCallback task = UploadCallback.create(params);
        // The task is marked state 1, and the external listener is told status 1, before the task
        // can be started.
        task.state = 1;
        task.setListener(listener);
        pendingTasks.add(task);
        UploadCallback.UploadListener externalListener = uploadListener;
        if (externalListener != null) {
            externalListener.onStatusChanged(task, 1);
        }
        // Each enqueue adds one task and then polls one, so sequential calls start the task they
        // just added right away.
        startNextTask();
        return task;
    }

    public void uploadPhoto(UploadTask task) {
        if (ensureServiceInit()) {
            LogManager.debug("UploadManager", "uploadTask~");
            this.uploadService.addTask(task);
        } else {
            LogManager.error("UploadManager", "uploadPhotoTask : ensureInitUploadService fail.");
        }
    }

    /**
     * Returns true only if the service is running after this call. The service is fetched from the
     * factory once and cached. When it is not running, it is initialized with the application
     * context, a new UploadConfigProvider and a new UploadLogger, and then enabled. An exception
     * from init is logged and swallowed, so the result rests on isRunning alone. Mode is set to 0
     * in the work environment and to 2 otherwise, even when init failed.
     */
    private boolean ensureServiceInit() {
        com.tencent.upload.api.UploadManager2 service = this.uploadService;
        if (service == null) {
            this.uploadService = UploadManagerFactory.getInstance();
            service = this.uploadService;
        }
        if (!service.isRunning()) {
            try {
                LogManager.error("UploadManager", "try initialize UploadService...");
                service.init(MusicApplication.getBaseApplication(), new UploadConfigProvider(), new UploadLogger(), null);
                service.setEnabled(true);
            } catch (Exception exception) {
                LogManager.error("UploadManager", "initialize UploadService exception:" + exception.getMessage());
            }
            LogManager.error("UploadManager", "try initialize UploadService:" + service.isRunning());
            int i = 0;
            if (com.lordaren.base.common.ServerConfig.EnvConfig.getEnv() != WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue()) {
                i = 2;
            }
            service.setMode(i);
        }
        return service.isRunning();
    }

    private void startNextTask() {
        UploadCallback task = pendingTasks.poll();
        if (task != null) {
            maxConcurrent = 5;
            currentTask.set(task);
            LogManager.debug("UploadManager", "begin upload");
            task.start();
        }
    }

    /**
     * Ignores status and progress, and deletes the task's filePath on either a result or an error.
     * For a PhotoUploadTask made from a webp, that file is the PNG copy; otherwise it is the path
     * that was given.
     */
    public final UploadReporter cleanupCallback = new UploadReporter() {
        @Override
        public void reportStatus(UploadTask task, int i) {

        }

        @Override
        public void reportProgress(UploadTask task, long j) {

        }

        @Override
        public void reportProgressBytes(UploadTask task, long j, long j2) {

        }

        @Override
        public void reportResult(UploadTask task, Object obj) {
            new File(task.filePath).delete();
        }

        @Override
        public void reportError(UploadTask task, int i, String str, Bundle bundle) {
            new File(task.filePath).delete();
        }
    };

    /**
     * Returns null when the service cannot be started, so callers must check the result. The
     * reporter is attached before addTask so that it is already in place when the service takes
     * the task.
     */
    public PhotoUploadTask uploadAvatar(String str, UploadReporter uploadReport) {
        PhotoUploadTask photoUploadTask = null;
        if (ensureServiceInit()) {
            photoUploadTask = PhotoUploadTask.create(str);
            photoUploadTask.reporter = uploadReport;
            this.uploadService.addTask(photoUploadTask);
        } else {
            LogManager.warn("UploadManager", "uploadAvatar : ensureInitUploadService fail.");
        }
        return photoUploadTask;
    }

}
