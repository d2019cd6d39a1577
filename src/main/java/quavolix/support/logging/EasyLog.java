package quavolix.support.logging;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Writes log lines into one file of the log directory through MappedLogger. Lines are formatted
 * and written on one worker thread; buffered lines reach the file on flush(), when the buffer is
 * full, or a few seconds after they were written.
 */
public class EasyLog {
    private static final long FLUSH_DELAY_MS = 5000L;
    private static final String LEVELS = "VDIWE";

    private static volatile Thread workerThread;
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        workerThread = new Thread(r, "EasyLog");
        workerThread.setDaemon(true);
        return workerThread;
    });

    private static volatile EasyLog instance;

    private final Builder config;
    private final File logDir;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private MappedLogger logger;
    private boolean flushScheduled;

    public static Builder config(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String logDir;
        private int logLevel;
        private boolean debugMode;
        private String logFileName;
        private FileCleaner cleaner;
        private boolean enabled = true;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        /**
         * Lowest android.util.Log priority written; 0 writes everything.
         */
        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * In debug mode every line is also printed to logcat.
         */
        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setLogFileName(String logFileName) {
            this.logFileName = logFileName;
            return this;
        }

        public Builder setCleaner(FileCleaner cleaner) {
            this.cleaner = cleaner;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public EasyLog build() {
            return new EasyLog(this);
        }
    }

    private EasyLog(Builder config) {
        this.config = config;
        // Without a directory or file name, the app's private "log" dir and the package name serve.
        logDir = config.logDir != null ? new File(config.logDir) : config.context.getDir("log", Context.MODE_PRIVATE);
        if (config.logFileName == null) {
            config.logFileName = config.context.getPackageName() + ".clog";
        }
    }

    /**
     * Makes this the instance the static methods write to; an instance installed before is closed.
     */
    public EasyLog install() {
        final EasyLog old = instance;
        instance = this;
        if (old != null && old != this) {
            WORKER.execute(() -> {
                if (old.logger != null) {
                    old.logger.close();
                }
            });
        }
        return this;
    }

    /**
     * Cleans the log directory, then opens the log file; both on the worker thread.
     */
    public EasyLog start() {
        WORKER.execute(() -> {
            logDir.mkdirs();
            LogFileManager.cleaner = config.cleaner;
            LogFileManager.cleanLogDir(logDir);
            try {
                logger = new MappedLogger(new File(logDir, config.logFileName));
            } catch (IOException e) {
                Log.e("EasyLog", "cannot open the log file", e);
            }
        });
        return this;
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag, msg, throwable);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        print(Log.WARN, tag, msg, throwable);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    /**
     * Queues writing the buffered lines into the file.
     */
    public static void flush() {
        final EasyLog log = instance;
        if (log != null) {
            WORKER.execute(log::flushNow);
        }
    }

    /**
     * Waits until the worker has done everything queued before this call.
     */
    public static void sync() {
        if (Thread.currentThread() == workerThread) {
            return;
        }
        try {
            WORKER.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // the empty task cannot fail
        }
    }

    /**
     * Lines before install() are dropped; LogManager sends them to logcat until then.
     */
    private static void print(int priority, String tag, String msg, Throwable throwable) {
        final EasyLog log = instance;
        if (log == null || priority < log.config.logLevel) {
            return;
        }
        final String text = throwable == null ? String.valueOf(msg)
                : (msg == null ? "" : msg + "\n") + Log.getStackTraceString(throwable);
        if (log.config.debugMode) {
            Log.println(priority, tag, text);
        }
        if (!log.config.enabled) {
            return;
        }
        final long time = System.currentTimeMillis();
        final String prefix = " " + Process.myPid() + "-" + Process.myTid() + " " + LEVELS.charAt(priority - Log.VERBOSE) + "/" + tag + ": ";
        WORKER.execute(() -> log.write(log.timeFormat.format(time) + prefix + text));
    }

    private void write(String line) {
        if (logger == null) {
            return;
        }
        try {
            logger.writeLine(line);
        } catch (IOException e) {
            Log.e("EasyLog", "write failed", e);
        }
        if (!flushScheduled) {
            flushScheduled = true;
            WORKER.schedule(this::flushNow, FLUSH_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void flushNow() {
        flushScheduled = false;
        if (logger != null) {
            logger.flush();
        }
    }
}
