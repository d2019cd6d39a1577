/*
 * Static entry points that forward each call to one internal service: plugin registration, the
 * shared task executor, user-action and info logging, debug mode, the child-listener hub, message
 * handling and the config store. It keeps no state of its own.
 */
package com.tencent.mtt.log.api;

import com.tencent.mtt.log.event.aisee.AiseeBridge;
import com.tencent.mtt.log.internal.ChildListenerHub;
import com.tencent.mtt.log.internal.PluginManager;
import com.tencent.mtt.log.internal.config.ConfigManager;
import com.tencent.mtt.log.internal.executor.DefaultTaskExecutor;
import com.tencent.mtt.log.internal.logging.SdkLog;

public final class LogFacade {

    public static void registerPlugin(int priority, LogApi.Plugin logPlugin) {
        PluginManager.INSTANCE.registerPlugin(priority, logPlugin);
    }

    public static LogApi.TaskExecutor getTaskExecutor() {
        return DefaultTaskExecutor.INSTANCE;
    }

    public static void logUserAction(String tag, String msg) {
        Logs.logUserAction(tag, msg);
    }

    /**
     * Type 3 goes to Logs.log, which drops the entry unless tag, hint and msg are all non-empty.
     */
    public static void logInfo(String tag, String hint, String msg) {
        Logs.log(tag, hint, msg, 3);
    }

    public static void setDebugMode(boolean enable) {
        SdkLog.setDebugMode(enable);
    }

    public static LogApi.ChildListenable getChildListenable() {
        return ChildListenerHub.INSTANCE;
    }

    public static void handleAiseeMessage(String cmd, String cmdData) {
        AiseeBridge.getInstance().handleRawMessage(cmd, cmdData);
    }

    public static LogApi.ConfigStore getConfigStore() {
        return ConfigManager.getConfigStore();
    }
}
