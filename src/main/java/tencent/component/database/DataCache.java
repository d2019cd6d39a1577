package tencent.component.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The cache of one table for one uid, as DatabaseManager2 hands it out.
 */
public class DataCache<T extends DbCacheable> extends AbstractDbCacheManager<T> {

    public DataCache(Context context, Class<T> clazz, String uid, String tableName) {
        super(context, clazz, uid, tableName);
    }

    /**
     * A null order uses the creator's order. Returns null when the cache is closed or the query
     * fails.
     */
    public List<T> query(String where, String orderBy) {
        return list(queryCursor(where, orderBy));
    }

    /**
     * At most limit rows from offset on.
     */
    public List<T> query(String where, String orderBy, int offset, int limit) {
        return list(queryCursor(where, orderBy, offset + "," + limit));
    }

    public List<T> query(WhereBuilder where, String orderBy, int offset, int limit) {
        return list(queryCursor(where.toSql(), where.getValues(), orderBy, offset + "," + limit));
    }

    private List<T> list(Cursor cursor) {
        if (cursor == null)
            return null;
        try {
            List<T> result = new ArrayList<>(cursor.getCount());
            for (int i = 0; i < cursor.getCount(); i++) {
                result.add(get(cursor, i));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    public List<T> queryAll() {
        return query(null, null);
    }

    public T queryFirst(String where, String orderBy, int position) {
        Cursor cursor = queryCursor(where, orderBy);
        if (cursor == null)
            return null;
        try {
            return get(cursor, position);
        } finally {
            cursor.close();
        }
    }

    @Override
    public int save(int algorithm, Collection<T> values) {
        return super.save(algorithm, values);
    }

    @Override
    public int delete(String where) {
        return super.delete(where);
    }

    @Override
    public int deleteWithStatement(Collection<WhereBuilder> values) {
        return super.deleteWithStatement(values);
    }

    @Override
    protected void onChanged() {
    }

    @Override
    protected void onClosed() {
    }
}
