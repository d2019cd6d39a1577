/*
 * Collects timestamps for each task, keyed by simple class name, plus a total entry, and prints
 * them as a text table. The first recordStart also creates the total entry at that same time, and
 * recordTotalFinish closes it. Each task's offset is its start time minus the most recent recorded
 * finish. recordCreateEnd and recordFinish need an earlier recordStart for the same name.
 */
package com.lordaren.startup_plus.log;

import com.lordaren.startup_plus.core.model.StartupTiming;

import java.util.concurrent.ConcurrentHashMap;

public class StartupRecorder {
    private final String totalKey = "total";
    /**
     * Keyed by simple class name, so tasks with the same simple name share one entry.
     */
    private final ConcurrentHashMap<String, StartupTiming> records = new ConcurrentHashMap<>();

    private long lastEndTime = 0;

    public void recordStart(boolean isMain, String startupName, long time) {
        if (records.keySet().size() == 0) {
            records.put(totalKey, new StartupTiming(isMain, time));
        }
        StartupTiming timing = new StartupTiming(isMain, time);
        if (lastEndTime == 0) {
            timing.offset = 0;
        } else {
            // Example: the previous finish was at 1000 and this start is at 1030, giving an offset
            // of 30; the offset is negative when a task starts before the previous one finishes.
            timing.offset = time - lastEndTime;
        }
        records.put(startupName, timing);
    }

    public void recordCreateEnd(String startupName, long time) {
        records.get(startupName).createEnd = time;
    }

    public void recordFinish(String startupName, long time) {
        records.get(startupName).finishTime = time;
        // Holds whichever finish was recorded last, across threads and tasks.
        lastEndTime = time;
    }

    public void recordTotalFinish(long time) {
        records.get(totalKey).finishTime = time;
    }

    public void printReport() {
        StringBuilder builder = new StringBuilder();
        builder.append("Startup time cost recorder:");
        builder.append("\n");
        builder.append("|=================================================================");
        // Iteration follows the map's order, not the order in which tasks started.
        for (String startupName : records.keySet()) {
            if (startupName.equals(totalKey)) {
                continue;
            }
            builder.append("\n");
            builder.append("|      Startup Name       |   ").append(startupName);
            builder.append("\n");
            builder.append("|      Startup create     |   ").append(records.get(startupName).createEnd - records.get(startupName).startTime).append("ms");
            builder.append("\n");
            builder.append("|      Startup finish     |   ").append(records.get(startupName).finishTime - records.get(startupName).startTime).append("ms");
            builder.append("\n");
            builder.append("|      start offset       |   ").append(records.get(startupName).offset).append("ms");
            builder.append("\n");
            builder.append("|=================================================================");
        }
        builder.append("\n");
        // The total spans from the first recorded start to recordTotalFinish.
        builder.append("|   Total Startup Times   |   ").append(records.get(totalKey).finishTime - records.get(totalKey).startTime).append("ms");
        builder.append("\n");
        builder.append("|=================================================================");
        Logger.log(builder.toString());
    }
}
