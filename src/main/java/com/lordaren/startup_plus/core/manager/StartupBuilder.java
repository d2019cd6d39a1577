/*
 * Collects task instances into a flat list, starting from given task classes or from provider
 * manifest meta-data, and recursively pulls in each task's declared dependency classes. Classes
 * are instantiated through their no-arg constructors. Each add call uses fresh path and done
 * lists, so duplicate detection holds only within one call. Any failure, including a dependency
 * cycle, is rethrown as StartupException. build hands the list to a DefaultStartupLauncher.
 */
package com.lordaren.startup_plus.core.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.lordaren.startup_plus.Resources2;
import com.lordaren.startup_plus.exception.StartupException;
import com.lordaren.startup_plus.log.LogHelper;
import com.lordaren.startup_plus.log.LogPrinter;
import com.lordaren.startup_plus.core.task.StartupTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartupBuilder {

  private ArrayList<StartupTask<?>> tasks = new ArrayList<>();
  private ResultListener resultListener;

  private LogPrinter monitorConfig;

  public StartupBuilder() {
  }


  /**
   * A null first class or a null varargs array is tolerated. Classes that are not StartupTask
   * subtypes are silently skipped by addTaskList.
   */
  public StartupBuilder addTasks(Class<?> task, Class<?>... tasks) {
    List<Class<?>> list = new ArrayList<>();
    if (task != null) {
      list.add(task);
    }
    if (tasks != null) {
      Collections.addAll(list, tasks);
    }
    return addTaskList(list);
  }

  private StartupBuilder addTaskList(List<Class<?>> taskList) {
    ArrayList<String> path = new ArrayList<>();
    ArrayList<String> done = new ArrayList<>();
    try {
      for (Class<?> task : taskList) {
        if (StartupTask.class.isAssignableFrom(task)) {
          // newInstance needs an accessible no-arg constructor; otherwise the reflection error
          // becomes a StartupException.
          StartupTask<?> t = (StartupTask<?>) task.newInstance();
          collectTask(t, path, done, tasks);
        }
      }
      return this;
    } catch (Throwable e) {
      throw new StartupException(e);
    }
  }


  public StartupBuilder addProviderTasks(Context context, String contentProviderName) {
    ArrayList<String> path = new ArrayList<>();
    ArrayList<String> done = new ArrayList<>();
    try {
      ComponentName cn = new ComponentName(context.getPackageName(), contentProviderName);
      int flag = PackageManager.GET_META_DATA;
      ProviderInfo info = context.getPackageManager().getProviderInfo(cn, flag);
      // A meta-data entry qualifies only when its value equals this resource string. Every key
      // must still be a loadable class name, or Class.forName fails the whole call.
      String identifier = context.getString(Resources2.Integers.resId);
      if (info.metaData != null) {
        for (String key : info.metaData.keySet()) {
          Class<?> cls = Class.forName(key);
          if (identifier.equals(info.metaData.get(key))
            && StartupTask.class.isAssignableFrom(cls)) {
            StartupTask<?> task = (StartupTask<?>) cls.newInstance();
            collectTask(task, path, done, tasks);
          }
        }
      }
      return this;
    } catch (Throwable e) {
      throw new StartupException(e);
    }
  }

  /**
   * Depth-first walk keyed by simple class name. path holds the current chain for cycle detection,
   * and done holds finished names so a shared dependency is added once. A task is appended before
   * its dependencies, so A depending on B gives [A, B].
   */
  private void collectTask(
    StartupTask<?> task, ArrayList<String> path, ArrayList<String> done,
    ArrayList<StartupTask<?>> tasks) {
    try {
      String clz = task.getClass().getSimpleName();
      if (path.contains(clz)) {
        throw new IllegalStateException("have circle dependencies.");
      }
      if (!done.contains(clz)) {
        path.add(clz);
        tasks.add(task);
        if (task.dependencyClasses() != null && task.dependencyClasses().size() > 0) {
          for (Class<?> cls : task.dependencyClasses()) {
            StartupTask<?> dependency = (StartupTask<?>) cls
              .newInstance();
            collectTask(dependency, path, done, this.tasks);
          }
        }

        path.remove(clz);
        done.add(clz);
      }
    } catch (Throwable e) {
      throw new StartupException(e);
    }
  }

  public StartupLauncher build(Context context) {
    if (monitorConfig != null) {
      LogHelper.setPrinter(monitorConfig);
    }
    return new DefaultStartupLauncher(context, resultListener, tasks);
  }
}
