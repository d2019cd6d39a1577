/*
 * Buffers click reports in memory and uploads them in batches over WNS, falling back to a database
 * of pending rows when a batch cannot go out. report adds to cachedReports. Once the buffer
 * reaches minPendingCount, or at once for a report with shouldReportNow when
 * com.tencent.base.os.b.a.a() holds, the batch is sent if d.a() is true and persisted otherwise.
 * In the main process, a timer and the callback registered with d.a call tryPostPendingReport,
 * which runs trySendPendingReports through KtvContext.runReport to resend stored rows in slices of
 * maxPerPackage. onReply deletes the pending rows that were sent, and onError persists batches
 * that were never stored.
 */
package com.lordaren.karaokewatch.common.reporter.click;

import com.google.gson.JsonSyntaxException;
import com.tencent.base.os.info.d;
import com.tencent.base.os.info.f;
import com.tencent.base.os.info.g;
import com.tencent.wns.request.RequestListener;
import com.lordaren.base.common.ServerConfig;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.SessionData;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.network.WnsSwitchEnvironmentAgent;
import com.lordaren.lib_log.LogManager;
import quavolix.common.app.AppRuntime;

import java.util.ArrayList;
import java.util.List;

import privinix.report.AbstractClickReport;
import privinix.storage.database.entity.report.PendingReportCacheData;
import privinix.support.app.KtvContext;
import privinix.support.utils.JsonUtil;

public class ClickReportManager implements RequestListener {
    private static boolean sending = false;
    // 最小堆积上报数
    private final long minPendingCount;
    /**
     * Both this and minPendingCount are 15 when ServerConfig reports the work environment and 5
     * otherwise. This one caps how many stored rows go into one upload request.
     */
    private final int maxPerPackage;

    // 上次开始上报堆积数据的时间
    private long lastUploadTime;
    /**
     * Scheduled in the constructor with 300000L (5 minutes) passed for both timer intervals. It
     * only tries to start a pending upload, so the uploading flag and the 30-second spacing still
     * apply.
     */
    private final SessionData.TimerCallback timeoutCallback = new SessionData.TimerCallback() {
        @Override
        public void onTimeout() {
            LogManager.info("ClickReportManager", "Timeout! Upload report-->");
            tryPostPendingReport(false);
        }
    };
    /**
     * The single task object that tryPostPendingReport posts each time it starts a pending run.
     */
    private final Runnable sendPendingTask = new Runnable() {
        @Override
        public void run() {
            trySendPendingReports();
        }
    };
    /**
     * Registered through d.a in the main process. Every call it receives tries to start a pending
     * upload.
     */
    private g networkListener = new g() {
        @Override
        public void onNetworkStateChanged(f prevNetworkState, f networkState) {
            LogManager.debug("ClickReportManager", "onNetworkStateChanged");
            tryPostPendingReport(false);
        }
    };
    // 用于内存缓存
    private final ArrayList<AbstractClickReport> cachedReports = new ArrayList<>();
    // 有上报任务流程锁，保证无阻塞任务时，下一次开始上报流程时做一次检测
    private volatile boolean uploading = false;

    public final LoginReporter loginReporter;

    public final PullSourceReporter pullSourceReporter;


    private ClickReportManager() {
        if (ServerConfig.EnvConfig.getEnv() == WnsSwitchEnvironmentAgent.EnvironmentType.WORK_ENVIROMENT.getValue()) {
            minPendingCount = 15;
            maxPerPackage = 15;
        } else {
            minPendingCount = 5;
            maxPerPackage = 5;
        }
        LogManager.info("ClickReportManager", "MIN_NUM_REPROT_PENDING " + minPendingCount);
        LogManager.info("ClickReportManager", "MAX_NUM_PER_SEND_PACKAGE " + maxPerPackage);

        loginReporter = new LoginReporter(this);
        pullSourceReporter = new PullSourceReporter(this);
        // Only the main process starts the timer and registers the callback. tryPostPendingReport
        // also returns false in other processes, so those processes never resend stored rows.
        if (AppRuntime.getInstance().isMainProcess()) {
            LogManager.info("ClickReportManager", "start timer-->");
            ServiceLocator.getSession().scheduleTimer("scheduled_send_pending_reports",
                    300000L,
                    300000L,
                    timeoutCallback);
            d.a(networkListener);
        }
    }

