/*
 * Replaces the main looper's message logger with a printer that times each dispatched message. The
 * looper prints a line starting with ">>>>>" before dispatch, which starts DebugTimer, and another
 * line afterwards. That second line triggers a report when the message took longer than the
 * threshold, and otherwise discards the collected sections.
 */
package quavolix.common.debugs;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import quavolix.common.utils.TaggedLogger;

public final class LooperMonitor {

    private static final TaggedLogger logger = new TaggedLogger(LooperMonitor.class);

    private static long thresholdMs;

    public static void install(long threshold) {
        thresholdMs = threshold;
        Looper.getMainLooper().setMessageLogging(new MessageLogger());
    }

    private static class MessageLogger implements Printer {
        private long startTime;
        private String lastMessage;

        /** Called by the looper before and after each dispatched message. */
        @Override public void println(String s) {
            if (s.startsWith(">>>>>")) {
                lastMessage = s;
                startTime = SystemClock.uptimeMillis();

                DebugTimer.begin("begin " + s);
            }
            else {
                long duration = SystemClock.uptimeMillis() - startTime;
                // With a 100 ms threshold, a 150 ms message logs its sections and then this
                // summary line, while an 80 ms message is reset silently.
                if (duration > thresholdMs) {
                    DebugTimer.reportIfSlow(0);
                    logger.log(" do " + lastMessage + " use " + duration + " ms");
                }
                else {
                    DebugTimer.reset();
                }
            }
        }
    }
}
