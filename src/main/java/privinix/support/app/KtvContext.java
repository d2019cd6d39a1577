/*
 * Gives static access to the app runtime, the main thread and four named thread pools. Each pool
 * is held in a Lazy and built by its create method when its getter is first called, so a pool that
 * is never used is never created. The run methods hand a runnable to the matching pool.
 */
package privinix.support.app;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.EasyThreadPool;
import quavolix.common.utils.Lazy;

public class KtvContext {

    public static AppRuntime getRuntime() {
        return AppRuntime.getInstance();
    }

    /**
     * A null runnable is ignored; otherwise it is posted to the runtime's main handler and runs
     * later, even when this is called from the main thread.
     */
    public static void runUiThread(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        AppRuntime.getInstance().getMainHandler().post(runnable);
    }

    private static Lazy<EasyThreadPool> sThreadPool_Default =
            new Lazy<EasyThreadPool>() {
                @Override
                protected EasyThreadPool create() {
                    return EasyThreadPool.getDefault();
                }
            };

    /**
     * Built with createRanged and the bounds 2 and 6, unlike the report and business pools, which
     * use create with 2.
     */
    private static Lazy<EasyThreadPool> sThreadPool_Database =
            new Lazy<EasyThreadPool>() {
                @Override
                protected EasyThreadPool create() {
                    return EasyThreadPool.createRanged("Pool$Database", 2, 6);
                }
            };

    private static Lazy<EasyThreadPool> sThreadPool_Report =
            new Lazy<EasyThreadPool>() {
                @Override
                protected EasyThreadPool create() {
                    return EasyThreadPool.create("Pool$Report", 2);
                }
            };
    // 业务
    private static Lazy<EasyThreadPool> sThreadPool_Business =
            new Lazy<EasyThreadPool>() {
                @Override
                protected EasyThreadPool create() {
                    return EasyThreadPool.create("Pool$Business", 2);
                }
            };

    /**
     * Unlike runUiThread, these methods pass the runnable to execute without a null check.
     */
    public static void run(final Runnable runnable) {
        getDefaultThreadPool().execute(runnable);
    }

    public static void runDB(final Runnable runnable) {
        getDataBaseThreadPool().execute(runnable);
    }

    public static void runBusiness(Runnable runnable) {
        getBusinessThreadPool().execute(runnable);
    }

    public static void runReport(Runnable runnable) {
        getReportThreadPool().execute(runnable);
    }

    /**
     * Each of these getters triggers creation of its pool on the first call.
     */
    public static EasyThreadPool getDefaultThreadPool() {
        return sThreadPool_Default.get();
    }

    public static EasyThreadPool getDataBaseThreadPool() {
        return sThreadPool_Database.get();
    }

    public static EasyThreadPool getReportThreadPool() {
        return sThreadPool_Report.get();
    }

    public static EasyThreadPool getBusinessThreadPool() {
        return sThreadPool_Business.get();
    }
}
