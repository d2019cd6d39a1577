/*
 * Groups the callback and service interfaces that the logging code exchanges with its host.
 * LogFacade returns implementations of TaskExecutor, ChildListenable and ConfigStore, and accepts
 * Plugin instances through registerPlugin. Most interfaces are single-method hooks, while Plugin
 * adds a lifecycle of start with a Context, stop, and an in-use flag.
 */
package com.tencent.mtt.log.api;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogApi {

    /**
     * Key-value settings, where each getter takes a key plus a second value of the same type as
     * the result.
     */
    public interface ConfigStore {
        String getString(String key, String value);

        Set getStringSet(String key, Set value);

        boolean getBoolean(String key, boolean value);

        void putString(String key, String value);

        void putStringSet(String key, Set value);

        void putBoolean(String key, boolean value);
    }

    public interface ToastShower {
        void showToast(Context context, String text, int duration);
    }

    public interface TaskExecutor {
        /**
         * run
         * @param task The runnable task to execute
         */
        void execute(Runnable task);
    }

    public interface PluginResultListener {
        boolean onPluginResult(int type, Object... data);
    }

    public interface PropertyPrinter {
        Map printProperties();
    }

    public interface ChildListenable {
        void addChildListener(ChildListenable childListener);

        void removeChildListener(ChildListenable childListener);
    }

    public interface LogFileProvider {
        List getLogFiles();
    }

    public interface Plugin {
        void setInUse(boolean inUse);

        boolean isInUse();

        void start(Context context);

        void stop();

        void setParams(List params);
    }
}
