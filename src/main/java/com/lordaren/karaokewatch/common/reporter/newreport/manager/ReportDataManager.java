/*
 * Batches report builders for one report type, first in memory and then in a per-type database
 * table, and sends them through DataReportSender. report() queues work on KtvContext.runReport,
 * and saveDataToCache appends under the memCache lock. Once cacheMaxNum items have collected, or
 * an item asks to go now, it sends the memory batch topped up with database rows. A repeating
 * timer calls trySendCacheData to flush memory plus database rows once the send interval has
 * passed. Database rows are deleted when loaded, and a failed or refused track-type send writes
 * its list back through onFailure.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.manager;

import android.os.SystemClock;

import com.tencent.base.os.info.d;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.SessionData;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.reporter.newreport.database.NewReportCacheData;
import com.lordaren.karaokewatch.common.reporter.newreport.database.ReportCacheStorage;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;
import com.lordaren.karaokewatch.common.reporter.newreport.request.DataReportSender;
import com.lordaren.karaokewatch.common.reporter.newreport.request.DataReportSender.ReportListener;
import com.lordaren.karaokewatch.dns.JceEncoder;
import com.lordaren.lib_log.LogManager;

import quavolix.common.utils.Base64Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import privinix.support.app.KtvContext;

import prirelor.JceReportData;

import tencent.component.account.wns.LoginManager;

/**
 * 数据上报管理类，负责整个上报过程管理
 */

public class ReportDataManager {

    private static String scheduledSendTaskName = "scheduled_send_local_cache_report"; // 定时任务名称

    private String logTag = "ReportDataManager_";
    /**
     * Supplies the thresholds, the timer period and the table name for this manager's type.
     */
    private ReportPolicy policy;

    private final ReportCacheStorage cacheDao;

    /**
     * Set from elapsedRealtime each time a batch goes to the sender; the timer compares against it
     * using dbReportMinInterval, and shouldReportDb compares using dbCheckDuration.
     */
    private volatile long lastReportTime = 0; // 上一次上报的时间

    /**
     * When true, the timer skips the interval check, and onSuccess chains a further database send.
     */
    private boolean sendImmediately = false; // 是否马上发送

    /**
     * Guarded by its own monitor in saveDataToCache and trySendCacheData; both methods clear it
     * after handing a copy to sendReportData.
     */
    private final ArrayList<ReportBuilder> memCache = new ArrayList<>(); // 内存缓存
    /**
     * An entry is added just before each send and removed in onSuccess or onFailure, keyed by the
     * task id string.
     */
    private Map<String, List<ReportBuilder>> pendingReports = new HashMap<>(); // 当前需要发送的数据，key 为本次上报的唯一ID

    /**
     * The policy must exist before its table name and period are read; timerCallback is already
     * non-null here because field initializers run before the constructor body, even though the
     * field appears later in the source.
     */
    public ReportDataManager(final int type) {
        logTag += type;
        policy = new ReportPolicy(type);
        cacheDao = new ReportCacheStorage(policy.getTableName());
        cacheDao.init(null);
        scheduledSendTaskName += "_" + type;
        ServiceLocator.getSession().scheduleTimer(scheduledSendTaskName, policy.dbCheckDuration, policy.dbCheckDuration, timerCallback);
    }

    private final SessionData.TimerCallback timerCallback = new SessionData.TimerCallback() {
        @Override
        public void onTimeout() {
            KtvContext.runReport(new Runnable() {
                @Override
                public void run() {
                    LogManager.debug(logTag, "It's time try to report local cache data.");
                    // With the last send at 10000 ms and this tick at 12500 ms, 2500 is not over
                    // the 3000 ms interval, so nothing is sent unless sendImmediately is set.
                    if (d.a() && (sendImmediately || SystemClock.elapsedRealtime() - lastReportTime > policy.dbReportMinInterval)) {
                        trySendCacheData();
                    }
                }
            });
        }
    };

