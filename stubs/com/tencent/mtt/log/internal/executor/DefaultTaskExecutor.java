// Stand-in for the maker's log SDK internals (not served): runs tasks on one background thread.
package com.tencent.mtt.log.internal.executor;

import com.tencent.mtt.log.api.LogApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum DefaultTaskExecutor implements LogApi.TaskExecutor {
    INSTANCE;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
