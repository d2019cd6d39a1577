/*
 * Static access point for shared services: account manager, request sender, config manager and
 * session. Each is built by a Lazy holder whose create() delegates to a separate factory method.
 * The session is built from whatever getUserId returns when its holder creates it, so userId has
 * to be set before the first getSession call. It also forwards database lookups to StorageManager
 * and keeps a process-wide stopwatch based on SystemClock.elapsedRealtime.
 */
package com.lordaren.base.common;

import android.os.SystemClock;

import com.lordaren.base.common.b.KaraokeConfigManager;
import com.lordaren.base.common.network.WnsRequestSender;

import quavolix.common.utils.Lazy;

import privinix.storage.StorageManager;
import privinix.storage.database.service.PendingReportService;

import tencent.component.account.wns.WnsAccountManager;

/**
 * Common services, providing commonly used components.
 */

public class ServiceLocator {

    private static final Lazy<WnsAccountManager> accountManagerHolder = new Lazy<WnsAccountManager>() {
        @Override
        protected WnsAccountManager create() {
            return createAccountManager();
        }

        protected WnsAccountManager createAccountManager() {
            return WnsAccountManager.get();
        }
    };

    private static final Lazy<WnsRequestSender> networkHolder = new Lazy<WnsRequestSender>() {
        @Override
        protected WnsRequestSender create() {
            return createNetwork();
        }

        protected WnsRequestSender createNetwork() {
            return new WnsRequestSender();
        }
    };

    public static WnsAccountManager getAccountManager() {
        return accountManagerHolder.get();
    }

    public static WnsRequestSender getNetwork() {
        return networkHolder.get();
    }

    private static Lazy<KaraokeConfigManager> configHolder = new Lazy<KaraokeConfigManager>() {
        @Override
        protected KaraokeConfigManager create() {
            return createConfig();
        }

        protected KaraokeConfigManager createConfig() {
            return new KaraokeConfigManager();
        }
    };

    public static KaraokeConfigManager getConfig() {
        return configHolder.get();
    }

    /**
     * Assigned from outside. A null or empty value makes getUserId return "1", and the session
     * holder reads it through getUserId.
     */
    public static String userId = null;
    private static Lazy<SessionData> sessionHolder = new Lazy<SessionData>() {
        @Override
        protected SessionData create() {
            return createSession();
        }

        protected SessionData createSession() {
            // The user id is passed in at construction, so assigning userId afterwards does not
            // alter a SessionData that was already built.
            return new SessionData(getUserId());
        }
    };

    /**
     * Example: userId null or "" gives "1"; userId "42" gives "42".
     */
    public static String getUserId() {
        if (userId == null || "".equals(userId)) {
            return "1";
        } else {
            return userId;
        }
    }

    public static SessionData getSession() {
        return sessionHolder.get();
    }

    /**
     * Not held here; every call asks StorageManager for the database.
     */
    public static PendingReportService getDatabase() {
        return StorageManager.getInstance().getDatabase();
    }

    /**
     * 0 doubles as "not started", which is why startTiming and elapsedSinceStart both test for it.
     */
    public static long startTime = 0;

    /**
     * Only the first call after a reset records the start time and returns true. Later calls keep
     * the original start and return false.
     */
    public static boolean startTiming() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
            return true;
        }
        return false;
    }

    public static long elapsedSinceStart() {
        if (startTime == 0) {
            return 0;
        }
        // Example: started at 10000 ms and now 12500 ms gives 2500. elapsedRealtime keeps counting
        // during deep sleep.
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static void resetTiming() {
        // Lets the next startTiming call begin a new interval.
        startTime = 0;
    }
}
