/*
 * Turns the collected task list into a dependency graph and hands it to StartupProcessor.
 * resolveDependencies runs onPrepare, then links each task to the instances it depends on and to
 * those that depend on it. Tasks without dependencies are queued in pendingTasks, and then
 * helper.launch(this) is called. A task annotated with a process list is skipped when the current
 * process is not in that list.
 */
package com.lordaren.startup_plus.core.manager;

import android.app.ActivityManager;
import android.content.Context;

import com.lordaren.startup_plus.annotation.Dependencies;
import com.lordaren.startup_plus.core.StartupProcessor;
import com.lordaren.startup_plus.core.task.StartupTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class StartupLauncher {
  protected ArrayList<StartupTask<?>> tasks = new ArrayList<>();
  protected StartupProcessor helper;
  //保留没有依赖的Task
  protected ArrayList<StartupTask<?>> pendingTasks = new ArrayList<>();

  protected int mode;

  protected ResultListener listener;

  private Context context;

  StartupLauncher(Context context) {
    this.context = context;
    helper = new StartupProcessor(context);
  }

  public void resolveDependencies() {
    onPrepare();
    // Temporary maps: one from a task to the tasks it waits on, one from a task to the tasks
    // waiting on it. Both are cleared after being copied into each task.
    HashMap<StartupTask<?>, ArrayList<StartupTask<?>>> dependents = new LinkedHashMap<>();
    HashMap<StartupTask<?>, ArrayList<StartupTask<?>>> dependencies = new LinkedHashMap<>();

    for (StartupTask<?> task : tasks) {
      Dependencies d = task.getClass().getAnnotation(Dependencies.class);
      //处理进程过滤
      if (d != null && context != null && !isAllowedProcess(d.dependencies())) {
        // A skipped task is not added to pendingTasks and gets no dependency links of its own.
        continue;
      }
      List<Class<?>> dependencyClasses = task.dependencyClasses();
      if (dependencyClasses != null && !dependencyClasses.isEmpty()) {
        // Dependencies are matched by exact runtime class against instances in tasks. A dependency
        // class with no instance in the list is ignored, so the task gets no link for it.
        for (Class<?> clz : dependencyClasses) {
          for (StartupTask<?> anotherTask : tasks) {
            if (anotherTask.getClass() == clz) {
              if (dependencies.get(task) == null) {
                dependencies.put(task, new ArrayList<>());
              }
              dependencies.get(task).add(anotherTask);
              if (dependents.get(anotherTask) == null) {
                dependents.put(anotherTask, new ArrayList<>());
              }
              dependents.get(anotherTask).add(task);
            }
          }
        }
      } else {
        // Null or empty dependencyClasses marks a root task.
        pendingTasks.add(task);
      }
    }
    for (StartupTask<?> task : tasks) {
      if (dependencies.get(task) != null) {
        task.getDependencies().addAll(dependencies.get(task));
      }
      if (dependents.get(task) != null) {
        task.getDependents().addAll(dependents.get(task));
      }
    }
    dependents.clear();
    dependencies.clear();
    helper.launch(this);
  }

  /**
   * 添加进程名过滤的功能
   *
   * @param processes 进程名
   * @return 是否允许，默认为true
   */
  private boolean isAllowedProcess(String[] processes) {
    // A null or empty process list means no restriction; otherwise the current process name must
    // exactly equal one entry.
    if (processes == null || processes.length == 0) {
      return true;
    }
    for (String p : processes) {
      if (p.equals(getProcessName(context))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Finds this process by matching its pid in the running-process list. Returns null without a
   * context, and an empty string when no entry matches.
   */
  private String getProcessName(Context context) {
    if (context == null) {
      return null;
    }
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Get current pid
    int pid = android.os.Process.myPid();
    // Get current process name
    for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
      if (pid == process.pid) {
        return process.processName;
      }
    }
    return "";
  }

  protected void onPrepare() {

  }

  public void setMode(int mode){
    this.mode = mode;
  }

  /**
   * Linear search by exact class that returns the first match, or null.
   */
  public StartupTask<?> findTask(Class<?> cls) {
    for (StartupTask<?> task : tasks) {
      if (task.getClass() == cls) {
        return task;
      }
    }
    return null;
  }

  public int getMode() {
    return mode;
  }

  public ResultListener getListener() {
    return listener;
  }

  public final ArrayList<StartupTask<?>> getTasks() {
    return tasks;
  }

  public final ArrayList<StartupTask<?>> getPendingTasks() {
    return pendingTasks;
  }
}
