/*
 * Maps pending report entries to rows of the PENDING_REPORT table. A SerializeProvider supplies
 * the content string and an id, the provider's canonical class name is stored as the type, and
 * writeTo adds the current day as the insert time. DB_CREATOR declares the three TEXT columns and
 * rebuilds instances from a cursor, taking the id from the "_id" column.
 */
package privinix.storage.database.entity.report;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;

import tencent.component.database.DbCacheData;
import tencent.component.database.DbCacheable;

public class PendingReportCacheData extends DbCacheData {
    public static final String TYPE_SERIALIZED_CONTENT = "TEXT";
    public static final String TYPE_SERIALIZED_TYPE = "TEXT";
    public static final String TYPE_INSERT_TIME = "TEXT";
    public static final String TABLE_NAME = "PENDING_REPORT";
    public static final String SERIALIZED_CONTENT = "serialized_content";
    public static final String SERIALIZED_TYPE = "serialized_type";
    public static final String INSERT_TIME = "insert_time";

    /**
     * Rebuilt instances take id, content and type from the cursor; insert_time is stored but not
     * read back.
     */
    public static final DbCacheable.DBCreator<PendingReportCacheData> DB_CREATOR = new DbCacheable.DBCreator() {
        public PendingReportCacheData fromCursor(Cursor cursor) {
            return new PendingReportCacheData(cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex(SERIALIZED_CONTENT)),
                    cursor.getString(cursor.getColumnIndex(SERIALIZED_TYPE)));
        }

        @Override
        public String getOrderBy() {
            return "";
        }

        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public DbCacheable.ColumnDef[] getStructure() {
            return new DbCacheable.ColumnDef[]{
                    new DbCacheable.ColumnDef(SERIALIZED_CONTENT, "TEXT"),
                    new DbCacheable.ColumnDef(SERIALIZED_TYPE, "TEXT"),
                    new DbCacheable.ColumnDef(INSERT_TIME, "TEXT")};
        }

        @Override
        public DbCacheable create(Cursor cursor) {
            return fromCursor(cursor);
        }
    };

    /**
     * Day precision only, so all rows written on the same day carry the same insert_time value.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public final int id;
    public final String serializedContent;
    public final String type;

    /**
     * Both provider methods are called once here, so later changes inside the provider are not
     * reflected in this entry.
     */
    public PendingReportCacheData(SerializeProvider provider) {
        this.serializedContent = provider.onCreateSerializeContent();
        this.type = provider.getClass().getCanonicalName();
        this.id = provider.onCreateSerializeId();
    }

    private PendingReportCacheData(int id, String serializedContent, String type) {
        this.id = id;
        this.serializedContent = serializedContent;
        this.type = type;
    }

    /**
     * Only content, type and insert time are put; the id field is not written into the values.
     */
    @Override
    public void writeTo(ContentValues contentValues) {
        contentValues.put(SERIALIZED_CONTENT, serializedContent);
        contentValues.put(SERIALIZED_TYPE, type);
        contentValues.put(INSERT_TIME, DATE_FORMAT.format(new Date()));
    }


    /**
     * Implemented by the objects to be queued; the implementing class's canonical name becomes the
     * stored type.
     */
    public interface SerializeProvider {

        int onCreateSerializeId();

        String onCreateSerializeContent();
    }
}