    public static ClickReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the whole list as one UploadReportReq when com.tencent.base.os.b.a.a() holds and the
     * uid is not 0. Otherwise the list goes to persistReports, which writes only non-pending
     * lists, so stored rows stay in the database as they are. A pending send records
     * lastUploadTime and sets uploading, which blocks tryPostPendingReport until onReply or
     * onError clears it. An empty list is rejected by the request constructor and only logged.
     */
    private void sendReports(List<AbstractClickReport> reportList, boolean isPending) {
        LogManager.info("ClickReportManager", "sendReport, isPending: " + isPending + ", reportList.size: " + reportList.size());
        long uid = UserManager.getInstance().getCurrentUid();
        if (com.tencent.base.os.b.a.a() && uid != 0) {
            try {
                UploadReportReq req = new UploadReportReq(reportList, this);
                req.setPending(isPending);
                ServiceLocator.getNetwork().sendRequest(req, this);
                if (isPending) {
                    lastUploadTime = System.currentTimeMillis();
                    uploading = true;
                }
            } catch (UploadReportReq.EmptyReportListException e) {
                LogManager.error("ClickReportManager", e);
            }
        } else {
            persistReports(reportList, isPending);
        }
    }

    /**
     * Synchronized, so two runs never interleave. When d.a() is false nothing is read; otherwise
     * d.j() chooses queryAll over queryToday. For example, 12 rows with maxPerPackage 5 give
     * offsets 0, 5 and 10 and slices of 5, 5 and 2, each sent as its own request.
     */
    private synchronized void trySendPendingReports() {
        LogManager.info("ClickReportManager", "trySendPendingReport");
        List<PendingReportCacheData> pendingReports;
        if (d.a()) {
            if (d.j()) {
                pendingReports = ServiceLocator.getDatabase().queryAll();
            } else {
                pendingReports = ServiceLocator.getDatabase().queryToday();
            }
        } else {
            LogManager.warn("ClickReportManager", "net is not available");
            return;
        }

        if (pendingReports != null && pendingReports.size() >= 1) {
            final int totalPendingReports = pendingReports.size();
            LogManager.info("ClickReportManager", "try sending pending reports, size = " + totalPendingReports);

            int offset = 0;
            while (totalPendingReports > offset) {
                // Copying the subList gives each slice its own list, separate from pendingReports.
                ArrayList<PendingReportCacheData> pendingReportsPiece = new ArrayList<>(pendingReports.subList(offset, Math.min(offset + maxPerPackage, totalPendingReports)));
                offset += maxPerPackage;
                LogManager.info("ClickReportManager", "try sending pending reports, pendingReportsPiece size = " + pendingReportsPiece.size());

                ArrayList<AbstractClickReport> reportToSend = new ArrayList<>();
                for (int i = 0; i < pendingReportsPiece.size(); i++) {
                    PendingReportCacheData pendingReport = pendingReportsPiece.get(i);
                    deserializeReport(reportToSend, pendingReport);
                }

                // A slice whose rows all failed to deserialize is skipped; those rows were already
                // deleted in deserializeReport.
                if (reportToSend.isEmpty()) {
                    LogManager.info("ClickReportManager", "pending reports deserialization complete. reportToSend is empty.");
                    continue;
                }

                sendReports(reportToSend, true);
            }
        } else if (pendingReports == null) {
            LogManager.debug("ClickReportManager", "pendingReports == null");
        }
    }

