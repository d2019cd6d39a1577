// Stand-in for the maker's log SDK internals (not served): the SDK's settings, kept in memory.
package com.tencent.mtt.log.internal.config;

import com.tencent.mtt.log.api.LogApi;
import com.tencent.mtt.log.api.LogConfig;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static volatile LogConfig config = LogConfig.DEFAULT;

    private static final LogApi.ConfigStore STORE = new LogApi.ConfigStore() {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        @Override
        public String getString(String key, String value) {
            Object v = values.get(key);
            return v instanceof String ? (String) v : value;
        }

        @Override
        public Set getStringSet(String key, Set value) {
            Object v = values.get(key);
            return v instanceof Set ? (Set) v : value;
        }

        @Override
        public boolean getBoolean(String key, boolean value) {
            Object v = values.get(key);
            return v instanceof Boolean ? (Boolean) v : value;
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putStringSet(String key, Set value) {
            values.put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }
    };

    public static void setConfig(LogConfig logConfig) {
        config = logConfig;
    }

    public static LogConfig getConfig() {
        return config;
    }

    public static LogApi.ConfigStore getConfigStore() {
        return STORE;
    }
}
