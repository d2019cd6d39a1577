// Stands in for the maker's JCE SDK (wup): UniAttribute, the named values of a request or reply.
package com.qq.a.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Values (String or JceStruct) are kept as JCE bytes beside their class names, so get needs no prototype.
public class d extends c {
    private static final HashMap<String, byte[]> DATA = new HashMap<>();
    private static final HashMap<String, String> TYPES = new HashMap<>();

    static {
        DATA.put("", new byte[0]);
        TYPES.put("", "");
    }

    protected Map<String, byte[]> data = new HashMap<>();
    protected Map<String, String> types = new HashMap<>();

    public <T> void a(String name, T value) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        if (value instanceof String) os.a((String) value, 0);
        else os.a((JceStruct) value, 0);
        data.put(name, os.toByteArray());
        types.put(name, value.getClass().getName());
    }

    public byte[] c() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        writeTo(os);
        return os.toByteArray();
    }

    protected void writeTo(JceOutputStream os) {
        os.a(data, 0);
        os.a(types, 1);
    }

    @SuppressWarnings("unchecked")
    public void a(byte[] buf) {
        JceInputStream is = new JceInputStream(buf);
        is.setServerEncoding(encodeName);
        data = (Map<String, byte[]>) is.a((Object) DATA, 0, true);
        types = (Map<String, String>) is.a((Object) TYPES, 1, true);
        readFrom(is);
    }

    protected void readFrom(JceInputStream is) {
    }

    public boolean b(String name) {
        return data.containsKey(name);
    }

    public Set<String> b() {
        return data.keySet();
    }

    // The stored value rebuilt from its class name, or null when the name is absent.
    public Object c(String name) {
        if (!data.containsKey(name)) return null;
        JceInputStream is = new JceInputStream(data.get(name));
        is.setServerEncoding(encodeName);
        try {
            Class<?> type = Class.forName(types.get(name));
            return is.a(type == String.class ? "" : type.getDeclaredConstructor().newInstance(), 0, true);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
