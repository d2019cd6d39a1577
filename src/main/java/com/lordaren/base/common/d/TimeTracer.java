package com.lordaren.base.common.d;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import quavolix.common.app.AppRuntime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TimeTracer: a simple class to help measure performance
 * <p>Sample codes: 
 * <pre>
   public void load() {
		TimeTracer.forCategory("ktv").reset();

		TimeTracer.forCategory("ktv").mark("highPriorityContent");
		High priority content loading and rendering...

		TimeTracer.forCategory("ktv").mark("otherPriorityContent42");
		Other priority content loading and rendering...

		TimeTracer.forCategory("ktv").mark("request hot vod");
		Send out request and wait it execute...

		TimeTracer.forCategory("ktv").mark("request sby button");
		Send out request and wait it execute...

		TimeTracer.forCategory("ktv").mark("hot vod list loaded");
		The hot vod list returned and performs views setup...

		TimeTracer.forCategory("ktv").mark("load_end");
		The sby button returned and performs views setup...

		TimeTracer.forCategory("ktv").flush();
 	}
 * </pre>
 * @see TimeTracer#forCategory(String)
 * @see TimeTracer#setLogger(Logger)
 */
public class TimeTracer {

    private final static Map<String, TimeTracer> tracers = new HashMap<>();
    private static Logger logger;
    private String category;
    private String tag;
    private boolean disabled;
    LinkedHashMap<String, Long> timestamps;

    private TimeTracer() {
        reset();
    }

    private TimeTracer(final String category, final String tag) {
        init(category, tag);

        if (AppRuntime.getInstance().isDebuggable()) {
            setLogger(new LogPrinter());
        }
    }

    /**
     * The category string becomes the tag, which is the map key; the log category is always
     * "TimeTracer".
     */
    public static TimeTracer forCategory(final String category) {
        return getTracer("TimeTracer", category);
    }

    public static TimeTracer getTracer(String category, String tag) {
        TimeTracer tracer = tracers.get(tag);
        if (tracer == null) {
            synchronized (TimeTracer.class) {
                tracer = new TimeTracer(category, tag);
                tracers.put(tag, tracer);
            }
        }
        return tracer;
    }

    /**
     * 拿一个默认的 TimeTracer, 如果没有统一 tag 的需求，用这个就行.
     * @return TimeTracer
     */
    public static TimeTracer getDefault() {
        return TimeTracer.getTracer("TimeTracer", "default");
    }

    /**
     * Sets the callback that accepts profiling data
     */
    public static void setLogger(Logger logger) {
        TimeTracer.logger = logger;
    }

    public void init(String category, String tag) {
        this.category = category;
        this.tag = tag;
        this.reset();
    }

    /**
     * 重置 TimeTracer, 再次设置 mark 点，进行时间计算.
     */
    public void reset() {
        if (disabled) {
            return;
        }

        if (timestamps == null) {
            timestamps = new LinkedHashMap<>();
        } else {
            timestamps.clear();
        }

        mark("TimeTracer_begin");
    }

    /**
     * 记录一个时间戳, 记录的 label 包含 "end", flush 会自动被调用.
     * @param label name for the time stamp
     */
    public synchronized void mark(String label) {
        if (disabled || TextUtils.isEmpty(label)) {
            return;
        }

        long timeStamp = SystemClock.elapsedRealtime();
        // Reusing a label updates its time but keeps its first position in the order.
        timestamps.put(label, timeStamp);

        // 带有 end 的 TAG，输出到 Log
        if (label.contains("end")) {
            flush();
        }
    }

    /**
     * flush all profiling data stored internally
     */
    public synchronized void flush() {
        if (disabled) {
            return;
        }

        Logger logger = TimeTracer.logger;
        if (logger != null) {
            logger.log(category, tag, "TimeTracer_begin", 0);
        }

        Iterator<Map.Entry<String, Long>> it = timestamps.entrySet().iterator();
        if (!it.hasNext()) {
            return;
        }

        Map.Entry<String, Long> first = it.next();
        long begin = first.getValue(), last = begin;
        while (it.hasNext()) {
            Map.Entry<String, Long> next = it.next();
            long time = next.getValue();
            String label = next.getKey();
            if (logger != null) {
                logger.log(category, tag, label, (time - last));
            }
            last = time;
        }

        if (logger != null) {
            logger.log(category, tag, "TimeTracer_end", (last - begin));
        }
    }

    public static class LogPrinter implements Logger {
        @Override
        public void log(String cat, String tag, String label, long duration) {
            if ("TimeTracer_begin".equals(label)) {
                Log.d(cat, tag + ": begin");
            } else if ("TimeTracer_end".equals(label)) {
                Log.d(cat, tag + ": end, " + duration + " ms");
            } else {
                Log.d(cat, tag + ":      " + duration + " ms, " + label);
            }
        }
    }
}
