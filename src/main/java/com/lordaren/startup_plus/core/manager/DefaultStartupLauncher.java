/*
 * Concrete launcher built by StartupBuilder.build. It holds the builder's task list and result
 * listener, and its package-private constructor limits creation to this package.
 */
package com.lordaren.startup_plus.core.manager;

import android.content.Context;

import com.lordaren.startup_plus.core.task.StartupTask;

import java.util.ArrayList;

public class DefaultStartupLauncher extends StartupLauncher {

  DefaultStartupLauncher(Context context, ResultListener resultListener,
    ArrayList<StartupTask<?>> tasks) {
    super(context);
    this.listener = resultListener;
    this.tasks = tasks;
  }
}