    /**
     * Holds the strong reference that keeps the listener alive, since the sender is given only
     * weakSendCallback.
     */
    private ReportListener sendCallback = new ReportListener() {
        @Override
        public void onErrorText(String errMsg) {
            LogManager.warn(logTag, "sendErrorMessage -> " + errMsg);
        }

        @Override
        public void onSuccess(List<ReportBuilder> requestData, String taskId) {
            LogManager.debug(logTag, "onReportSuccess -> task id: " + taskId);
            KtvContext.runReport(new Runnable() {
                @Override
                public void run() {
                    pendingReports.remove(taskId); // 删除数据
                    // A further database batch is loaded unforced, with nothing pending, so it
                    // goes out only if shouldReportDb agrees.
                    if (sendImmediately && d.j()) {
                        List<ReportBuilder> dbData = loadCacheReportData(false, 0);
                        sendReportData(dbData);
                    }

                }
            });
        }

        @Override
        public void onFailure(final List<ReportBuilder> sendingItem, final String taskId, String errMsg, int errCode) {
            LogManager.debug(logTag, "onReportFailed -> task id: " + taskId + ", errCode: " + errCode + ", errMsg : " + errMsg);
            // 将数据缓存到表中
            KtvContext.runReport(new Runnable() {
                @Override
                public void run() {
                    pendingReports.remove(taskId); // 删除数据
                    // The failed list is converted to rows and appended so a later timer or
                    // threshold send picks it up again; toCacheData drops null entries.
                    cacheDao.appendReportData(toCacheData(sendingItem));
                }
            });
        }
    };

    private WeakReference<ReportListener> weakSendCallback = new WeakReference<>(sendCallback);

    /**
     * 上报数据，该数据是异步的操作
     *
     * @param data 从外部传入的数据
     */
    public void report(final ReportBuilder data) {
        // Null is rejected before the executor hop, so saveDataToCache never receives null.
        if (data == null) {
            LogManager.debug(logTag, "report -> data is null.");
            return;
        }
        KtvContext.runReport(new Runnable() {
            @Override
            public void run() {
                saveDataToCache(data);
            }
        });
    }

    //将上报的数据缓存到内存中
    private void saveDataToCache(final ReportBuilder data) {

        synchronized (memCache) {
            LogManager.debug(logTag, "saveDataToCache " + data.getKeyMain());
            memCache.add(data);
            // For a track policy whose limit is 20, cacheMaxNum is 12, so the batch is cut on the
            // 12th item, or earlier for an item marked report-now.
            if (memCache.size() >= policy.cacheMaxNum || data.isReportNow()) {
                // A copy is sent because memCache is cleared as soon as sendReportData returns.
                List<ReportBuilder> toReport = new ArrayList<>(memCache);
                if (d.a()) { // 网络可用时，优先合并上报
                    // This is a forced load sized by the pending batch: with 12 pending and a
                    // maximum of 20, up to 8 rows are added.
                    List<ReportBuilder> dbData = loadCacheReportData(true, toReport.size());
                    if (dbData != null && !dbData.isEmpty()) {
                        toReport.addAll(dbData);
                    }
                }
                LogManager.debug(logTag, "saveDataToCache to sendReport, size : " + toReport.size());
                sendReportData(toReport);
                memCache.clear();
            }
        }
    }

    //尝试发送数据
    private void trySendCacheData() {
        synchronized (memCache) {
            // When d.a() is false nothing happens at all, and memCache is left intact for a later
            // tick.
            if (d.a()) {
                List<ReportBuilder> toReport = new ArrayList<>();
                LogManager.debug(logTag, "tryReportCacheData, memCacheSize " + memCache.size());
                //1.内存中的数据先
                if (!memCache.isEmpty()) {
                    toReport.addAll(memCache);
                }
                //2.尝试从数据库中读取出数据
                List<ReportBuilder> dbData = loadCacheReportData(true, toReport.size());

                if (dbData != null && !dbData.isEmpty()) {
                    toReport.addAll(dbData);
                }
                LogManager.debug(logTag, "tryReportCacheData, size : " + toReport.size());
                //3.上报数据
                sendReportData(toReport);
                memCache.clear();
            }
        }
    }

    /**
     * Null builders are skipped, and null or empty input yields an empty list rather than null, so
     * onFailure can pass a null list.
     */
    private List<NewReportCacheData> toCacheData(List<ReportBuilder> reportBuilderList) {
        List<NewReportCacheData> newReportCacheDataList = new ArrayList<>();
        if (reportBuilderList == null || reportBuilderList.isEmpty()) {
            return newReportCacheDataList;
        }
        for (int i = 0; i < reportBuilderList.size(); i++) {
            ReportBuilder reportBuilder = reportBuilderList.get(i);
            if (reportBuilder != null) {
                newReportCacheDataList.add(new NewReportCacheData(reportBuilder));
            }
        }
        return newReportCacheDataList;
    }

