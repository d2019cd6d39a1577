/*
 * Sets up the app process. attachBaseContext installs MultiDex. onCreate registers three startup
 * groups with StartupManager, runs the STATE_IDLE group before BaseApplication's own onCreate and
 * the STATE_ACTIVE group after the lifecycle callbacks are registered, then listens for screen
 * on/off broadcasts. In the main process only, it configures the shared DownloadManager, wipes the
 * song directories, and registers listeners that report start, login and exit timing, track
 * foreground state and warn when the network is down. An account error forces a logout, then an
 * anonymous login and a return to HomeActivity, unless a login or logout is already pending.
 */
package com.lordaren.karaokewatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.tencent.base.os.network.NetworkState;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.MusicNotificationManager;
import com.lordaren.karaokewatch.common.ScreenStatusReceiver;
import com.lordaren.karaokewatch.common.reporter.click.ClickReportManager;
import com.lordaren.karaokewatch.common.storage.FileUtil;
import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.karaokewatch.dns.DnsPool;
import com.lordaren.karaokewatch.glide.GlideConfigurator;
import com.lordaren.karaokewatch.module.download.DecryptDownloader;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter;
import com.lordaren.karaokewatch.module.play.monitor.BackgroundMusicMonitor;
import com.lordaren.karaokewatch.module.startup.AntiAddictionStartup;
import com.lordaren.karaokewatch.module.startup.AppLifecycleStartup;
import com.lordaren.karaokewatch.module.startup.CounterStartup;
import com.lordaren.karaokewatch.module.startup.FeedbackStartup;
import com.lordaren.karaokewatch.module.startup.KCompatStartup;
import com.lordaren.karaokewatch.module.startup.LogToastStartup;
import com.lordaren.karaokewatch.module.startup.LoginStartup;
import com.lordaren.karaokewatch.module.startup.MainStartup;
import com.lordaren.karaokewatch.module.startup.PermissionStartup;
import com.lordaren.karaokewatch.module.startup.ProtocolStartup;
import com.lordaren.karaokewatch.module.startup.SdkInitStartup;
import com.lordaren.karaokewatch.module.startup.StateConstants;
import com.lordaren.karaokewatch.module.startup.StorageStartup;
import com.lordaren.karaokewatch.module.startup.CalnoToStartup;
import com.lordaren.karaokewatch.module.user.UserInfoManager;
import com.lordaren.karaokewatch.startup.AppInitializer;
import com.lordaren.lib_log.LogManager;
import com.lordaren.startup_plus.StartupManager;
import com.lordaren.startup_plus.core.manager.StartupBuilder;

import quavolix.common.app.ActivityLifecycleTracker;
import quavolix.common.app.AppRuntime;
import quavolix.common.download.DownloadManager;
import quavolix.common.download.HttpClientProvider;
import quavolix.common.network.HttpClientFactory;

import java.io.File;
import java.util.Map;

import privinix.common.wns.client.WnsManager;
import privinix.common.wns.exceptions.NetworkReturnException;
import privinix.support.app.BaseApplication;
import privinix.support.app.KtvContext;
import privinix.support.utils.MusicToast;

import okhttp3.OkHttpClient;

import tencent.component.account.login.LoginBasic;
import tencent.component.account.wns.LoginManager;

public class MusicApplication extends BaseApplication {

    private static final String TAG = "MusicApplication";
    /**
     * One instance serves both as the lifecycle callback registered in registerAppCallbacks and as
     * the Runnable that its own onExit posts.
     */
    private final ExitHandler exitHandler = new ExitHandler();
    /**
     * Shared by every client the download provider builds; each provideClient call sets the DNS on
     * this same builder before building.
     */
    private OkHttpClient.Builder httpClientBuilder = new HttpClientFactory().newClientBuilder();

