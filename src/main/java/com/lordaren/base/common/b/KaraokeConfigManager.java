/*
 * Keeps configuration as domain to (key to value) string maps parsed from byte arrays, and serves
 * lookups with defaults and integer parsing. update hands the work to KtvContext.runBusiness,
 * where performUpdate builds a whole new map, swaps it in under the listeners lock, and then tells
 * every listener in the set. Readers take the same lock, so each lookup sees the old snapshot or
 * the new one.
 */
package com.lordaren.base.common.b;

import com.qq.a.a.d;
import com.lordaren.lib_log.LogManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import privinix.support.app.KtvContext;

import tencent.component.account.ConfigManager;

public class KaraokeConfigManager {
    private final ConfigManager configManager = new ConfigManager();

    private final Set<UpdateListener> listeners = new CopyOnWriteArraySet<>();
    private Map<String, ConcurrentHashMap<String, String>> configs = new ConcurrentHashMap<>();

    public void update(final Map<String, byte[]> updates) {
        // Null or empty input returns at once, so no parsing happens and no listener is called.
        if (updates == null || updates.isEmpty()) return;

        KtvContext.runBusiness(new Runnable() {
            @Override
            public void run() {
                performUpdate(updates);
                notifyListeners();
            }
        });
    }

    private void performUpdate(Map<String, byte[]> updates) {
        try {
            // Filled completely before the swap; the old map is replaced, not merged, so domains
            // absent from this update are dropped.
            ConcurrentHashMap<String, ConcurrentHashMap<String, String>> parsed = new ConcurrentHashMap<>();

            for (Map.Entry<String, byte[]> next : updates.entrySet()) {
                d decoder = new d();

                byte[] data = next.getValue();
                // A null byte array or a null key set skips the domain, so it is missing from the
                // new snapshot rather than kept from the old one.
                if (data != null) {
                    decoder.a("UTF-8");
                    decoder.a(data);

                    Set<String> configKeySet = decoder.b();
                    if (configKeySet != null) {
                        ConcurrentHashMap<String, String> config = new ConcurrentHashMap<>();
                        for (String key : configKeySet) {
                            String value = (String) decoder.c(key);
                            // Null keys and values are left out; a value that is not a String
                            // throws ClassCastException, which the catch below logs, and the old
                            // snapshot stays in place.
                            if (key != null && value != null) {
                                config.put(key, value);
                            }
                        }
                        parsed.put(next.getKey(), config);
                    }
                }
            }

            synchronized (listeners) {
                configs = parsed;
            }

            LogManager.info("KaraokeConfigManager", "config -> " + parsed.toString());

        } catch (Exception ex) {
            LogManager.error("KaraokeConfigManager", "performUpdate", ex);
        }
    }

    private void notifyListeners() {
        for (UpdateListener listener : listeners) {
            try {
                listener.onUpdate();
            } catch (Throwable ex) {
            }
        }
    }

    public String getString(String domain, String key) {
        if (domain == null || key == null) return null;

        synchronized (listeners) {
            ConcurrentHashMap<String, String> domainConfigs = configs.get(domain);
            return (domainConfigs != null) ? domainConfigs.get(key) : null;
        }
    }

    public String getStringOrDefault(String domain, String key, String def) {
        String t = getString(domain, key);
        return (t == null) ? def : t;
    }

    public int getInt(String domain, String key, int def) {
        String t = getString(domain, key);
        if (t == null) return def;

        try {
            // Text that is not an integer, such as "12a", gives def, as a missing key does.
            return Integer.parseInt(t);
        } catch (Exception ex) {
            return def;
        }
    }

    public interface UpdateListener {
        void onUpdate();
    }

}
