/*
 * Fetches the original-track audio for a game into the game download directory and reports the
 * song as ready. The target path is written into songInfo first, and a cached file goes straight
 * to callback.onSongReady. Otherwise the parent directory is passed to FileUtil.deleteRecursively
 * before a resumable download starts. Failure, cancellation and a missing URL go to
 * callback.onError with code -1, and progress fills the upper half of the range.
 */
package com.lordaren.karaokewatch.module.play.query.task;

import android.text.TextUtils;

import com.lordaren.karaokewatch.common.storage.FileUtil;
import com.lordaren.karaokewatch.module.play.query.SongQueryHelper;
import com.lordaren.karaokewatch.module.play.query.SongQueryListener;
import com.lordaren.lib_log.LogManager;

import quavolix.common.download.DownloadListener;
import quavolix.common.download.DownloadManager;
import quavolix.common.download.DownloadResult;
import quavolix.common.download.DownloadTask;

import java.io.File;

public class GameResourceTask extends SongQueryTaskBase {
    private final String tag = "GameResourceTask";
    private DownloadTask downloadTask;

    public GameResourceTask(SongQueryListener listener) {
        super(listener);
    }

    @Override
    public void execute() {
        running = true;
        String path = SongQueryHelper.getOriginalPathInRoot(songInfo.getMid());
        // Stored before the existence check, so songInfo carries the local path whether the file
        // is already cached or still to be downloaded.
        songInfo.setOriginalAudioFilePath(path);
          File file = new File(path);
        // An existing file counts as complete, with no size or integrity check.
        if (file.exists()) {
            running = true;
            LogManager.debug(tag, "hit cache onDownloadSuccess ");
            if (callback != null) {
                callback.onSongReady(songInfo);
            }
        } else {
            // Runs only on a cache miss, and before the new download creates the file.
            FileUtil.deleteRecursively(file.getParentFile());

            if (!TextUtils.isEmpty(songInfo.getOriginalAudioUrl())) {
                downloadTask = DownloadManager.getInstance().newTask(songInfo.getOriginalAudioUrl(), file)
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
                            // Unlike AccompanyDownloadTask, success here ends with onSongReady and
                            // no further execute() call.
                            callback.onSongReady(songInfo);
                        }
                    }

                    @Override
                    public void onDownloadCancel(DownloadTask task) {
                        super.onDownloadCancel(task);
                        LogManager.debug(tag, "onDownloadCancel ");
                        if (callback != null) {
                            // Cancellation reuses code -1 and differs from a failure only by its
                            // message.
                            callback.onError(-1, "download cancel");
                        }
                    }

                    @Override
                    public void onDownloadProgress(DownloadTask task, DownloadResult result, long currentSize, int progress) {
                        super.onDownloadProgress(task, result, currentSize, progress);
                        LogManager.debug(tag, "onDownloadProgress currentSize:" + currentSize + " progress:" + progress);
                        if (callback != null) {
                            // Adds 50 to the halved progress: 60 becomes 80, and 0 becomes 50.
                            callback.onProgress(progress / 2 + 50);
                        }
                    }
                });
            } else {
                LogManager.debug(tag, "onDownloadFail originalAudioUrl is NULL");
                if (callback != null) {
                    // The message is null here, unlike the other onError calls in these tasks.
                    callback.onError(-1, null);
                }
            }
        }
    }
}
