/*
 * Base task that reads its name, finish mode, async flag and process list from its class
 * annotations at construction, and owns a private event dispatcher. Observers registered through
 * getLifecycle receive begin, end and finish events as the dispatch methods are called, and each
 * event is also logged. The dependency and dependent lists start empty and are filled by
 * StartupLauncher.resolveDependencies.
 */
package com.lordaren.startup_plus.core.task;

import com.lordaren.startup_plus.annotation.Dependencies;
import com.lordaren.startup_plus.annotation.Startup;
import com.lordaren.startup_plus.log.LogHelper;
import com.lordaren.startup_plus.core.lifecycle.Startable;
import com.lordaren.startup_plus.core.lifecycle.StartupDispatcher;
import com.lordaren.startup_plus.core.lifecycle.StartupLifecycle;

import java.util.ArrayList;

/**
 * 具体使用,需要实现该抽象类
 * <p>
 * T 为依赖此任务的任务获取结果使用
 */
public abstract class StartupTask<T> implements Task<T>, Startable {


    private String name = "";          //任务名称
    private Boolean manualFinish = false; //默认为false，手动finish。
    private Boolean async = false;   //默认值为false，异步执行

    /**
     * The references are final, but callers mutate the returned lists directly, as
     * resolveDependencies does with addAll.
     */
    private final ArrayList<StartupTask<?>> dependencies = new ArrayList<>(); //依赖的任务
    private final ArrayList<StartupTask<?>> dependents = new ArrayList<>();  //被依赖的任务

    private final StartupDispatcher lifecycle = new StartupDispatcher();
    private String[] processNames; //进程名称

    public StartupTask() {
        Startup startup = getClass()
                .getAnnotation(Startup.class);
        Dependencies dependencies = getClass()
                .getAnnotation(Dependencies.class);
        if (startup != null) {
            name = startup.name();
            manualFinish = startup.manualFinish();
            async = startup.isAsync();
        }
        if (dependencies != null) {
            processNames = dependencies.dependencies();
        }
    }

    public boolean getManualFinish() {
        return manualFinish;
    }

    public boolean isAsync() {
        return async;
    }

    public void dispatchCreateBegin() {
        LogHelper.log("[StartupTask]", getClass().getSimpleName() + " start begin");
        this.lifecycle.dispatch(this,
                StartupLifecycle.STARTUP_EVENT.ON_CREATE_BEGIN);
    }

    public void dispatchCreateEnd() {
        LogHelper.log("[StartupTask]", getClass().getSimpleName() + " start end");
        this.lifecycle.dispatch(this, StartupLifecycle.STARTUP_EVENT.ON_CREATE_END);
    }

    /**
     * Carries the execute result to observers as event data. StartupRunnable calls this unless
     * manualFinish is set.
     */
    public void dispatchFinish(Object result) {
        LogHelper.log("[StartupTask]", getClass().getSimpleName() + " finish");
        this.lifecycle.dispatchWithData(this, StartupLifecycle.STARTUP_EVENT.ON_FINISH, result);
    }

    /**
     * No-op by default; subclasses override it to react to a dependency task and its result.
     */
    public void onDependencyFinish(StartupTask<?> task, Object result) {
    }

    public ArrayList<StartupTask<?>> getDependencies() {
        return dependencies;
    }

    public ArrayList<StartupTask<?>> getDependents() {
        return dependents;
    }

    public StartupLifecycle getLifecycle() {
        return lifecycle;
    }
}
