/*
 * Derives batching limits for one report type: type 1 is the track policy and reads
 * ReportConfig.getTraceReportCount, while any other value reads getAutoTraceReportCount. The
 * manager reads the public final fields, asks getRemainingCount how many database rows fit in one
 * send, and asks shouldReportDb whether loaded rows should go out.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.manager;

import android.os.SystemClock;

import com.lordaren.karaokewatch.common.reporter.newreport.util.ReportConfig;
import com.lordaren.lib_log.LogManager;

/**
 * 上报数据处理方案，可以在此类中集中管理
 */

public class ReportPolicy {

    public final int reportType; // 上报类型，可以分为track / noTrack上报策略

    public final int cacheMaxNum; // 内存缓存数量阈值

    public final int dbReportMinNum; // db 数据达到该数量时上报
    public final int dbReportMaxNum; // 每次上报db数据的最大数量
    public final int dbCheckDuration; // 定时检查上报db数据的周期，毫秒
    public final int dbReportMinInterval;  // 上报的最小间隔,3000毫秒，发送之后该间隔内不再自动上报db数据

    public final int cacheMaxTime;

    private static boolean isTrackReportEnabled = true; // 是否能上报
    private static long checkIntervalMs = 60000; // 1分钟的采样间隔
    private static long lastCheckTime = 0;  // 上一次检查的时间

    // 是否可以上报
    private boolean noTrackCanReport = false;
    private long noTrackLastUpdateTime = 0; // 上一次更新的时间

    public ReportPolicy(int type) {
        this.reportType = type;
        // Integer.parseInt throws NumberFormatException on non-numeric config text; the parsed
        // limit caps the smaller thresholds, so a limit of 10 gives dbReportMaxNum 10,
        // dbReportMinNum 6 and cacheMaxNum 10.
        if (type == 1) {
            int mobidLimit = Integer.parseInt(ReportConfig.getTraceReportCount());
            dbReportMaxNum = mobidLimit;
            dbReportMinNum = Math.min(6, mobidLimit);
            cacheMaxNum = Math.min(12, mobidLimit);
            // 300000 ms is five minutes, against ten minutes for the other type.
            dbCheckDuration = 300000;
            cacheMaxTime = 604800;
            dbReportMinInterval = 3000;
        } else {
            int mobidLimit = Integer.parseInt(ReportConfig.getAutoTraceReportCount());
            dbReportMaxNum = mobidLimit;
            dbReportMinNum = Math.min(7, mobidLimit);
            cacheMaxNum = Math.min(15, mobidLimit);
            dbCheckDuration = 10 * 60 * 1000;
            cacheMaxTime = 345600;
            dbReportMinInterval = 3000;
        }

        LogManager.info("ReportPolicy", toString());
    }

    /**
     * Clamps at zero: with a maximum of 20, 8 pending gives 12, and 25 pending gives 0 rather than
     * -5.
     */
    public int getRemainingCount(int pendingCount) {
        int reportNum = dbReportMaxNum - pendingCount;
        if (dbReportMaxNum - pendingCount > 0) {
            reportNum = dbReportMaxNum - pendingCount;
        } else {
            reportNum = 0;
        }
        return reportNum;
    }

    public String getTableName() {
        if (reportType == 1) {
            return "track_report";
        }
        return "no_track_report";
    }

    /**
     * Any one condition is enough; while lastReportTime is still 0, the third compares time since
     * boot, so it passes once the device has been up longer than dbCheckDuration.
     */
    public boolean shouldReportDb(boolean forceReport, int dbDataSize, long lastReportTime) {
        return forceReport || dbDataSize >= dbReportMinNum ||
                SystemClock.elapsedRealtime() - lastReportTime >= dbCheckDuration;
    }

    public boolean isTrackType() {
        return reportType == 1;
    }

    @Override
    public String toString() {
        return "ReportPolicy{" +
                "mType=" + reportType +
                ", CacheMaxNum=" + cacheMaxNum +
                ", DBReportMinNum=" + dbReportMinNum +
                ", DBReportMaxNum=" + dbReportMaxNum +
                ", DBCheckDuration=" + dbCheckDuration +
                ", DBReportMinInternal=" + dbReportMinInterval +
                ", CacheMaxTime=" + cacheMaxTime +
                ", noTrackCanReport=" + noTrackCanReport +
                ", noTrackCanReportLastUpdateTime=" + noTrackLastUpdateTime +
                '}';
    }
}
