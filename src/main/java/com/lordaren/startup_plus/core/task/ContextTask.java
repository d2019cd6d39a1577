/*
 * Base for tasks with no result. execute runs perform and returns null, and no dependencies are
 * declared unless a subclass overrides dependencyClasses.
 */
package com.lordaren.startup_plus.core.task;

import android.content.Context;

import java.util.List;

public abstract class ContextTask extends StartupTask<Void> {

  @Override
  public List<Class<?>> dependencyClasses() {
    return null;
  }

  @Override
  public Void execute(Context context) {
    return executeSync(context);
  }

  /**
   * 同步执行
   */
  public final Void executeSync(Context context) {
    perform(context);
    return null;
  }

  protected abstract void perform(Context context);

  /**
   * Manual-finish tasks call this to fire ON_FINISH with null data.
   */
  public void finishNow(){
    super.dispatchFinish(null);
  }

}