    /**
     * Registered in onCreate and unregistered only from ExitHandler.onExit.
     */
    private ScreenStatusReceiver screenReceiver = new ScreenStatusReceiver();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i(TAG, "attachBaseContext before MultiDex.install " + android.os.Process.myPid());
        // MultiDex has to be installed before any class from a secondary dex is loaded, which is
        // why this sits in attachBaseContext, ahead of onCreate.
        MultiDex.install(this);
        Log.i(TAG, "attachBaseContext after MultiDex.install " + android.os.Process.myPid());
    }

    @Override
    public void onCreate() {
        // The groups must be registered before either runStartups call can find them.
        initStartup();
        StartupManager.getInstance().runStartups(StateConstants.STATE_IDLE);
        super.onCreate();
        registerAppCallbacks();
        // No call in this class runs the STATE_PAUSED group registered in initStartup.
        StartupManager.getInstance().runStartups(StateConstants.STATE_ACTIVE);
        // Unlike the callbacks and the downloader, this receiver is registered in every process,
        // not only the main one.
        registerScreenReceiver();
    }

    private void initStartup() {
        // Registers nine tasks under STATE_ACTIVE, three under STATE_PAUSED and SdkInitStartup
        // alone under STATE_IDLE, and calls init(this) only after all three registrations.
        StartupManager.getInstance()
                .register(
                        StateConstants.STATE_ACTIVE,
                        new StartupBuilder()
                                .addTasks(
                                        AntiAddictionStartup.class,
                                        AppLifecycleStartup.class,
                                        KCompatStartup.class,
                                        LoginStartup.class,
                                        CounterStartup.class,
                                        FeedbackStartup.class,
                                        StorageStartup.class,
                                        LogToastStartup.class,
                                        MainStartup.class
                                )
                                .build(this)
                )
                .register(
                        StateConstants.STATE_PAUSED,
                        new StartupBuilder().addTasks(
                                ProtocolStartup.class,
                                PermissionStartup.class,
                                CalnoToStartup.class
                        ).build(this)
                )
                .register(
                        StateConstants.STATE_IDLE,
                        new StartupBuilder().addTasks(
                                SdkInitStartup.class
                        ).build(this)
                )
                .init(this);
    }

    private void clearStorage() {
        // Recursively deletes the directories from StoragePaths.getAccomSongDir and
        // getDownloadSongDir, passing the work to KtvContext.run instead of running it inline.
        KtvContext.run(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteRecursively(new File(StoragePaths.getAccomSongDir()));
                FileUtil.deleteRecursively(new File(StoragePaths.getDownloadSongDir()));
            }
        });
    }

    private void registerScreenReceiver() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this must run at most once per registerScreenReceiver call.
     */
    private void unregisterScreenReceiver() {
        unregisterReceiver(screenReceiver);
    }

    @Override
    protected void onPreparedOnCreateInMainDex(ActivityLifecycleTracker applicationTracker) {
        super.onPreparedOnCreateInMainDex(applicationTracker);
        // 下载
        initDownloader();
    }

    @Override
    protected void onPostCreateInMainDex() {
        super.onPostCreateInMainDex();
        // 初始化Glide
        GlideConfigurator.init(this);
    }

    @Override
    protected void onWnsConfigUpdate(Map<String, byte[]> mapData) {
        // Passes the key-to-bytes map on unchanged; the config object from ServiceLocator does any
        // parsing.
        ServiceLocator.getConfig().update(mapData);
    }

    private void initDownloader() {
        if (AppRuntime.getInstance().isMainProcess()) {
            // Sets pool sizes for keys 1 and 2, a retry count of 2, a DnsPool-backed client
            // provider and DecryptDownloader; apply() commits the chain.
            DownloadManager.getInstance().newConfig()
                    .setPoolSize(1, 3)
                    .setPoolSize(2, 2)
                    .setRetryCount(2)
                    .setHttpClientProvider(new HttpClientProvider() {
                        @Override
                        public OkHttpClient provideClient() {
                            // Each call builds a fresh OkHttpClient that resolves hosts through
                            // DnsPool.
                            httpClientBuilder.dns(DnsPool.getInstance());
                            return httpClientBuilder.build();
                        }
                    })
                    .setDownloader(new DecryptDownloader())
                    .apply();
        }
    }

    public void registerAppCallbacks() {
        if (AppRuntime.getInstance().isMainProcess()) {
            getConfig()
                    .registerCallback(new LoginStateListener())
                    .registerCallback(new ForegroundListener())
                    .registerCallback(new NetworkCheckListener())
                    .registerCallback(new ReportLoginListener())
                    .registerCallback(exitHandler);
            // Because onCreate calls this method, the song directories are wiped each time the
            // main process starts.
            clearStorage();
        }
    }


    public static void exitApp() {
        performExit(true);
    }

    /**
     * Cancels the playback notification, clears the anti-addiction record, lets BaseApplication
     * exit with the given flag, stops the WNS client, and finally marks no activity as created;
     * isRealExit only reaches BaseApplication.exit.
     */
    public static void performExit(boolean isRealExit) {
        LogManager.debug(TAG, "@@@Exit");
        MusicNotificationManager.getInstance().getPlayNotification(AppRuntime.getAppContext()).cancel();
        AntiAddictionCounter.clearAddictionRecord();
        BaseApplication.getBaseApplication().exit(isRealExit);
        WnsManager.getInstance().getClient().stop();

        AppInitializer.setActivityCreated(false);
    }


    @Override
    protected void onLoginAccountException(NetworkReturnException exception) {
        int resultCode = exception.getErrorCode();
        String errorMessage = exception.getErrorMsg();

        LoginManager.LoginStatus loginStatus = UserManager.getInstance().getLoginStatus();
        // While an account change is already pending, the error is only logged and no logout
        // starts.
        if (loginStatus == LoginManager.LoginStatus.LOGIN_PENDING
                || loginStatus == LoginManager.LoginStatus.LOGOUT_PENDING) {
            LogManager.info(TAG, "need re-login, resultCode:"+ resultCode
                    +", errorMsg:" + errorMessage
                    +", loginStatus:"+ loginStatus
                    +", req:" + exception.getCall());
            return;
        }

        if (errorMessage != null && errorMessage.equals("invalid refresh_token")) {
        }

        LogManager.info(TAG, "performLogout");

        // Result code 1950 adds a login-expired report; every other code goes straight to the
        // logout.
        if (resultCode == 1950) {
            ClickReportManager.getInstance().loginReporter.reportLoginExpired();
        }

        // Logs out the active account with fast_logout on and both auto_re_login and
        // remember_token off; the anonymous login that follows comes from the callback.
        LoginBasic.LogoutArgs args = new LoginBasic.LogoutArgs();
        args.id = ServiceLocator.getAccountManager().getActiveAccountId();
        args.getExtras().putBoolean("fast_logout", true);
        args.getExtras().putBoolean("auto_re_login", false);
        args.getExtras().putBoolean("remember_token", false);

        UserManager.getInstance().logout(args, new LoginBasic.LogoutCallback() {
            @Override
            public void onLogoutFinished() {
                ClickReportManager.getInstance().loginReporter.reportLogout();
                LoginStartup startup =
                        (LoginStartup) StartupManager.getInstance().findStartup(LoginStartup.class);
                // If LoginStartup cannot be found, only an error is logged, so no anonymous login
                // or navigation happens.
                if (startup != null) {
                    startup.anonymousLogin(this::backToHome);
                } else {
                    LogManager.error(TAG, "onLogoutFinished get LoginStartup error");
                }
            }

            // The login result is ignored, so HomeActivity opens with logout_finish set either
            // way; FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context, not an activity.
            private void backToHome(boolean login) {
                Intent intent = new Intent();
                intent.putExtra("logout_finish", true);
                intent.setClass(AppRuntime.getAppContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                UserInfoManager.getInstance().notifyListeners();
            }
        }, null);
    }



    // 退出APP
    private class ExitHandler extends ActivityLifecycleTracker.LifecycleCallbackAdapter implements Runnable {

        /**
         * Because run() is posted with a 500 ms delay instead of being called, the cache clear and
         * process kill happen only after onExit returns.
         */
        @Override
        public void onExit() {
            LogManager.info(TAG, "onApplicationExit");
            unregisterScreenReceiver();
            // 退出APP
            AppInitializer.exitApplication(BaseApplication.getBaseApplication());
            // 删除缓存
            BaseApplication.getBaseApplication().postToMainThread(this, 500L);
        }

        @Override
        public void run() {
            // Whatever clearCache throws, the process still ends with System.exit(0), after
            // printing the failure to System.out.
            try {
                AppInitializer.clearCache();
            } catch (Throwable e) {
                try {
                    e.printStackTrace(System.out);
                } catch (Throwable t) {
                    // If even printing fails, the process is ended before the throwable is
                    // rethrown.
                    System.exit(0);
                    throw t;
                }
            }
            System.exit(0);
        }

    }

    private class NetworkCheckListener extends ActivityLifecycleTracker.LifecycleCallbackAdapter {

        @Override
        public void onStarted(Activity activity) {
            LogManager.info(TAG, "NetworkAvailableCheck activity " + activity);
            // Checked on every activity start, so each activity started while offline shows the
            // toast again.
            if (!NetworkState.isAvailable()) {
                MusicToast.show("当前网络异常，请检查网络连接");
            }
        }

    }

    private class LoginStateListener extends ActivityLifecycleTracker.LifecycleCallbackAdapter {

        @Override
        public void onForegroundChanged(boolean isMainProcess) {
            // An elapsedSinceStart() of 0 means no session timer is running, so only the first
            // foreground transition reports app start and starts timing.
            if (ServiceLocator.elapsedSinceStart() == 0) {
                ClickReportManager.getInstance().loginReporter.reportStartApp();
                ServiceLocator.startTiming();
            }
        }

        @Override
        public void onBackgroundChanged(boolean isMainProcess) {
            if (ServiceLocator.elapsedSinceStart() != 0) {
                // The value is read before resetTiming, so the report carries the session length:
                // a timer reading 5000 reports 5000 and is back at 0 for the next foreground.
                long elapsed = ServiceLocator.elapsedSinceStart();
                ServiceLocator.resetTiming();
                ClickReportManager.getInstance().loginReporter.reportExit(elapsed);
            }
        }

    }

    private class ForegroundListener extends ActivityLifecycleTracker.LifecycleCallbackAdapter {

        @Override
        public void onForegroundChanged(boolean isMainProcess) {
            LogManager.debug(TAG, "onApplicationMoveToForeground isMainProcess: " + isMainProcess);
            // The flag is set to false in the foreground and to true in the background.
            BackgroundMusicMonitor.isInteractive = false;
        }

        @Override
        public void onBackgroundChanged(boolean isMainProcess) {
            LogManager.debug(TAG, "onApplicationMoveToBackground isMainProcess: " + isMainProcess);
            BackgroundMusicMonitor.isInteractive = true;
        }

    }

    private class ReportLoginListener extends ActivityLifecycleTracker.LifecycleCallbackAdapter {
        @Override
        public void onResumed(Activity activity) {
            // Fires on every activity resume, so returning to any activity sends another login
            // report.
            ClickReportManager.getInstance().loginReporter.reportLogin();
            LogManager.info(TAG, "ReportLogin onResume " + activity);
        }
    }
}
