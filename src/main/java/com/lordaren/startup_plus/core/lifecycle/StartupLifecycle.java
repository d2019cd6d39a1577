/*
 * Declares the four task lifecycle events and the observer-registration hook that dispatchers
 * implement.
 */
package com.lordaren.startup_plus.core.lifecycle;

public abstract class StartupLifecycle {
  public enum STARTUP_EVENT {
    ON_CREATE_BEGIN,
    ON_CREATE_END,
    ON_WAIT,
    ON_FINISH,
  }

  public abstract void addObserver(StartupObserver observer);

}
