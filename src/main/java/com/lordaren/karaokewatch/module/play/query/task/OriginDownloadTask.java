/*
 * Fetches the original-track audio for a song into the song download directory, and is the last
 * task SongQueryManager links for song type 0. A cached file or a finished download ends with
 * callback.onSongReady. A failed or cancelled download and an empty URL go to callback.onError
 * with code -1. Progress is halved and shifted by 50, so it follows the accompaniment's half.
 */
package com.lordaren.karaokewatch.module.play.query.task;

import android.text.TextUtils;

import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.play.query.SongQueryListener;
import com.lordaren.lib_log.LogManager;

import quavolix.common.download.DownloadListener;
import quavolix.common.download.DownloadManager;
import quavolix.common.download.DownloadResult;
import quavolix.common.download.DownloadTask;

import java.io.File;

public class OriginDownloadTask extends SongQueryTaskBase {
    private final String tag = "DownloadOriginTask";
    private DownloadTask downloadTask;

    public OriginDownloadTask(SongQueryListener listener) {
        super(listener);
    }

    @Override
    public void execute() {
        running = true;
        String url = songInfo.getOriginalAudioUrl();
        // Unlike GameResourceTask, this task does not write the path into songInfo before
        // reporting ready.
        String path = SongQueryHelper.getOriginalPath(songInfo.getMid());
        File file = new File(path);
        // An existing file is taken as complete, and no download or progress event follows.
        if (file.exists()) {
            running = true;
            LogManager.debug(tag, "hit cache onDownloadSuccess ");
            if (callback != null) {
                callback.onSongReady(songInfo);
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                // Resumable with a retry count of 2, matching the other download tasks.
                downloadTask = DownloadManager.getInstance().newTask(url, file)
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
                        if (callback != null) {
                            // As the last task in the chain, it reports readiness instead of
                            // calling execute() on another task.
                            callback.onSongReady(songInfo);
                        }
                    }

                    @Override
                    public void onDownloadCancel(DownloadTask task) {
                        super.onDownloadCancel(task);
                        LogManager.debug(tag, "onDownloadCancel ");
                        if (callback != null) {
                            // Cancellation is reported through onError with the same code -1 as a
                            // failure.
                            callback.onError(-1, "download cancel");
                        }
                    }

                    @Override
                    public void onDownloadProgress(DownloadTask task, DownloadResult result, long currentSize, int progress) {
                        super.onDownloadProgress(task, result, currentSize, progress);
                        super.onDownloadProgress(task, result, currentSize, progress);
                        LogManager.debug(tag, "onDownloadProgress currentSize:" + currentSize + " progress:" + progress);
                        if (callback != null) {
                            // Progress 0 becomes 50 and 100 stays 100, which is the upper half of
                            // the overall bar.
                            callback.onProgress(progress / 2 + 50);
                        }
                    }
                });
            } else {
                LogManager.debug(tag, "original audio url empty");
                if (callback != null) {
                    // Reports the empty URL as an error, so onSongReady is never sent when there
                    // is neither a URL nor a cached file.
                    callback.onError(-1, "original audio url empty");
                }
            }
        }
    }
}
