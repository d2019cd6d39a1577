package tencent.component.account;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Typed key/value bag that serializes with its owner.
 */
public class Pack<K> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final HashMap<K, Object> map = new HashMap<>();

    public Pack() {
    }

    public Pack(Pack<K> other) {
        putAll(other);
    }

    public HashMap<K, Object> getMap() {
        return map;
    }

    public void putString(K key, String value) {
        map.put(key, value);
    }

    public void putInt(K key, int value) {
        map.put(key, value);
    }

    public void putLong(K key, long value) {
        map.put(key, value);
    }

    public void putBoolean(K key, boolean value) {
        map.put(key, value);
    }

    public String getString(K key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : null;
    }

    public long getLong(K key, long defaultValue) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean getBoolean(K key, boolean defaultValue) {
        Object value = map.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void putAll(Pack<K> other) {
        map.putAll(other.map);
    }

    public void clear() {
        map.clear();
    }
}
