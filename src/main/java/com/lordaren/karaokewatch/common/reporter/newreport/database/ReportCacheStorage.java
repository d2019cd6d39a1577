/*
 * Stores, reads and removes cached report rows in the table selected by the constructor's key.
 * Each public method first looks the table up again through query. It returns early when the table
 * is missing or the input is empty, and otherwise runs the table call while holding this
 * instance's lock. Rows are read newest first by insert_time and deleted by report_id.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.database;

import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;
import java.util.List;

import privinix.storage.database.service.BaseDbService;
import tencent.component.database.DataCache;
import tencent.component.database.WhereBuilder;

public class ReportCacheStorage extends BaseDbService {

    private final String key;
    private final Object lock = new Object();//禁止多个线程同时操作一个数据库
    private DataCache<NewReportCacheData> table;

    public ReportCacheStorage(String key) {
        this.key = key;
    }

    @Override
    public void init(String uid) {
        // The uid argument is ignored, and the base service is always initialised with "0".
        super.init(Long.toString(0));
    }

    public void appendReportData(List<NewReportCacheData> data) {
        table = this.query(NewReportCacheData.class, key);
        if (table == null || data == null || data.isEmpty()) {
            return;
        }
        synchronized (lock) {
            // The count returned by save is only logged, with the key as the tag.
            int insert = table.save(1, data);
            LogManager.debug(key, "appendReportData -> " + insert);
        }

    }

    /**
     * insert_time表示入库时间
     */
    public List<NewReportCacheData> queryReportData(int limit, boolean timeLimit) {
        table = this.query(NewReportCacheData.class, key);
        // Returns null, not an empty list, when the table is missing or limit is zero or negative.
        if (table == null || limit <= 0) {
            return null;
        }
        synchronized (lock) {
            if (timeLimit) {
                //取最近24小时以内的
                WhereBuilder where = WhereBuilder.where("insert_time").greaterThan(System.currentTimeMillis() / 1000 - 24 * 60 * 60L).getStatement();
                return table.query(where, "insert_time desc", 0, limit);
            } else {
                return table.query("", "insert_time desc", 0, limit);
            }
        }
    }

    public void deleteReportData(List<NewReportCacheData> data) {
        table = this.query(NewReportCacheData.class, key);
        if (table == null || data == null || data.isEmpty()) {
            return;
        }
        synchronized (lock) {
            ArrayList<WhereBuilder> builders = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Builds one statement per row, each testing report_id for equality, so every
                // stored row sharing that id is removed.
                builders.add(WhereBuilder.where("report_id").equalTo(data.get(i).id).getStatement());
            }
            this.table.deleteWithStatement(builders);
        }
    }

}