    /**
     * Resolves the stored type to an AbstractClickReport subclass, parses the JSON into it and
     * keeps the row id on the report through setSerializedId. An unknown type or malformed JSON
     * deletes the row at once. Any other exception only prints a stack trace and leaves the row in
     * place.
     */
    private static void deserializeReport(ArrayList<AbstractClickReport> reportToSend, PendingReportCacheData pendingReport) {
        try {
            Class<? extends AbstractClickReport> reportTypeForPendingReport = AbstractClickReport.subclassOf(pendingReport.type);
            AbstractClickReport report = JsonUtil.fromJsonString(reportTypeForPendingReport, pendingReport.serializedContent);
            report.setSerializedId(pendingReport.id);
            reportToSend.add(report);
        } catch (ClassNotFoundException e1) {
            LogManager.error("ClickReportManager", "deserialization failed, pendingReport.type = " + pendingReport.type + ", deleting pending report synchronously", e1);
            ServiceLocator.getDatabase().deleteReport(pendingReport);
        } catch (JsonSyntaxException e2) {
            LogManager.error("ClickReportManager", "deserialization failed, deleting pending report synchronously.", e2);
            ServiceLocator.getDatabase().deleteReport(pendingReport);
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Writes only non-empty, non-pending lists, on KtvContext.runReport; pending batches are
     * already stored rows. When saveReports returns -1, the reports go back into cachedReports, so
     * the next batch that bufferReport flushes carries them again.
     */
    private void persistReports(final List<AbstractClickReport> reports, boolean isPending) {
        if (reports != null && !reports.isEmpty() && !isPending) {
            KtvContext.runReport(new Runnable() {
                @Override
                public void run() {
                    LogManager.info("ClickReportManager", "failed to send reports, serializing report data.");

                    ArrayList<PendingReportCacheData> pendingReports = new ArrayList<PendingReportCacheData>(reports.size());
                    for (AbstractClickReport r : reports) {
                        PendingReportCacheData pendingReport = new PendingReportCacheData(r);
                        pendingReports.add(pendingReport);
                    }

                    long insertResult = ServiceLocator.getDatabase().saveReports(pendingReports);
                    if (insertResult != -1) {
                        LogManager.debug("ClickReportManager", "writing reports into db complete.");
                    } else {
                        LogManager.debug("ClickReportManager", "writing reports into db failed. Cached them into memory.");
                        // 如果插入异常, 则只能去内存做缓存
                        synchronized (cachedReports) {
                            cachedReports.addAll(reports);
                        }
                    }
                }
            });
        } else {
            LogManager.info("ClickReportManager", "failed to send pending: " + isPending);
        }
    }

    /**
     * 提交上报任务，需立即上报或缓存达到阈值时发送
     */
    public void report(AbstractClickReport report) {
        if (report == null) {
            LogManager.error("ClickReportManager", "report is null");
            return;
        }

        // A report flagged shouldReportNow flushes everything buffered only when this check holds;
        // otherwise it waits in the buffer like any other report.
        boolean inForeground = com.tencent.base.os.b.a.a();
        if (report.shouldReportNow() && inForeground) {
            LogManager.info("ClickReportManager", "report immediately, report: " + report.toString());

            // A true result means a batch reached sendReports, and that moment is also used to try
            // resending stored rows.
            if (bufferReport(report, true)) {
                tryPostPendingReport(false);
            }
        } else {
            if (bufferReport(report, false)) {
                tryPostPendingReport(false);
            }
        }
    }

    /**
     * The copy-and-clear happens under the cachedReports lock, while sending or persisting happens
     * outside it. For example, with minPendingCount 5 and four reports buffered, a fifth report
     * produces a batch of five; with persistNow, even a single report flushes the buffer. Returns
     * true only when the batch was handed to sendReports.
     */
    private boolean bufferReport(AbstractClickReport report, boolean persistNow) {
        List<AbstractClickReport> reportList = null;
        synchronized (cachedReports) {
            cachedReports.add(report);

            if (cachedReports.size() >= minPendingCount || persistNow) {
                reportList = new ArrayList<AbstractClickReport>(cachedReports);
                cachedReports.clear();
            }
        }

        if (reportList != null && !reportList.isEmpty()) {
            if (d.a()) {
                sendReports(reportList, false);
                return true;
            } else {
                persistReports(reportList, false);
            }
        }

        return false;
    }

    // 尝试上报存脏数据, 主进程会轮询开启该流程
    boolean tryPostPendingReport(boolean ignoreLimitation) {
        // A pending run starts only when no pending request is in flight, d.a() holds, and more
        // than 30000 ms have passed since lastUploadTime, unless ignoreLimitation skips that wait.
        // lastUploadTime starts at 0, so the first call passes the time check. A call 20 s after
        // the last pending send returns false.
        LogManager.info("ClickReportManager", "tryPostPendingReport");
        if (AppRuntime.getInstance().isMainProcess()) {
            // 同一时间只能由一个线程开启Pending上报处理, 30s超时锁
            boolean report = !uploading && d.a()
                    && ((System.currentTimeMillis() - lastUploadTime > 30000L) || ignoreLimitation);
            if (report) {
                KtvContext.runReport(sendPendingTask);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
        LogManager.info("ClickReportManager", "Report upload success! -->");
        final UploadReportReq req = (UploadReportReq) request;
        // Only pending requests delete rows; a fresh batch was never stored, so nothing is removed
        // for it.
        if (req.isPending()) {
            // 清除已上报成功的脏上报数据
            uploading = false;
            KtvContext.runReport(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getDatabase().deleteReports(req.getReports());
                    LogManager.info("ClickReportManager", "delete pending reports complete.");
                }
            });
        }
        return true;
    }

    @Override
    public boolean onError(com.tencent.wns.request.Request request, int errCode, String errMsg) {
        LogManager.error("ClickReportManager", "Report upload request fail-->" + "errCode: " + errCode + ", ErrMsg: " + errMsg);
        UploadReportReq req = (UploadReportReq) request;

        // Clearing the flag lets the next trigger retry. persistReports writes the batch only for
        // non-pending requests, because pending ones are still in the database.
        if (req.isPending()) {
            uploading = false;
        }

        // 当上报失败时,持久化上报数据,下次钟开启上报的时候回检查该上报数据
        persistReports(req.getReports(), req.isPending());
        return true;
    }

    /**
     * Created during class initialization, which runs the constructor and, in the main process,
     * starts the timer.
     */
    public static final ClickReportManager INSTANCE = new ClickReportManager();
}
