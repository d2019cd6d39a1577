/*
 * Declares logging hooks for four levels; only error has overloads, which take an extra Object or
 * a Throwable.
 */
package org.mivetra;

public interface Logger {

    void error(String msg);

    void error(String msg, Object obj);

    void error(String msg, Throwable throwable);

    void debug(String msg);

    void info(String msg);

    void warn(String msg);
}
