/*
 * Mutable timing record for one startup entry: a flag, start, create-end and finish times, and an
 * offset; fields not yet set stay zero.
 */
package com.lordaren.startup_plus.core.model;

public class StartupTiming {
    public boolean isMain = false;
    public long startTime = 0;
    public long createEnd = 0;
    public long finishTime = 0;
    public long offset = 0;

    public StartupTiming(boolean isMain, long startTime) {
        this.isMain = isMain;
        this.startTime = startTime;
    }
}
