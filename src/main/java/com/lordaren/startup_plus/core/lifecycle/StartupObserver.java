/*
 * Callback that receives a task, its lifecycle event and optional payload data.
 */
package com.lordaren.startup_plus.core.lifecycle;

public abstract class StartupObserver{
  public abstract void onEvent(Startable task, StartupLifecycle.STARTUP_EVENT event,
    Object data);
}
