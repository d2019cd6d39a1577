/*
 * Holds one process-wide StorageManager that builds the pending-report database service lazily and
 * starts the storage stack once. init() first initialises the database manager with the
 * application context and routes its log output to the debug log. It then creates the service
 * through getDatabase() and initialises it with uid "0".
 */
package privinix.storage;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.ArrayUtils;
import quavolix.common.utils.Lazy;

import java.util.concurrent.atomic.AtomicBoolean;

import com.lordaren.lib_log.LogManager;
import privinix.storage.database.service.BaseDbService;
import privinix.storage.database.service.PendingReportService;
import tencent.component.database.DatabaseManager2;
import tencent.component.database.KeyValueListener;

public class StorageManager {

    private static final StorageManager sInstance = new StorageManager();

    /**
     * The service is built on the first get(), whether that call comes from init() or from another
     * caller.
     */
    private Lazy<PendingReportService> mDbHolder = new Lazy<PendingReportService>() {
        @Override
        protected PendingReportService create() {
            return createService();
        }

        protected PendingReportService createService() {
            return new PendingReportService();
        }
    };
    private AtomicBoolean initialized = new AtomicBoolean(false);

    public StorageManager() {
    }

    public PendingReportService getDatabase() {
        return mDbHolder.get();
    }

    public static StorageManager getInstance() {
        return sInstance;
    }

    /**
     * Each service is initialised on its own, and any Throwable is swallowed, so one failing
     * service neither stops the rest nor reaches init(). Null entries are skipped.
     */
    private static void dispatchInit(String uid, BaseDbService... service) {
        if (ArrayUtils.isEmpty(service))
            return;
        for (BaseDbService baseDbService : service) {
            if (baseDbService == null)
                continue;
            try {
                baseDbService.init(uid);
            } catch (Throwable e) {
            }
        }
    }

    public void init() {
        // getAndSet lets only the first call do the work; later calls return at once, even while
        // the first is still running.
        if (initialized.getAndSet(true)) return;

        DatabaseManager2.init(AppRuntime.getAppContext());
        DatabaseManager2.setLogListener(new KeyValueListener() {
            @Override
            public void onPair(String tag, String message) {
                LogManager.debug(tag, message);
            }
        });
        dispatchInit(Long.toString(0), getDatabase());
    }

}
