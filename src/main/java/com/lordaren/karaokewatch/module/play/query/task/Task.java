/*
 * A chainable step: execute starts it, setNext links its successor, and cancel stops it.
 */
package com.lordaren.karaokewatch.module.play.query.task;

public interface Task<T> {
    void execute();

    void setNext(Task next);

    boolean isRunning();

    void cancel();
}
