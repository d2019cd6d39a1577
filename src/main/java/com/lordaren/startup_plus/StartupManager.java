/*
 * Keeps one shared registry of launchers grouped by an integer code, tells them to resolve their
 * dependencies, and reports when every group has emptied. register files a launcher under its
 * code, and init copies those lists into a snapshot that findStartup searches. runStartups asks
 * each launcher of a code to resolve its dependencies. A finished launcher calls unregister, which
 * removes it, asks the remaining launchers of that code to resolve again, and then runs
 * checkFinished. When every list is empty, the callback fires on the main thread.
 */
package com.lordaren.startup_plus;

import android.content.Context;
import android.os.Looper;

import com.lordaren.startup_plus.core.executor.ExecutorManager;
import com.lordaren.startup_plus.core.manager.StartupLauncher;
import com.lordaren.startup_plus.core.task.StartupTask;
import com.lordaren.startup_plus.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class StartupManager {

    /**
     * Created on first use through the double-checked getInstance.
     */
    private static StartupManager instance;

    private Context context;
    /**
     * Live lists: unregister shrinks them, and checkFinished treats the state where all of them
     * are empty as done.
     */
    private final ConcurrentHashMap<Integer, List<StartupLauncher>> startupsByCode = new ConcurrentHashMap<>();
    /**
     * Filled only by init and never reduced by unregister, so findStartup still finds tasks of
     * launchers that have already finished.
     */
    private final ConcurrentHashMap<Integer, List<StartupLauncher>> activeStartups = new ConcurrentHashMap<>();
    private boolean finished = false;
    private Callback callback;

    public static StartupManager getInstance() {
        if (instance == null) {
            synchronized (StartupManager.class) {
                if (instance == null) {
                    instance = new StartupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the code on the launcher so it can later unregister under the same code; adding the
     * same launcher twice puts it in the list twice.
     */
    public StartupManager register(int mode, StartupLauncher startup) {
        startup.setMode(mode);
        if (startupsByCode.containsKey(mode)) {
            startupsByCode.get(mode).add(startup);
        } else {
            List<StartupLauncher> launchers = new ArrayList<>();
            launchers.add(startup);
            startupsByCode.put(mode, launchers);
        }
        return instance;
    }

    /**
     * Launchers registered after this call are missing from the snapshot until init runs again.
     */
    public StartupManager init(Context context) {
        this.context = context;
        activeStartups.clear();

        // Snapshot of the registered launchers for each code.
        for (int code : startupsByCode.keySet()) {
            activeStartups.put(code, new ArrayList<>(startupsByCode.get(code)));
        }
        return instance;
    }

    public void runStartups(int eventCode) {
        List<StartupLauncher> startups = startupsByCode.get(eventCode);
        if (startups == null || startups.size() == 0) {
            return;
        }
        // A copy: a launcher whose tasks all finish at once unregisters itself from this list.
        for (StartupLauncher launcher : new ArrayList<>(startups)) {
            launcher.resolveDependencies();
        }
    }

    /**
     * Example: code 1 holds A and B; A finishes and is removed, B resolves again, the log shows
     * size 1, and checkFinished returns false while B remains.
     */
    public void unregister(int startupCode, StartupLauncher callbackConfig) {
        List<StartupLauncher> startups = startupsByCode.get(startupCode);
        if (startups == null || startups.size() == 0) {
            return;
        }
        startups.remove(callbackConfig);

        for (StartupLauncher config : new ArrayList<>(startups)) {
            config.resolveDependencies();
        }
        Logger.log("eventCode:" + startupCode + " size:" + (startups == null ? 0 : startups.size()));
        checkFinished();
    }

    /**
     * Returns true only when every code maps to null or an empty list, so with nothing registered
     * it reports finished at once; the callback runs inline on the main thread and is posted there
     * otherwise.
     */
    public boolean checkFinished() {
        for (int key : startupsByCode.keySet()) {
            if (startupsByCode.get(key) != null && startupsByCode.get(key).size() > 0) {
                return false;
            }
        }
        finished = true;
        Logger.log("finish all");
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onFinish();
            } else {
                ExecutorManager.getInstance().getMainExecutor().execute(this::invokeCallback);
            }
        }
        return true;
    }

    private void invokeCallback() {
        callback.onFinish();
    }

    /**
     * Walks the snapshot code by code in map order and returns the first non-null result of
     * findTask, or null if no launcher has the class.
     */
    public StartupTask<?> findStartup(Class<?> clazz) {
        StartupTask<?> startupTask = null;
        for (int key : activeStartups.keySet()) {
            List<StartupLauncher> launchers = activeStartups.get(key);
            if (launchers == null) {
                continue;
            }
            for (StartupLauncher startup : launchers) {
                if ((startupTask = (startup.findTask(clazz))) != null) {
                    return startupTask;
                }
            }
        }
        return startupTask;
    }

    public void setCallback(Callback callback) {
        // Checking right after the callback is set means a callback set after everything has
        // already finished still fires.
        synchronized (startupsByCode) {
            this.callback = callback;
            checkFinished();
        }
    }

    public interface Callback {

        void onFinish();
    }
}
