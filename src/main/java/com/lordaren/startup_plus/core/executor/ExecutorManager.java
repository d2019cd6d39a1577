/*
 * Shared singleton that supplies a background thread pool and an executor that runs work on the
 * Android main thread. The pool size is availableProcessors minus one, clamped to between 2 and 5.
 * For example, 8 cores give 5 threads, 4 cores give 3 and 2 cores give 2. The queue is unbounded,
 * and core threads may also stop after 5 idle seconds.
 */
package com.lordaren.startup_plus.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {
    private static ExecutorManager instance;

    private final ThreadPoolExecutor threadPool;
    private final Executor mainExecutor;

    ExecutorManager() {

        int threadCount = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 5));
        this.threadPool = new ThreadPoolExecutor(
                threadCount,
                threadCount,
                5,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                Executors.defaultThreadFactory(),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Executors.newCachedThreadPool(Executors.defaultThreadFactory());
                    }
                }
        );

        this.threadPool.allowCoreThreadTimeOut(true);
        // Posts to a Handler on the main Looper, so commands run later on the main thread even
        // when execute is called from it.
        this.mainExecutor = new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public static ExecutorManager getInstance() {
        if (instance == null) {
            synchronized (ExecutorManager.class) {
                if (instance == null) {
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }
}
