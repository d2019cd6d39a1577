package tencent.component.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One database file per uid. Tables are made by the caches that use it; the file is closed when
 * the last registered cache leaves and opens again on the next use.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final Map<String, DatabaseManager> sInstances = new HashMap<>();

    private final Set<Integer> mUsers = new HashSet<>();

    private DatabaseManager(Context context, String uid) {
        super(context, uid + ".db", null, 1);
    }

    public static synchronized DatabaseManager getInstance(Context context, String uid) {
        DatabaseManager manager = sInstances.get(uid);
        if (manager == null) {
            manager = new DatabaseManager(context, uid);
            sInstances.put(uid, manager);
        }
        return manager;
    }

    public synchronized void register(int id) {
        mUsers.add(id);
    }

    public synchronized void unregister(int id) {
        if (mUsers.remove(id) && mUsers.isEmpty()) {
            close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
