/*
 * Fans lifecycle events out to registered observers. Each task owns one dispatcher, and every
 * dispatch calls each observer's onEvent in registration order on the caller's thread.
 */
package com.lordaren.startup_plus.core.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class StartupDispatcher extends StartupLifecycle {

  /**
   * Copy-on-write, so an observer added during a dispatch does not disturb the loop already
   * running.
   */
  private CopyOnWriteArrayList<StartupObserver> observers = new CopyOnWriteArrayList<>();

  @Override
  public void addObserver(StartupObserver observer) {
    this.observers.add(observer);
  }

  public void dispatch(Startable task, STARTUP_EVENT event) {
    dispatchWithData(task, event, null);
  }

  public void dispatchWithData(Startable startable, STARTUP_EVENT event, Object data) {
    for (StartupObserver observer : observers) {
      observer.onEvent(startable, event, data);
    }
  }
}
