/*
 * Asks HomeViewModel to request the home page; the task declares LoginStartup as its only
 * dependency in the startup graph.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;

import com.lordaren.karaokewatch.module.main.HomeViewModel;
import com.lordaren.startup_plus.core.task.ContextTask;

import java.util.Collections;
import java.util.List;

public class MainStartup extends ContextTask {

    @Override
    protected void perform(Context context) {
        HomeViewModel.INSTANCE.requestHomePage();
    }

    @Override
    public List<Class<?>> dependencyClasses() {
        return Collections.singletonList(LoginStartup.class);
    }
}
