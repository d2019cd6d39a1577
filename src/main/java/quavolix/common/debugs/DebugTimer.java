/*
 * Collects timing for one main-thread message at a time. begin records a label and start time,
 * startSection and endSection record named durations into a shared list, and reportIfSlow logs the
 * whole breakdown when the message ran too long, then clears it. All state is static and shared by
 * every caller. A background HandlerThread supplies a handler, and dumpStack logs the stack of the
 * thread that first called begin.
 */
package quavolix.common.debugs;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import quavolix.common.utils.TaggedLogger;

import java.util.LinkedList;
import java.util.List;

public final class DebugTimer {
    private static long startTime;
    private static String label;

    private static List<Section> sections = new LinkedList<>();
    private static Section currentSection;
    private static long sectionStart;
    private static final TaggedLogger logger = new TaggedLogger(DebugTimer.class);
    private static final HandlerThread handlerThread;
    private static Handler handler = null;
    private static final StackDumpTask stackDumper = new StackDumpTask();
    private static Thread mainThread;

    static {
        handlerThread = new HandlerThread("DebugUtils");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Needs begin to have run first, since mainThread is set only there; printing starts at index
     * 1, so element 0, the innermost frame, is left out.
     */
    public synchronized static void dumpStack() {
        StackTraceElement[] stackTrace = mainThread.getStackTrace();
        for (int i = 1; i < stackTrace.length; ++i) {
            logger.log("   [" + i + "] " +
                      stackTrace[i].getClassName() + "." + stackTrace[i].getMethodName() + "()"
            );
        }
        logger.log("-------------");
        logger.log("    ");
    }

    /**
     * Only the first caller's thread is kept as mainThread; later calls just replace the label and
     * start time.
     */
    public synchronized static void begin(String label) {
        if (mainThread == null) {
            mainThread = Thread.currentThread();
        }
        DebugTimer.label = label;
        DebugTimer.startTime = SystemClock.uptimeMillis();
    }

    /**
     * Only one section is tracked as open; starting another replaces currentSection and the shared
     * sectionStart.
     */
    public synchronized static void startSection(String name) {
        currentSection = new Section();
        currentSection.name = name;
        sections.add(currentSection);

        sectionStart = SystemClock.uptimeMillis();
    }

    public synchronized static void endSection() {
        long duration = SystemClock.uptimeMillis() - sectionStart;
        if (currentSection != null) {
            currentSection.durationMs = duration;
            currentSection = null;
        }
    }

    /**
     * With threshold 0, as LooperMonitor passes, no span is below it, so a labelled run is always
     * logged. Without a label nothing is printed, and either way the state is reset.
     */
    public static void reportIfSlow(long thresholdMs) {
        handler.removeCallbacks(stackDumper);

        long duration = SystemClock.uptimeMillis() - startTime;
        if (Math.abs(duration) < thresholdMs) {
            reset();
            return;
        }

        if (label != null) {
            logger.log("begin: " + label + " use " + duration + " ms");
            for (Section section : sections) {
                logger.log(">>>> " + section.name + " use " + section.durationMs + " ms");
            }
            logger.log("end: use " + duration + " ms");
            logger.log("-----");
        }

        reset();
    }

    public static void reset() {
        DebugTimer.label = null;
        DebugTimer.startTime = 0;
        sections.clear();
        currentSection = null;
    }

    private static class StackDumpTask implements Runnable {
        public String label;

        @Override public void run() {
            logger.log(" stack begin: " + label);
            dumpStack();
        }
    }

    public static class Section {
        String name;
        long durationMs;
    }
}
