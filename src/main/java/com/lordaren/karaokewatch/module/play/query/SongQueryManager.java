/*
 * Holds one shared instance that starts the fetch for a song and keeps the tasks of the latest
 * query, so a new query can cancel them. For song type 0 it links a detail query, the
 * accompaniment download and the original download into a chain and starts the first of them; type
 * 2 runs a single UGC detail query. It also trims the two audio cache directories to a fixed
 * number of files.
 */
package com.lordaren.karaokewatch.module.play.query;

import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.karaokewatch.module.play.query.task.AccompanyDownloadTask;
import com.lordaren.karaokewatch.module.play.query.task.OriginDownloadTask;
import com.lordaren.karaokewatch.module.play.query.task.SongDetailQueryTask;
import com.lordaren.karaokewatch.module.play.query.task.Task;
import com.lordaren.karaokewatch.module.play.query.task.UgcQueryDetailTask;
import com.lordaren.lib_log.LogManager;

import java.io.File;

import privinix.support.model.song.SongInfoModel;

/**
 * 歌曲搜索管理类，单例
 */
public class SongQueryManager {
    private static SongQueryManager instance;

    private Task songInfoTask;//下载歌曲详情

    private Task accompTask;//下载伴奏

    private Task originTask;//下载原唱

    /**
     * The value is passed to each task when startQuery builds it, so setListener or clearListener
     * has to come before the query starts to reach those tasks.
     */
    private SongQueryListener listener;

    public static SongQueryManager getInstance() {
        if (instance == null) {
            instance = new SongQueryManager();
        }
        return instance;
    }

    public void setListener(SongQueryListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Synchronized so that two callers cannot interleave cancelling the old tasks with replacing
     * the task fields.
     */
    public synchronized void startQuery(SongInfoModel modelTest) {
        // A still-running detail task is cancelled first, and the listener receives onStart here.
        if (songInfoTask != null && songInfoTask.isRunning()) {
            LogManager.debug("SongQueryManager", "Cancel first");
            songInfoTask.cancel();
            // The download tasks are cancelled only when the detail task is still running.
            if (accompTask != null) {
                accompTask.cancel();
            }
            if (originTask != null) {
                originTask.cancel();
            }
            // onStart fires only on this restart path, not for a first query.
            if (listener != null) {
                listener.onStart();
            }
        }
        LogManager.debug("SongQueryManager", "Start query " + modelTest.getName());
        int type = modelTest.getSongType();
        switch (type) {
            case 0: {
                songInfoTask = new SongDetailQueryTask(listener)
                        .setSongInfo(
                                modelTest);
                accompTask = new AccompanyDownloadTask(listener)
                        .setSongInfo(
                                modelTest);
                originTask = new OriginDownloadTask(listener)
                        .setSongInfo(
                                modelTest);
                // Order matters: the detail query runs first, then the accompaniment, then the
                // original track, and only the head of the chain is executed here.
                songInfoTask.setNext(accompTask);
                accompTask.setNext(originTask);
                songInfoTask.execute();
                break;
            }
            // Type 2 leaves accompTask and originTask from any earlier query in place.
            case 2: {
                songInfoTask = new UgcQueryDetailTask(listener)
                        .setSongInfo(
                                modelTest);
                songInfoTask.execute();
                break;
            }
            default:
                LogManager.debug("SongQueryManager", "wrong song type");
        }
    }

    /**
     * 缓存文件处理
     */
    public void cleanOldFiles() {
        //清理原唱文件
        String pathObb =
                StoragePaths.getDownloadSongDir();
        //清理伴奏文件
        String pathAccom = StoragePaths.getAccomSongDir();
        int caheMaxSize = 15;//这里伴奏和原唱是分开控制，各最多15个
        File fileOri = new File(pathObb);
        File[] files = fileOri.listFiles();
        if (fileOri.exists() && files.length > caheMaxSize) {  //原唱缓存文件限制
            // Deletes files.length - 15 + 1 entries in the unspecified order that listFiles
            // returns. With 20 files, i runs from 0 to 5, so six are removed and 14 remain.
            for (int i = 0; i <= files.length - caheMaxSize; i++) {
                if (files[i] != null) {
                    LogManager.debug("SongQueryManager"
                            , "delete obbFiles:" + files[i].getPath());
                    files[i].delete();
                }
            }
        }
        File fileAcc = new File(pathAccom);
        files = fileAcc.listFiles();
        if (fileAcc.exists() && files.length > caheMaxSize) {  //伴奏缓存文件限制
            for (int i = 0; i <= files.length - caheMaxSize; i++) {
                if (files[i] != null) {
                    LogManager.debug("SongQueryManager"
                            , "delete accomFiles:" + files[i].getPath());
                    files[i].delete();
                }
            }
        }
    }

    public void cancelCurrent() {
        // Only the detail task is cancelled; the linked download tasks are left as they are.
        if (songInfoTask != null) {
            songInfoTask.cancel();
        }
    }
}
