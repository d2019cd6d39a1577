/*
 * Row type holding a user id, a table name and a version number. When an AbstractDbCacheManager's
 * table name equals TABLE_NAME's value, it skips its version check for that table. DB_CREATOR
 * provides everything the manager needs: row building, column definitions, ordering and version.
 */
package tencent.component.database;

import android.content.ContentValues;
import android.database.Cursor;

public class TableVersionCacheData
        extends DbCacheData {
    public static final String VERSION = "VERSION";
    public static final String TABLE_NAME = "TABLE_VERSION";
    public static final String USER_ID = "user_id";
    public static final String NAME = "name";
    public static final String TYPE_USER_ID = "INTEGER";
    public static final String TYPE_NAME = "TEXT";
    public static final String TYPE_VERSION = "INTEGER";
    /**
     * This must stay a public static field named DB_CREATOR, because
     * AbstractDbCacheManager.initiate looks it up by reflection and throws if it is missing or
     * null.
     */
    public static final DbCacheable.DBCreator<TableVersionCacheData> DB_CREATOR = new DbCacheable.DBCreator() {
        @Override
        public DbCacheable create(Cursor cursor) {
            return (TableVersionCacheData) parse(cursor);
        }

        // Reads each column by name, so the column order in the cursor does not matter.
        public TableVersionCacheData parse(Cursor cursor) {
            TableVersionCacheData data = new TableVersionCacheData();
            data.UserId = cursor.getLong(cursor.getColumnIndex("user_id"));
            data.Name = cursor.getString(cursor.getColumnIndex("name"));
            data.Version = cursor.getInt(cursor.getColumnIndex("VERSION"));

            return data;
        }

        @Override
        public DbCacheable.ColumnDef[] getStructure() {
            // These names must match parse and writeTo; the manager adds the _id primary key
            // itself.
            return new DbCacheable.ColumnDef[]{new DbCacheable.ColumnDef("user_id", "INTEGER"), new DbCacheable.ColumnDef("name", "TEXT"), new DbCacheable.ColumnDef("VERSION", "INTEGER")};
        }

        @Override
        public String getOrderBy() {
            // Null leaves queries that pass no sort order in SQLite's default order.
            return null;
        }

        @Override
        public int getVersion() {
            // A manager on TABLE_NAME returns before comparing versions, so this value is never
            // checked for that table.
            return 0;
        }
    };
    public long UserId;
    public String Name;
    public int Version;

    public TableVersionCacheData() {
    }

    public TableVersionCacheData(long userId, String name, int version) {
        this.UserId = userId;
        this.Name = name;
        this.Version = version;
    }

    /**
     * Writes the same three columns that getStructure declares; _id is never written.
     */
    @Override
    public void writeTo(ContentValues contentValues) {
        contentValues.put("user_id", Long.valueOf(this.UserId));
        contentValues.put("name", this.Name);
        contentValues.put("VERSION", Integer.valueOf(this.Version));
    }
}
