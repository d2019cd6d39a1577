// Stand-in for the maker's log SDK internals (not served): appends the SDK's log lines to one file a
// business (main.log without one) in its log dir, on the SDK's log thread.
package com.tencent.mtt.log.internal.write;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum LogWriter {
    INSTANCE;

    private static final ExecutorService LOG_THREAD = Executors.newSingleThreadExecutor();

    private final Map<String, String> businessByTag = new ConcurrentHashMap<>();
    private volatile File homeDir;

    public void open(File dir) {
        dir.mkdirs();
        homeDir = dir;
    }

    public File getHomeDir() {
        return homeDir;
    }

    public void addTagFilter(String business, String[] tags) {
        for (String tag : tags) {
            businessByTag.put(tag, business);
        }
    }

    public String getBusinessForTag(String tag) {
        return tag == null ? null : businessByTag.get(tag);
    }

    /**
     * Lines written before open() are dropped.
     */
    public void write(int mode, String business, int level, String tag, String msg) {
        final long time = System.currentTimeMillis();
        post(() -> {
            File dir = homeDir;
            if (dir == null) {
                return;
            }
            try (Writer out = new FileWriter(new File(dir, (business == null ? "main" : business) + ".log"), true)) {
                out.write(time + " " + level + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static void post(Runnable runnable) {
        LOG_THREAD.execute(runnable);
    }

    /**
     * Waits until the lines queued before this call are written.
     */
    public void sync() {
        try {
            LOG_THREAD.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // the empty task cannot fail
        }
    }
}
