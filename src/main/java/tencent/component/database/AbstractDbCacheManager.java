/*
 * Base for a per-user SQLite cache table whose rows map to a DbCacheable type T. The constructor
 * reads T's public static DB_CREATOR by reflection and takes the column definitions from it. It
 * then registers with the DatabaseManager for the converted uid, drops the table when the stored
 * version differs from the creator's, creates the table and prepares an InsertHelper. Subclasses
 * read through queryCursor, get and getId, and write through save, update, delete, clear and drop;
 * write errors are logged and reported rather than thrown, and onChanged follows. After close,
 * queries and writes return null or 0, or do nothing.
 */
package tencent.component.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.util.AndroidRuntimeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class AbstractDbCacheManager<T extends DbCacheable> {
    private static final String TAG = "AbstractDbCacheManager";
    private static final String ID = "_id";
    private static final String PREFERENCE_VERSION = "ver";
    /**
     * Non-null column definitions in the creator's order; besides the emptiness check,
     * generateSqlForCreate is their only reader.
     */
    private final ArrayList<DbCacheable.ColumnDef> mStructureList;
    private final DatabaseManager mDataBase;
    /**
     * Built from a fresh getStructure() call rather than from mStructureList, and reused by every
     * save.
     */
    private final InsertHelper mInsertHelper;
    private final String mTable;
    private final String mUid;
    /**
     * Set once in closeInternal; isClosed reads it without taking the lock.
     */
    private boolean mClosed;
    private DbCacheable.DBCreator<T> mDataCreator;
    /**
     * False until createTableIfNeeded succeeds; deleteTable resets it to false.
     */
    private boolean mTableCreated;


    /**
     * For example, uin "10" and table "feeds" give "10_feeds:ver".
     */
    public static String getTableKey(String uin, String tableName) {
        return uin + "_" + tableName + ":" + PREFERENCE_VERSION;
    }

    /**
     * Counts sqlite_master rows of type table with this name; returns false for a null name or
     * database, a closed database, or a result with no row.
     */
    private static boolean tableExists(SQLiteDatabase db, String tableName) {
        if ((null == tableName) || (null == db) || !db.isOpen())
            return false;

        boolean result = false;
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type =? AND name =?", new String[]{"table", tableName});
        if (!c.moveToFirst()) {
            c.close();
            return result;
        }

        int iCount = c.getInt(0);
        c.close();
        if (iCount > 0)
            result = true;

        return result;
    }

    protected final String getTable() {
        return mTable;
    }

    /**
     * Order matters: initiate must set mDataCreator before checkTableVersion reads its version,
     * and createTableIfNeeded runs after the version check so that a dropped table is created
     * again.
     */
    protected AbstractDbCacheManager(Context context, Class<T> clazz, String uid, String tableName) {
        mClosed = false;
        mStructureList = new ArrayList();
        // The database is chosen by the converted uid, while mUid keeps the raw string that
        // checkTableVersion passes to Long.parseLong.
        mDataBase = DatabaseManager.getInstance(context.getApplicationContext(), quavolix.common.utils.UidUtils.convert(uid));
        // Registered under this object's hashCode; closeInternal unregisters with the same key.
        mDataBase.register(hashCode());
        mTable = tableName;
        mUid = uid;
        initiate(clazz);
        SQLiteDatabase db = getSQLiteDataBase();

        checkTableVersion();
        createTableIfNeeded(db);
        mInsertHelper = new InsertHelper(db, tableName, mDataCreator.getStructure());
    }

    protected abstract void onChanged();

    protected abstract void onClosed();

    /**
     * A null limit adds no LIMIT clause.
     */
    protected Cursor queryCursor(String whereClause, String orderBy) {
        return queryCursor(whereClause, orderBy, null);
    }

    /**
     * Returns null when closed, when no database is available, or when the query throws; the error
     * is reported, not rethrown. Otherwise the cursor comes back wrapped in a CursorWrapper, and
     * the caller must close it.
     */
    protected Cursor queryCursor(String whereClause, String orderBy, String limit) {
        if (isClosed())
            return null;

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db)
            return null;

        Cursor cursor = null;
        try {
            cursor = query(db, whereClause, orderBy, limit);
        } catch (Throwable e) {
            handleException("fail to obtain cursor for " + whereClause, e);
        }

        return (null == cursor) ? null : new CursorWrapper(cursor);
    }

    /**
     * Same as the overload above, but binds whereArgs to the ? placeholders in whereClause and
     * includes them in the error message.
     */
    protected Cursor queryCursor(String whereClause, String[] whereArgs, String orderBy, String limit) {
        if (isClosed())
            return null;

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db)
            return null;

        Cursor cursor = null;
        try {
            cursor = query(db, whereClause, whereArgs, orderBy, limit);
        } catch (Throwable e) {
            handleException(new StringBuilder().append("fail to obtain cursor for ").append(whereClause).append(", ").append(Arrays.toString(whereArgs)).toString(), e);
        }

        return (null == cursor) ? null : new CursorWrapper(cursor);
    }

    /**
     * Returns null for a null or closed cursor or for a position outside 0..getCount()-1. With 3
     * rows, position 3 yields null; otherwise the creator builds T from the row at that position.
     */
    protected T get(Cursor cursor, int position) {
        if ((null == cursor) || cursor.isClosed() || (position < 0) || (position >= cursor.getCount())) {
            return null;
        }

        if (!cursor.moveToPosition(position)) {
            return null;
        }

        return (T) this.mDataCreator.create(cursor);
    }

    /**
     * Uses the same bounds rules as get but returns 0L on failure, so a row whose _id is 0 looks
     * the same as a failure.
     */
    protected long getId(Cursor cursor, int position) {
        if ((null == cursor) || cursor.isClosed() || (position < 0) || (position >= cursor.getCount()))
            return 0L;

        if (!cursor.moveToPosition(position)) {
            return 0L;
        }

        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    /**
     * Inserts every value in one transaction and counts the inserts that did not return -1. With
     * algorithm 2, prepareForSave first empties the table. If anything throws, the transaction is
     * never marked successful, so endTransaction rolls it back; the count of earlier inserts is
     * still returned and onChanged still fires.
     */
    protected int save(int algorithm, Collection<T> values) {
        if (isClosed())
            return 0;
        if (values == null) {
            return 0;
        }

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db) {
            return 0;
        }

        int count = 0;
        try {
            db.beginTransaction();
            prepareForSave(db, algorithm);

            // One ContentValues is shared across rows; insert clears it before each row is
            // written.
            ContentValues contentValues = new ContentValues();
            for (T value : values) {
                long result = insert(mInsertHelper, value, algorithm, contentValues);
                if (result != -1L) {
                    count++;
                }

            }

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            handleException("fail to save data", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Throwable e) {
                handleException("fail to end transaction", e);
            }
        }

        notifyDataChanged();
        return count;
    }

    /**
     * Works like the Collection overload. An empty array still commits a transaction, still calls
     * onChanged and, with algorithm 2, still empties the table.
     */
    protected int save(int algorithm, T... values) {
        if (isClosed())
            return 0;
        if (values == null) {
            return 0;
        }

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db) {
            return 0;
        }

        int count = 0;
        try {
            db.beginTransaction();
            prepareForSave(db, algorithm);

            ContentValues contentValues = new ContentValues();

            for (T value : values) {
                long result = insert(mInsertHelper, value, algorithm, contentValues);
                if (result != -1L) {
                    count++;
                }

            }

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            handleException("fail to save data", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Throwable e) {
                handleException("fail to end transaction", e);
            }
        }

        notifyDataChanged();
        return count;
    }

    /**
     * Writes every column from value.writeTo into the rows matching where; a null where updates
     * all rows. onChanged runs only if at least one row changed.
     */
    protected int update(T value, String where) {
        if (isClosed())
            return 0;

        if (value == null)
            return 0;

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db)
            return 0;

        int result = 0;
        try {
            db.beginTransaction();

            result = update(db, value, where);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            handleException("fail to update data", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Throwable e) {
                handleException("fail to end transaction", e);
            }
        }

        if (result > 0)
            notifyDataChanged();

        return result;
    }

    /**
     * An id of 0 becomes a null where, which deletes every row. For example, delete(0) empties the
     * table, while delete(5) removes only the row with _id=5.
     */
    protected int delete(long id) {
        String where = id == 0L ? null : new StringBuilder().append("_id=").append(id).toString();
        return delete(where);
    }

    /**
     * Runs without an explicit transaction; a null where deletes every row.
     */
    protected int delete(String where) {
        if (isClosed())
            return 0;

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db)
            return 0;

        int result = 0;

        try {
            result = delete(db, where);
        } catch (Throwable e) {
            handleException("fail to delete data", e);
        }

        if (result > 0)
            notifyDataChanged();

        return result;
    }

    protected int delete(String where, String[] whereArgs) {
        if (isClosed())
            return 0;

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db)
            return 0;

        int result = 0;

        try {
            result = delete(db, where, whereArgs);
        } catch (Throwable e) {
            handleException("fail to delete data", e);
        }

        if (result > 0)
            notifyDataChanged();

        return result;
    }

    /**
     * Adds up the deleted counts for every builder in one transaction. If one delete throws, the
     * whole batch rolls back, but the partial sum is still returned.
     */
    protected int deleteWithStatement(Collection<WhereBuilder> values) {
        if ((null == values) || isClosed())
            return 0;

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db)
            return 0;

        int result = 0;
        try {
            db.beginTransaction();

            for (WhereBuilder value : values)
                result += delete(db, value.toSql(), value.getValues());
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            handleException("fail to delete data", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Throwable e) {
                handleException("fail to end transaction", e);
            }
        }

        if (result > 0)
            notifyDataChanged();

        return result;
    }

    /**
     * A null element in wheres deletes every row; the rollback behaviour on failure matches
     * deleteWithStatement.
     */
    protected int delete(Collection<String> wheres) {
        if ((null == wheres) || isClosed())
            return 0;

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db)
            return 0;

        int result = 0;
        try {
            db.beginTransaction();

            for (String where : wheres) {
                result += delete(db, where);
            }

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            handleException("fail to delete data", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Throwable e) {
                handleException("fail to end transaction", e);
            }
        }

        if (result > 0)
            notifyDataChanged();

        return result;
    }

    /**
     * The cast selects delete(String) over delete(Collection), since a bare null would fit both. A
     * null where removes all rows but keeps the table.
     */
    protected void clear() {
        delete((String) null);
    }

    /**
     * Drops the table and clears mTableCreated. Only the constructor calls createTableIfNeeded, so
     * this instance does not create the table again.
     */
    protected void drop() {
        if (isClosed())
            return;

        SQLiteDatabase db = getSQLiteDataBase();
        if (null == db)
            return;

        try {
            deleteTable(db);
        } catch (Throwable e) {
            handleException("fail to drop data", e);
        }

        notifyDataChanged();
    }

    /**
     * onClosed runs only for the call that actually closed the instance; later calls do nothing.
     */
    public final void close() {
        if (closeInternal())
            onClosed();
    }

    /**
     * The first check skips the lock when the instance is already closed. The second check, inside
     * the lock, lets only one caller unregister and set mClosed.
     */
    private boolean closeInternal() {
        if (isClosed())
            return false;

        synchronized (this) {
            if (isClosed())
                return false;

            mDataBase.unregister(hashCode());
            mClosed = true;
        }

        return true;
    }

    public final boolean isClosed() {
        return mClosed;
    }

    /**
     * Unregisters if the object is collected while still open; onClosed is not called on this
     * path.
     */
    @Override
    public void finalize() throws Throwable {
        closeInternal();
        super.finalize();
    }

    /**
     * Runs inside save's transaction before any insert. Algorithm 2 deletes all rows first, so the
     * saved values replace the table's contents.
     */
    protected void prepareForSave(SQLiteDatabase db, int algorithm) {
        if (2 == algorithm)
            delete(db, null);
    }

    /**
     * A null sortOrder falls back to the creator's getOrderBy, which may itself be null for
     * SQLite's default order. A null column list returns all columns.
     */
    final Cursor query(SQLiteDatabase db, String where, String sortOrder, String limit) {
        String query_sortorder = sortOrder;
        if (null == query_sortorder) {
            query_sortorder = mDataCreator.getOrderBy();
        }
        return db.query(mTable, null, where, null, null, null, query_sortorder, limit);
    }

    final Cursor query(SQLiteDatabase db, String where, String[] whereArgs, String sortOrder, String limit) {
        String query_sortorder = sortOrder;
        if (null == query_sortorder) {
            query_sortorder = mDataCreator.getOrderBy();
        }
        return db.query(mTable, null, where, whereArgs, null, null, query_sortorder, limit);
    }

    /**
     * Allocates a ContentValues when given null. The caller's algorithm code is converted before
     * it reaches InsertHelper.insert.
     */
    final long insert(InsertHelper insertHelper, DbCacheable value, int algorithm, ContentValues contentValues) {
        if (null != contentValues)
            contentValues.clear();
        else {
            contentValues = new ContentValues();
        }

        value.writeTo(contentValues);

        algorithm = convertConfigAlgorithm(algorithm);
        return insertHelper.insert(contentValues, algorithm);
    }

    final int update(SQLiteDatabase db, DbCacheable value, String where) {
        ContentValues contentValues = new ContentValues();
        value.writeTo(contentValues);
        return db.update(mTable, contentValues, where, null);
    }

    final int delete(SQLiteDatabase db, String where) {
        return db.delete(mTable, where, null);
    }

    final int delete(SQLiteDatabase db, String where, String[] whereArgs) {
        return db.delete(mTable, where, whereArgs);
    }

    private void notifyDataChanged() {
        onChanged();
    }

    /**
     * get(null) works because DB_CREATOR is static. A missing field, a value of the wrong type, a
     * null value, or a structure with no non-null columns each throw DbCacheException.
     */
    private void initiate(Class<T> clazz) {
        String className = clazz.getName();
        DbCacheable.DBCreator<T> creator = null;
        try {
            creator = (DbCacheable.DBCreator) clazz.getField("DB_CREATOR").get(null);
        } catch (IllegalAccessException e2) {
            DatabaseManager2.log(TAG, "Class not found when access: " + className + ", e: " + e2);
            throw new DbCacheException(new StringBuilder().append("IllegalAccessException when access: ").append(className).toString());
        } catch (ClassCastException e) {
            throw new DbCacheException(new StringBuilder().append("DbCacheable protocol requires a DbCacheable.DBCreator object called ").append(" CREATOR on class ").append(className).toString());
        } catch (NoSuchFieldException e1) {
            throw new DbCacheException(new StringBuilder().append("DbCacheable protocol requires a DbCacheable.DBCreator object called ").append(" CacheData on class ").append(className).toString());

        }

        if (null == creator) {
            throw new DbCacheException(new StringBuilder().append("DbCacheable protocol requires a DbCacheable.DBCreator object called ").append(" CREATOR on class ").append(className).toString());
        }
        this.mDataCreator = creator;

        // Null entries are skipped; for example, {a, null, b} leaves two columns.
        DbCacheable.ColumnDef[] columns = creator.getStructure();
        if (null != columns)
            for (DbCacheable.ColumnDef col : columns) {
                if (null == col)
                    continue;
                mStructureList.add(col);
            }

        if (mStructureList.size() == 0)
            throw new DbCacheException(new StringBuilder().append("DbCacheable protocol requires a valid DbCacheable.Structure from ").append("DbCacheable.DBCreator object called ").append(" CREATOR on class ").append(className).toString());
    }

    /**
     * The version table itself is skipped and is always created. For any other table, when
     * TableDbService has an instance, a stored version of -1 or one unlike the creator's drops the
     * table. For example, stored 2 and current 3 drop the table and record 3. A failed drop
     * records nothing, so the next construction tries again.
     */
    private void checkTableVersion() {

        if (mTable.equals("TABLE_VERSION")) {
            DatabaseManager2.log(TAG, "checkTableVersion, table is version table, ignore check");
            mTableCreated = false;
            return;
        }

        if (TableDbService.getExistingInstance() != null) {
            int deleteTable = 0;

            int currTableVerCode = this.mDataCreator.getVersion();
            // mUid must parse as a long, or Long.parseLong throws out of the constructor.
            int preTableVerCode = TableDbService.getExistingInstance().getTableVersion(Long.parseLong(this.mUid), this.mTable);

            DatabaseManager2.log(TAG, "checkTableVersion, table name：" + this.mTable + ", preTableVerCode: " + preTableVerCode + ", currTableVerCode: " + currTableVerCode);
            if ((preTableVerCode == -1) || (preTableVerCode != currTableVerCode)) {
                SQLiteDatabase db = getSQLiteDataBase();
                if (null != db) {
                    try {
                        deleteTable(db);
                        deleteTable = 1;
                    } catch (SQLiteFullException e) {
                        DatabaseManager2.log(TAG, "Exception occurred while delete table", e);
                        DbEnvironment.getInstance().reportException(e);
                    } catch (Exception ex) {
                        DatabaseManager2.log(TAG, "Exception occurred while delete table", ex);
                    }

                    if (deleteTable != 0)
                        TableDbService.getExistingInstance().insertOrUpdateTableVersion(Long.parseLong(this.mUid), this.mTable, currTableVerCode);
                    else
                        DatabaseManager2.log(TAG, "drop table is failed, will not update version table.");
                }
            }
        } else {
            DatabaseManager2.log(TAG, "table name：" + this.mTable + "TableDbService is null");
        }
    }

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table untouched. A failure is wrapped in
     * CreateTableException and only reported, so construction continues.
     */
    private void createTableIfNeeded(SQLiteDatabase db) {
        if (!mTableCreated) {
            try {
                String sql = generateSqlForCreate();
                db.execSQL(sql);
                mTableCreated = true;
            } catch (Throwable e) {
                CreateTableException err = new CreateTableException(new StringBuilder().append("cannot create table ").append(mTable).toString(), e);
                handleException(new StringBuilder().append("fail to create table ").append(mTable).toString(), err);
            }
        }
    }

    private void deleteTable(SQLiteDatabase db) {
        String sql = generateSqlForDrop();
        db.execSQL(sql);
        mTableCreated = false;
    }

    /**
     * Asks mDataBase for the writable database on every call; returns null once the instance is
     * closed.
     */
    protected final SQLiteDatabase getSQLiteDataBase() {
        if (isClosed()) {
            DatabaseManager2.log(TAG, "getSQLiteDataBase:isClosed");
            return null;
        }

        return mDataBase.getWritableDatabase();
    }

    /**
     * For columns (name, TEXT) and (age, INTEGER) on table t, this yields "CREATE TABLE IF NOT
     * EXISTS t (_id INTEGER PRIMARY KEY,name TEXT,age INTEGER)". A column with only a type appends
     * just ",TYPE", and a column with neither name nor type is skipped.
     */
    private String generateSqlForCreate() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS " + this.mTable + " (");
        sb.append("_id INTEGER PRIMARY KEY");
        for (DbCacheable.ColumnDef s : mStructureList) {
            String column = s.getName();
            String type = s.getType();
            if ((isEmpty(column)) && (isEmpty(type)))
                continue;

            sb.append(',');
            if (!isEmpty(column)) {
                sb.append(column);
                sb.append(' ');
            }

            if (!isEmpty(type)) {
                sb.append(type);
            }
        }

        sb.append(')');
        return sb.toString();
    }

    private String generateSqlForDrop() {
        return "DROP TABLE IF EXISTS " + mTable;
    }

    private static boolean isEmpty(CharSequence text) {
        return (null == text) || (0 == text.length());
    }

    /**
     * Logs first, then reports; a failure while reporting is swallowed so that handling an error
     * never throws.
     */
    private static void handleException(String tag, Throwable err) {
        DatabaseManager2.log(TAG, tag, err);
        try {
            DbEnvironment.getInstance().reportException(err);
        } catch (Throwable e) {
        }
    }

    /**
     * Maps caller codes 0, 4, 5, 6 and 7 to 0, 4, 2, 3 and 1; any other value, including 2,
     * becomes 5. So save with algorithm 2 empties the table and then inserts with code 5.
     */
    private static int convertConfigAlgorithm(int algorithm) {
        switch (algorithm) {
            case 0:
                return 0;
            case 7:
                return 1;
            case 6:
                return 3;
            case 5:
                return 2;
            case 4:
                return 4;
        }
        return 5;
    }

    /**
     * Unchecked, so the failures in initiate leave the constructor without a throws clause.
     */
    private static class DbCacheException extends AndroidRuntimeException {
        public DbCacheException(String name) {
            super(name);
        }
    }

    /**
     * Wraps the cause of a failed CREATE TABLE; handleException receives it and it is never
     * thrown.
     */
    private static class CreateTableException extends DatabaseException {
        public CreateTableException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
