package com.lordaren.karaokewatch.module.publish.upload;

import android.os.Bundle;

import com.tencent.upload.api.b;
import com.tencent.upload.api.g;
import com.tencent.upload.api.h;
import com.lordaren.base.common.network.WnsSwitchEnvironmentAgent;
import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.module.publish.upload.song.UploadCallback;
import com.lordaren.karaokewatch.module.publish.upload.song.UploadParams;
import com.lordaren.karaokewatch.module.publish.upload.task.PhotoUploadTask;
import com.lordaren.lib_log.d;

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
    private g uploadService;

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
     * Lazily created singleton. The instance is built on the first call.
     */
    public static UploadManager2 getInstance() {
        if (instance == null) {
            instance = new UploadManager2();
        }
        return instance;
    }

    /**
     * The task is marked state 1 and the external listener hears status 1 before the queue is
     * polled. Each call starts at most one pending task.
     */
    public UploadCallback enqueue(UploadParams params, UploadCallback.UploadListener listener) {
        UploadCallback task = UploadCallback.create(params);
        task.state = 1;
        task.setListener(listener);
        pendingTasks.add(task);
        UploadCallback.UploadListener externalListener = uploadListener;
        if (externalListener != null) {
            externalListener.onStatusChanged(task, 1);
        }
        startNextTask();
        return task;
    }

    /**
     * The task is submitted only if the service initialised; otherwise it is logged and dropped.
     */
    public void uploadPhoto(b task) {
        if (ensureServiceInit()) {
            d.b("UploadManager", "uploadTask~");
            this.uploadService.a(task);
        } else {
            d.a("UploadManager", "uploadPhotoTask : ensureInitUploadService fail.");
        }
    }

    /**
     * The service is created lazily and initialised only while b() reports false. Init exceptions
     * are logged, not rethrown, and the return value is b() after the attempt.
     */
    private boolean ensureServiceInit() {
        g service = this.uploadService;
        if (service == null) {
            this.uploadService = g.b.a();
            service = this.uploadService;
        }
        if (!service.b()) {
            try {
                d.a("UploadManager", "try initialize UploadService...");
                service.a(MusicApplication.getBaseApplication(), new UploadConfigProvider(), new UploadLogger(), null);
                service.a(true);
            } catch (Exception exception) {
                d.a("UploadManager", "initialize UploadService exception:" + exception.getMessage());
            }
            d.a("UploadManager", "try initialize UploadService:" + service.b());
            int i = 0;
            // Mode 0 is used in the work environment and 2 in any other.
            if (com.lordaren.base.common.a_2.b.a() != WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue()) {
                i = 2;
            }
            service.a(i);
        }
        return service.b();
    }

    private void startNextTask() {
        UploadCallback task = pendingTasks.poll();
        if (task != null) {
            maxConcurrent = 5;
            currentTask.set(task);
            d.b("UploadManager", "begin upload");
            task.start();
        }
    }

    /**
     * Only the Object and error-code callbacks act, and both delete the file at task.y. For a
     * converted webp this is the PNG copy; otherwise it is the caller's own file.
     */
    public final h cleanupCallback = new h() {
        @Override
        public void a(b task, int i) {

        }

        @Override
        public void a(b task, long j) {

        }

        @Override
        public void a(b task, long j, long j2) {

        }

        @Override
        public void a(b task, Object obj) {
            new File(task.y).delete();
        }

        @Override
        public void a(b task, int i, String str, Bundle bundle) {
            new File(task.y).delete();
        }
    };

    /**
     * Returns null when the service cannot be initialised. The report listener is attached before
     * submission so no callback is missed.
     */
    public PhotoUploadTask uploadAvatar(String str, h uploadReport) {
        PhotoUploadTask photoUploadTask = null;
        if (ensureServiceInit()) {
            photoUploadTask = PhotoUploadTask.create(str);
            photoUploadTask.c_3 = uploadReport;
            this.uploadService.a(photoUploadTask);
        } else {
            com.tencent.a.a.a_2.d("UploadManager", "uploadAvatar : ensureInitUploadService fail.");
        }
        return photoUploadTask;
    }

}
