/*
 * Wraps a thread pool executor that has an unbounded queue, zero keep-alive and threads named
 * after the pool. Each submitted task is wrapped so that anything it throws is swallowed. The pool
 * object itself serves as the executor's thread factory.
 */
package quavolix.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class EasyThreadPool implements ThreadFactory {
    /**
     * Declared before defaultPool, so it already holds 4 when class initialization builds the
     * default pool.
     */
    private static int defaultSize = 4;
    private static final EasyThreadPool defaultPool = new EasyThreadPool();
    private ExecutorService executor;
    private String poolName;
    private AtomicLong threadCounter = new AtomicLong(0);

    private static class NamedRunnable implements Runnable {
        private Runnable task;
        private String name;

        NamedRunnable(String name, Runnable task) {
            this.task = task;
            this.name = name;
        }

        public static NamedRunnable wrap(String name, Runnable task) {
            return new NamedRunnable(name, task);
        }

        /**
         * Any throwable from the task is discarded here and not passed to the executor.
         */
        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable error) {
            }
        }
    }

    /**
     * A null name becomes one built from the hash code, a non-positive core size becomes 2, and
     * the maximum is raised to the core size. For example, create("x", 0) gives a core and a
     * maximum of 2.
     */
    private EasyThreadPool(String name, int coreSize, int maxSize) {
        if (name == null) {
            name = "EasyThreadPool #" + hashCode();
        }
        if (coreSize <= 0) {
            coreSize = 2;
        }
        if (coreSize > maxSize) {
            maxSize = coreSize;
        }
        this.poolName = name;
        executor = new ThreadPoolExecutor(coreSize, maxSize, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                this);
    }

    private EasyThreadPool() {
        this("EasyThreadPool-default", defaultSize, defaultSize);
    }

    public static EasyThreadPool getDefault() {
        return defaultPool;
    }

    public static EasyThreadPool create(String name, int size) {
        return new EasyThreadPool(name, size, size);
    }

    public static EasyThreadPool createRanged(String name, int coreSize,
            int maxSize) {
        return new EasyThreadPool(name, coreSize, maxSize);
    }

    public void execute(Runnable task) {
        if (task == null)
            return;
        executor.execute(NamedRunnable.wrap(poolName, task));
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        // Threads are named "name@ 0", "name@ 1" and so on, counted atomically.
        t.setName(poolName + "@ " + threadCounter.getAndIncrement());
        return t;
    }
}
