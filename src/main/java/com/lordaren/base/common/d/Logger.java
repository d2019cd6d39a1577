package com.lordaren.base.common.d;

/**
 * A callback interface to accept time tracer data
 */
public interface Logger {

    /**
     * callback function to accept profiling data
     * @param cat      category name for TimeTracer
     * @param tag      tag key for TimeTracer
     * @param label    name for profiling label
     * @param duration duration time for specified label
     */
    void log(String cat, String tag, String label, long duration);
}
