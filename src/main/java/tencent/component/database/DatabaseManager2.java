package tencent.component.database;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one open DataCache per row class, uid and table, and keeps the database log.
 */
public class DatabaseManager2 {

    private static DatabaseManager2 sInstance;
    private static volatile KeyValueListener sLogListener;

    private final Context mContext;
    private final Map<String, DataCache<?>> mCaches = new HashMap<>();

    private DatabaseManager2(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Also starts the table version service, so that caches made later check their version.
     */
    public static void init(Context context) {
        getInstance(context);
        TableDbService.getInstance(context);
    }

    public static synchronized DatabaseManager2 getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseManager2(context);
        }
        return sInstance;
    }

    public static void setLogListener(KeyValueListener listener) {
        sLogListener = listener;
    }

    public static void log(String tag, String msg) {
        KeyValueListener listener = sLogListener;
        if (listener != null) {
            listener.onPair(tag, msg);
        }
    }

    public static void log(String tag, String msg, Throwable e) {
        log(tag, msg + "\n" + Log.getStackTraceString(e));
    }

    public synchronized <T extends DbCacheable> DataCache<T> getCacheManager(Class<T> clazz, String uid, String table) {
        String key = clazz.getName() + "/" + uid + "/" + table;
        DataCache<T> cache = (DataCache<T>) mCaches.get(key);
        if (cache == null || cache.isClosed()) {
            cache = new DataCache<>(mContext, clazz, uid, table);
            mCaches.put(key, cache);
        }
        return cache;
    }
}
