/*
 * Runs one launcher's tasks in dependency order and collects their results by task class.
 * launch(config) reads the code, listener and task list, then tries each pending task. A task
 * starts only after every dependency has a stored result, and only once. Lifecycle events return
 * through onEvent, and ON_FINISH stores the result and hands it to the task's dependents, which
 * are then tried in turn. When the stored results match the task count, the listener receives
 * them, a timing report is printed, and the launcher unregisters from StartupManager.
 */
package com.lordaren.startup_plus.core;

import android.content.Context;

import com.lordaren.startup_plus.StartupManager;
import com.lordaren.startup_plus.core.executor.ExecutorManager;
import com.lordaren.startup_plus.core.lifecycle.StartupLifecycle;
import com.lordaren.startup_plus.core.lifecycle.StartupObserver;
import com.lordaren.startup_plus.core.lifecycle.Startable;
import com.lordaren.startup_plus.core.manager.ResultListener;
import com.lordaren.startup_plus.core.manager.StartupLauncher;
import com.lordaren.startup_plus.core.model.Placeholder;
import com.lordaren.startup_plus.core.runner.StartupRunnable;
import com.lordaren.startup_plus.core.task.StartupTask;
import com.lordaren.startup_plus.log.Logger;
import com.lordaren.startup_plus.log.StartupRecorder;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StartupProcessor extends StartupObserver {

    // Stored in place of a null result, since the map does not accept null values.
    private final Placeholder<?> nullMarker = new Placeholder<>();
    /**
     * Keyed by task class, so two tasks of the same class count as one result.
     */
    private final ConcurrentHashMap<Class<?>, Object> finishedResults = new ConcurrentHashMap<>();
    /**
     * addIfAbsent on this list stops a task from starting twice when several of its dependencies
     * finish.
     */
    private final CopyOnWriteArrayList<StartupTask<?>> runningStartups = new CopyOnWriteArrayList<>();
    private final StartupRecorder recorder = new StartupRecorder();
    private Context context;
    private ArrayList<StartupTask<?>> startups;
    private ResultListener listener;
    private int startupId;
    private StartupLauncher config;

    public StartupProcessor(Context context) {
        this.context = context;
    }

    public void launch(StartupLauncher config) {

        this.config = config;
        this.startupId = config.getMode();
        this.listener = config.getListener();
        this.startups = config.getTasks();

        // Only pending tasks are started here; the rest are reached through dependents in
        // finishItem.
        for (StartupTask startup : config.getPendingTasks()) {
            launch(startup);
        }
    }

    public void finishItem(StartupTask<?> task, Object result) {

        runningStartups.remove(task);
        if (result == null) {
            result = nullMarker;
        }
        // The task has already left the running list, so a repeated finish for the same class is
        // dropped.
        if (finishedResults.containsKey(task.getClass())) {
            return;
        }

        finishedResults.put(task.getClass(), result);
        Logger.log("finishedStartup.size:" + finishedResults.size() + " startupList.size:" + startups.size() + " Processor:" + this + " startup:" + task.getClass().getSimpleName());
        // Example: with 3 tasks, the third distinct result makes the size 3 and ends the run;
        // dependents of that last task are not notified.
        if (finishedResults.size() == startups.size()) {
            if (listener != null) {
                listener.onResultsReady(finishedResults);
            }
            // The listener was handed this same map, so its entries are gone once onResultsReady
            // returns.
            finishedResults.clear();
            recorder.recordTotalFinish(System.currentTimeMillis());
            recorder.printReport();
            StartupManager.getInstance().unregister(startupId, config);
            return;
        }
        if (task.getDependents() == null || task.getDependents().size() <= 0) {
            return;
        }

        // Each dependent first learns this result, then launch checks all its dependencies; if
        // others are still pending it returns and is retried when they finish.
        for (StartupTask<?> dependent : task.getDependents()) {
            dependent.onDependencyFinish(task, result);
            launch(dependent);
        }
    }

    private void launch(StartupTask<?> task) {

        if (!areDependenciesFinished(task)) {
            return;
        }
        if (!runningStartups.addIfAbsent(task)) {
            return;
        }

        task.getLifecycle().addObserver(this);
        // Async tasks go to the shared pool; others run on the calling thread, so a synchronous
        // chain nests finishItem calls on one stack.
        if (task.isAsync()) {
            ExecutorManager.getInstance().getThreadPool().execute(new StartupRunnable(task, context));
        } else {
            new StartupRunnable(task, context).run();
        }
    }

    private boolean areDependenciesFinished(StartupTask<?> task) {
        for (StartupTask<?> dep : task.getDependencies()) {
            // The null check relies on nullMarker, so a dependency that returned null still counts
            // as finished.
            if (finishedResults.get(dep.getClass()) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-task startables are ignored; on ON_FINISH the finish time is recorded before finishItem,
     * so the report includes the last task.
     */
    @Override
    public void onEvent(Startable startable, StartupLifecycle.STARTUP_EVENT event, Object result) {
        if (!(startable instanceof StartupTask)) {
            return;
        }
        switch (event) {
            case ON_CREATE_BEGIN:
                recorder.recordStart(((StartupTask<?>) startable).getManualFinish(), startable.getClass().getSimpleName(), System.currentTimeMillis());
                break;
            case ON_CREATE_END:
                recorder.recordCreateEnd(startable.getClass().getSimpleName(), System.currentTimeMillis());
                break;
            case ON_FINISH:
                recorder.recordFinish(startable.getClass().getSimpleName(), System.currentTimeMillis());
                finishItem((StartupTask<?>) startable, result);
                break;
            default:
                break;
        }
    }
}
