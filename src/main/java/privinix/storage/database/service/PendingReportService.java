/*
 * Stores and reads queued reports in the PENDING_REPORT cache for the PendingReportCacheData
 * entity. Every method first fetches the table handle through query() and keeps it in a field.
 * When that handle is null, the method gives up with no action, null or -1. Reads, saves and
 * deletes on the table run under one lock, so they do not interleave within this service.
 */
package privinix.storage.database.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import privinix.storage.database.entity.report.PendingReportCacheData;

import tencent.component.database.DataCache;
import tencent.component.database.WhereBuilder;

public class PendingReportService extends BaseDbService {

    private final Object mLock = new Object();
    private DataCache<PendingReportCacheData> mPendingReportTable;

    /**
     * Builds one _id equality statement per report from its onCreateSerializeId() and deletes them
     * all in a single call; an empty list skips both the lock and the delete.
     */
    public void deleteReports(List<? extends PendingReportCacheData.SerializeProvider> reports) {
        mPendingReportTable = query(PendingReportCacheData.class, "PENDING_REPORT");
        if (mPendingReportTable == null) {
            return;
        }
        if (reports.size() > 0) {
            synchronized (mLock) {
                List<WhereBuilder> builders = new ArrayList<>(reports.size());
                for (PendingReportCacheData.SerializeProvider report : reports) {
                    builders.add(
                            WhereBuilder.where("_id")
                                    .equalTo(report.onCreateSerializeId()).getStatement()
                    );
                }
                mPendingReportTable.deleteWithStatement(builders);
            }
        }
    }

    public void deleteReport(PendingReportCacheData report) {
        mPendingReportTable = query(PendingReportCacheData.class, "PENDING_REPORT");
        if (mPendingReportTable == null) {
            return;
        }
        synchronized (mLock) {
            // Matches on the entity's own id field, not on a serialize id.
            mPendingReportTable.delete("_id = " + report.id);
        }
    }

    public List<PendingReportCacheData> queryAll() {
        mPendingReportTable = query(PendingReportCacheData.class, "PENDING_REPORT");
        if (mPendingReportTable == null) {
            return null;
        }
        synchronized (mLock) {
            return mPendingReportTable.queryAll();
        }
    }

    /**
     * Returns rows whose insert_time text equals today's date formatted with
     * PendingReportCacheData.DATE_FORMAT, so a match depends on rows having been stored with that
     * same format.
     */
    public List<PendingReportCacheData> queryToday() {
        mPendingReportTable = query(PendingReportCacheData.class, "PENDING_REPORT");
        if (mPendingReportTable == null) {
            return null;
        }
        synchronized (mLock) {
            return mPendingReportTable.query("insert_time"
                            + " = " + "'" + PendingReportCacheData.DATE_FORMAT.format(new Date()) + "'",
                    null);
        }
    }

    /**
     * Returns the value reported by the cache save, or -1 when no table handle is available.
     */
    public int saveReports(List<PendingReportCacheData> reports) {
        mPendingReportTable = query(PendingReportCacheData.class, "PENDING_REPORT");
        if (mPendingReportTable == null) {
            return -1;
        }
        synchronized (mLock) {
            return mPendingReportTable.save(1, reports);
        }
    }
}
