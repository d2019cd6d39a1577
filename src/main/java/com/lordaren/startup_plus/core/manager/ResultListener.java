/*
 * Receives a concurrent map from class to result value once the results are ready.
 */
package com.lordaren.startup_plus.core.manager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供所有任务执行聚合结果的搜集
 */
public interface ResultListener {
    void onResultsReady(ConcurrentHashMap<Class<?>, Object> results);
}
