/*
 * Fetches the accompaniment audio for songInfo into a cache file named by its mid, and trims the
 * audio caches first. A cached file or a finished download leads to execute() on the inherited
 * listener field instead of a callback event. A failed or cancelled download and an empty URL go
 * to callback.onError with code -1, and download progress is halved before it reaches callback.
 */
package com.lordaren.karaokewatch.module.play.query.task;

import android.text.TextUtils;

import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.play.query.SongQueryListener;
import com.lordaren.karaokewatch.module.play.query.SongQueryManager;
import com.lordaren.lib_log.LogManager;

import quavolix.common.download.DownloadListener;
import quavolix.common.download.DownloadManager;
import quavolix.common.download.DownloadResult;
import quavolix.common.download.DownloadTask;

import java.io.File;

public class AccompanyDownloadTask extends SongQueryTaskBase {
    private final String tag = "DownLoadAccomTask";

    private DownloadTask downloadTask;

    public AccompanyDownloadTask(SongQueryListener listener) {
        super(listener);
    }

    @Override
    public void execute() {
        running = true;

        String url = songInfo.getAccompanyAudioUrl();
        // Trimming runs before the existence check, so the file cap applies on every query,
        // whether or not the cache is hit.
        SongQueryManager
                .getInstance().cleanOldFiles();
        String path = SongQueryHelper.getAccompPath(songInfo.getMid());
        File accFile = new File(path);
        // An existing file is taken as complete, and no download is made.
        if (accFile.exists()) {
            running = true;
            LogManager.debug(tag, "hit cache onDownloadSuccess ");
            // No progress event or onSongReady event is sent from this task, even on a cache hit.
            if (listener != null) {
                listener.execute();
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                downloadTask = DownloadManager.getInstance().newTask(url, accFile)
                        .setResumable(true)
                        .setRetryCount(2);

                downloadTask.start(new DownloadListener() {
                    @Override
                    public void onDownloadBegin(DownloadTask task) {
                        super.onDownloadBegin(task);
                        LogManager.debug(tag, "onDownloadBegin");
                    }

                    @Override
                    public void onDownloadFail(DownloadTask task, Throwable e) {
                        super.onDownloadFail(task, e);
                        LogManager.debug(tag, "onDownloadFail message:" + e.getMessage());
                        if (callback != null) {
                            callback.onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onDownloadSuccess(DownloadTask task, DownloadResult result) {
                        super.onDownloadSuccess(task, result);
                        LogManager.debug(tag, "onDownloadSuccess ");
                        // Success is signalled the same way as a cache hit.
                        if (listener != null) {
                            listener.execute();
                        }
                    }

                    @Override
                    public void onDownloadCancel(DownloadTask task) {
                        super.onDownloadCancel(task);
                        LogManager.debug(tag, "onDownloadCancel ");
                        if (callback != null) {
                            // Failure and cancellation both use code -1, so a listener can tell
                            // them apart only by the message.
                            callback.onError(-1, "download cancel");
                        }
                    }

                    @Override
                    public void onDownloadProgress(DownloadTask task, DownloadResult result, long currentSize, int progress) {
                        super.onDownloadProgress(task, result, currentSize, progress);
                        LogManager.debug(tag, "onDownloadProgress currentSize:" + currentSize + " progress:" + progress);
                        if (callback != null) {
                            // Maps this download onto the first half of overall progress: 60
                            // becomes 30, and 100 becomes 50.
                            callback.onProgress(progress / 2);
                        }
                    }
                });
            } else {
                // A missing URL ends the task with an error, and listener.execute() is not called.
                if (callback != null) {
                    callback.onError(-1, "empty download url");
                }
            }
        }
    }
}
