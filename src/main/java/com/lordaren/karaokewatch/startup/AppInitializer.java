/*
 * Holds process-wide startup and exit state. exitApplication and clearCache each run at most once
 * per process, guarded by a flag set under the class lock, and do nothing further outside the main
 * process. exitApplication reports the time since start and resets the timing. clearCache deletes
 * the record, accompaniment and download directories. BaseActivity.onCreate sets activityCreated.
 */
package com.lordaren.karaokewatch.startup;

import android.app.Application;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.karaokewatch.common.reporter.click.ClickReportManager;
import com.lordaren.karaokewatch.common.storage.FileUtil;
import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.lib_log.LogManager;

import quavolix.common.app.AppRuntime;

import java.io.File;

public class AppInitializer {


    private static boolean exitHandled = false;
    private static boolean cacheCleared = false;
    private static boolean activityCreated = false;


    public static void exitApplication(Application application) {
        // The flag is set before the main-process check, so a call from a secondary process also
        // counts as handled in that process.
        synchronized (AppInitializer.class) {
            if (exitHandled) {
                return;
            }
            exitHandled = true;
        }
        if (!AppRuntime.getInstance().isMainProcess()) {
            return;
        }
        LogManager.info("KaraokeInitializer", "exitApplication");
        // The elapsed time is read before resetTiming, so the report carries the full run up to
        // this exit.
        long elapsed = ServiceLocator.elapsedSinceStart();
        ServiceLocator.resetTiming();
        ClickReportManager.getInstance().loginReporter.reportExit(elapsed);
    }


    // Runs once; only the main process deletes the cache directories
    public static void clearCache() {
        synchronized (AppInitializer.class) {
            if (cacheCleared) {
                return;
            }
            cacheCleared = true;
        }


        boolean isMainProcess = AppRuntime.getInstance().isMainProcess();
        if (isMainProcess) {
            LogManager.debug("KaraokeInitializer", "exitApplicationAtLast clear cache isMainProcess: " + isMainProcess);
            FileUtil.deleteRecursively(new File(StoragePaths.getRecordDir()));
            FileUtil.deleteRecursively(new File(StoragePaths.getAccomSongDir()));
            FileUtil.deleteRecursively(new File(StoragePaths.getDownloadSongDir()));
        }
    }

    /**
     * Not synchronized; it returns whatever setActivityCreated last stored, false before any
     * BaseActivity.onCreate.
     */
    public static boolean isActivityCreated() {
        return activityCreated;
    }

    public static void setActivityCreated(boolean value) {
        activityCreated = value;
    }
}
