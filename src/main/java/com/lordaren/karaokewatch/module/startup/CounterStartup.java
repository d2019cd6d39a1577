/*
 * Asks GlobalConfigManager to request the global configuration; the task declares LoginStartup as
 * its only dependency in the startup graph.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;

import com.lordaren.karaokewatch.module.config.GlobalConfigManager;
import com.lordaren.startup_plus.core.task.ContextTask;

import java.util.Collections;
import java.util.List;

public class CounterStartup extends ContextTask {

    @Override
    protected void perform(Context context) {
        GlobalConfigManager.getInstance().requestGlobalConfig();
    }

    @Override
    public List<Class<?>> dependencyClasses() {
        return Collections.singletonList(LoginStartup.class);
    }
}
