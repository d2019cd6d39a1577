// Stand-in for the maker's log SDK internals (not served): keeps the registered plugins by priority.
package com.tencent.mtt.log.internal;

import com.tencent.mtt.log.api.LogApi;

import java.util.Map;
import java.util.TreeMap;

public enum PluginManager {
    INSTANCE;

    private final Map<Integer, LogApi.Plugin> plugins = new TreeMap<>();

    public synchronized void registerPlugin(int priority, LogApi.Plugin plugin) {
        plugins.put(priority, plugin);
    }
}