    private List<ReportBuilder> fromCacheData(List<NewReportCacheData> cacheDataList) {
        List<ReportBuilder> reportBuilderList = new ArrayList<>();
        if (cacheDataList == null || cacheDataList.isEmpty()) {
            return reportBuilderList;
        }

        for (int i = 0; i < cacheDataList.size(); i++) {
            NewReportCacheData cacheData = cacheDataList.get(i);
            if (cacheData != null) {
                // Base64-decodes serializedContent with flag 0, then Jce-decodes it into
                // JceReportData; a row that fails is logged, deleted on its own and left out of
                // the result.
                JceReportData data = JceEncoder.decodeNew(JceReportData.class, Base64Util.decode(cacheData.serializedContent, 0));
                if (data != null) {
                    reportBuilderList.add(new ReportBuilder(data));
                } else {
                    LogManager.warn(logTag, "deserializeReportData failed");
                    List<NewReportCacheData> toDelete = new ArrayList<>();
                    toDelete.add(cacheData);
                    cacheDao.deleteReportData(toDelete);
                }
            }
        }
        return reportBuilderList;
    }

    /**
     * Returns null rather than an empty list in every no-data case; each caller checks for null.
     */
    private List<ReportBuilder> loadCacheReportData(boolean forceReport, int pendingSize) {

        // A zero remaining count means the pending batch already fills dbReportMaxNum, so no query
        // is made.
        if (policy.getRemainingCount(pendingSize) <= 0) {
            return null;
        }
        //从数据库中读取数据
        List<NewReportCacheData> dbData = cacheDao.queryReportData(policy.getRemainingCount(pendingSize), !d.j());
        if (dbData == null || dbData.isEmpty()) {
            LogManager.debug(logTag, "There is not db data to report , is WiFi : " + d.j() + ", pending size : " + pendingSize);
            return null;
        }

        // shouldReportDb judges the combined count of loaded rows plus pending items; a forced
        // load always passes.
        if (!policy.shouldReportDb(forceReport, dbData.size() + pendingSize, lastReportTime)) {
            // 没达到上报条件
            LogManager.debug(logTag, "Not should not report db, so return null.");
            return null;
        }

        LogManager.debug(logTag, "getCacheReportData size : " + dbData.size());
        // 先删除数据缓存，再上报
        cacheDao.deleteReportData(dbData);
        return fromCacheData(dbData);
    }

    //将数据发送出去
    private void sendReportData(List<ReportBuilder> requestData) {
        LogManager.debug(logTag, "sendReportData getLoginStatus:" + UserManager.getInstance().getLoginStatus());
        // Sending requires a track-type policy and a login status other than NOT_LOGIN or
        // LOGIN_PENDING; when it is refused, a track-type list is written back with a null task
        // id, which pendingReports.remove simply ignores.
        if (!policy.isTrackType() || UserManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.NOT_LOGIN || UserManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.LOGIN_PENDING) {
            LogManager.debug(logTag, "no login or not in sample or close no track report, do not report.");
            if (policy.isTrackType()) {
                // 未登录时数据已从内存和数据库取出，存回数据库待登录后上报
                sendCallback.onFailure(requestData, null, "", -1);
            }
            return;
        }

        // Emptiness is checked after the login gate, so a null or empty list refused there still
        // reaches onFailure, where it becomes an empty append.
        if (requestData == null || requestData.isEmpty()) {
            LogManager.debug(logTag, "data is empty, do not report.");
            return;
        }

        if (d.a()) {
            // The elapsed time also serves as the task id, so 123456 becomes "123456", and it keys
            // pendingReports until the sender calls back.
            lastReportTime = SystemClock.elapsedRealtime();
            String taskId = ""+lastReportTime;
            pendingReports.put(taskId, requestData);
            DataReportSender.getInstance().send(weakSendCallback, requestData, taskId);
        } else {
            LogManager.debug(logTag, "Network is not available, save db.");
            // Takes the same write-back path as a failed send.
            sendCallback.onFailure(requestData, null, "", -1);
        }
    }
}
