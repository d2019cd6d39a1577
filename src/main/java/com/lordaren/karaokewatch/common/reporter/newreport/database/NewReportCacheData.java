/*
 * Saves one report as a database row and reads it back. The public constructor flattens a
 * ReportBuilder into four values: its encoded string, its canonical class name, its act id and its
 * operation time. DB_CREATOR declares the four-column table and rebuilds instances from a cursor.
 * writeTo and readFromCursor use the same column-name constants, so a row written by one reads
 * back into the same field values through the other. The content stays an encoded string, and this
 * class never turns it back into a builder.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;

import tencent.component.database.DbCacheData;
import tencent.component.database.DbCacheable;

public class NewReportCacheData extends DbCacheData {
    public static final DbCacheable.DBCreator<NewReportCacheData> DB_CREATOR = new DbCacheable.DBCreator<NewReportCacheData>() {
        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public String getOrderBy() {
            return "";
        }

        @Override
        public DbCacheable.ColumnDef[] getStructure() {
            // The names and SQL types come from the constants below; insert_time is INTEGER, so
            // ReportCacheStorage can order on it and compare it with a number.
            return new DbCacheable.ColumnDef[]{
                    new DbCacheable.ColumnDef(SERIALIZED_CONTENT, TYPE_SERIALIZED_CONTENT),
                    new DbCacheable.ColumnDef(SERIALIZED_TYPE, TYPE_SERIALIZED_TYPE),
                    new DbCacheable.ColumnDef(INSERT_TIME, TYPE_INSERT_TIME),
                    new DbCacheable.ColumnDef(REPORT_ID, TYPE_REPORT_ID),
            };
        }

        @Override
        public NewReportCacheData create(Cursor cursor) {
            return readFromCursor(cursor);
        }

        public NewReportCacheData readFromCursor(Cursor cursor) {
            // Columns are found by name, not position, so the order in getStructure does not
            // matter here. The values go in the private constructor's order (id, content, type,
            // time), which differs from the column order.
            return new NewReportCacheData(cursor.getString(cursor.getColumnIndex(REPORT_ID)), cursor.getString(cursor.getColumnIndex(SERIALIZED_CONTENT)), cursor.getString(cursor.getColumnIndex(SERIALIZED_TYPE)), cursor.getLong(cursor.getColumnIndex(INSERT_TIME)));
        }
    };
    public final static String SERIALIZED_CONTENT = "serialized_content";
    public final static String SERIALIZED_TYPE = "serialized_type";
    public final static String INSERT_TIME = "insert_time";
    public final static String REPORT_ID = "report_id";

    public final static String TYPE_SERIALIZED_CONTENT = "TEXT";
    public final static String TYPE_SERIALIZED_TYPE = "TEXT";
    public final static String TYPE_INSERT_TIME = "INTEGER";
    public final static String TYPE_REPORT_ID = "TEXT";

    public final String serializedContent;
    /**
     * Holds the builder's canonical class name, stored in serialized_type.
     */
    public final String type;

    // 上报排序规则 在ReportCacheStorage中使用
    public String id;
    /**
     * Comes from the builder's operation time and is written to insert_time, so ReportCacheStorage
     * sorts and filters on this value.
     */
    public long mReportTime;

    /**
     * All four values are computed when the object is built, so later changes to the builder do
     * not reach the row.
     */
    public NewReportCacheData(ReportBuilder reportBuilder) {
        this.serializedContent = reportBuilder.toEncodedString();
        this.type = reportBuilder.getClass().getCanonicalName();
        this.id = reportBuilder.getActId();
        this.mReportTime = reportBuilder.getOperTime();
    }

    /**
     * Private, and called only from readFromCursor in DB_CREATOR.
     */
    private NewReportCacheData(String reportId, String serializedContent, String serializedType, long insertTime) {
        this.serializedContent = serializedContent;
        this.type = serializedType;
        this.mReportTime = insertTime;
        this.id = reportId;
    }

    /**
     * Writes the columns declared in getStructure; id goes to report_id, which is the column
     * deleteReportData matches on.
     */
    @Override
    public void writeTo(ContentValues values) {
        values.put(SERIALIZED_CONTENT, serializedContent);
        values.put(SERIALIZED_TYPE, type);
        values.put(INSERT_TIME, mReportTime);
        values.put(REPORT_ID, id);
    }

}
