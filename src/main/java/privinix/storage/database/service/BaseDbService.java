/*
 * Base for database services. The constructor binds the shared database manager and sets up the
 * database environment with the application context. init() records the uid that query() then uses
 * to pick a per-uid cache for an entity class and descriptor.
 */
package privinix.storage.database.service;

import quavolix.common.app.AppRuntime;

import privinix.storage.StorageLogger;
import tencent.component.database.DataCache;
import tencent.component.database.DatabaseManager2;
import tencent.component.database.DbCacheable;
import tencent.component.database.DbEnvironment;

public abstract class BaseDbService {

    protected boolean mInitialized = false;

    protected volatile DatabaseManager2 mDbManager;

    protected String mUid = "";

    public BaseDbService() {
        mDbManager = DatabaseManager2.getInstance(AppRuntime.getAppContext());

        DbEnvironment environment = DbEnvironment.getInstance();
        environment.init(AppRuntime.getAppContext());
    }

    /**
     * Call before query(); until then, query() uses the uid from the field initialiser.
     */
    public void init(String uid) {
        StorageLogger.log("KaraokeDbService", "init, uid: " + uid);
        mUid = uid;
        mInitialized = true;
    }

    public <T extends DbCacheable> DataCache<T> query(Class<T> cls, String descriptor) {
        return mDbManager.getCacheManager(cls, mUid, descriptor);
    }
}
