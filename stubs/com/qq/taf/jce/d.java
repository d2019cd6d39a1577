// Stands in for the maker's JCE SDK: the struct reader.
package com.qq.taf.jce;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Reads what e writes. Fields come in ascending tag order, so it scans forward, skipping smaller or
// unknown tags, and stops at a greater tag or the END of the struct.
public class d {
    private final byte[] buf;
    private int pos;
    String charset = "UTF-8";

    public d(byte[] buf) {
        this.buf = buf;
    }

    private long varint() {
        long v = 0;
        byte b;
        int shift = 0;
        do {
            b = buf[pos++];
            v |= (long) (b & 0x7F) << shift;
            shift += 7;
        } while (b < 0);
        return v;
    }

    private long fixed(int n) {
        long v = 0;
        for (int i = 0; i < n; i++) v = (v << 8) | (buf[pos++] & 0xFF);
        return v;
    }

    // Moves to the value of this tag and gives its type, or -1 when the tag is absent and optional.
    private int find(int tag, boolean required) {
        while (pos < buf.length) {
            int start = pos;
            long h = varint();
            int type = (int) (h & 15);
            if (type == e.END || h >>> 4 > tag) {
                pos = start;
                break;
            }
            if (h >>> 4 == tag) return type;
            skip(type);
        }
        if (required) throw new IllegalStateException("required tag " + tag + " missing");
        return -1;
    }

    private int find(int tag, boolean required, int want) {
        int type = find(tag, required);
        if (type >= 0 && type != want) throw new IllegalStateException("tag " + tag + " has type " + type + ", not " + want);
        return type;
    }

    private void skip(int type) {
        switch (type) {
            case e.INT: varint(); break;
            case e.FLOAT: pos += 4; break;
            case e.DOUBLE: pos += 8; break;
            case e.STRING: case e.BYTES: int n = (int) varint(); pos += n; break;
            case e.LIST: for (long i = varint(); i > 0; i--) skip((int) (varint() & 15)); break;
            case e.MAP: for (long i = 2 * varint(); i > 0; i--) skip((int) (varint() & 15)); break;
            case e.BEGIN: skipToEnd(); break;
            default: throw new IllegalStateException("bad type " + type);
        }
    }

    private void skipToEnd() {
        for (int type; (type = (int) (varint() & 15)) != e.END; ) skip(type);
    }

    private long integer(long def, int tag, boolean req) {
        if (find(tag, req, e.INT) < 0) return def;
        long z = varint();
        return (z >>> 1) ^ -(z & 1);
    }

    public long a(long def, int tag, boolean req) {
        return integer(def, tag, req);
    }

    public int a(int def, int tag, boolean req) {
        return (int) integer(def, tag, req);
    }

    public short a(short def, int tag, boolean req) {
        return (short) integer(def, tag, req);
    }

    public byte a(byte def, int tag, boolean req) {
        return (byte) integer(def, tag, req);
    }

    public boolean a(boolean def, int tag, boolean req) {
        return integer(def ? 1 : 0, tag, req) != 0;
    }

    public double a(double def, int tag, boolean req) {
        int type = find(tag, req);
        if (type < 0) return def;
        if (type == e.FLOAT) return Float.intBitsToFloat((int) fixed(4));
        if (type != e.DOUBLE) throw new IllegalStateException("tag " + tag + " has type " + type + ", not a real");
        return Double.longBitsToDouble(fixed(8));
    }

    public float a(float def, int tag, boolean req) {
        return (float) a((double) def, tag, req);
    }

    private byte[] bytes(int tag, boolean req, int kind) {
        if (find(tag, req, kind) < 0) return null;
        int n = (int) varint();
        pos += n;
        return Arrays.copyOfRange(buf, pos - n, pos);
    }

    public String a(int tag, boolean req) {
        byte[] b = bytes(tag, req, e.STRING);
        return b == null ? null : new String(b, Charset.forName(charset));
    }

    public byte[] a(byte[] proto, int tag, boolean req) {
        return bytes(tag, req, e.BYTES);
    }

    // A new struct of the prototype's class; the shared prototype is never filled.
    public JceStruct a(JceStruct proto, int tag, boolean req) {
        if (find(tag, req, e.BEGIN) < 0) return null;
        JceStruct s;
        try {
            s = proto.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        s.readFrom(this);
        skipToEnd();
        return s;
    }

    // Lists and maps are typed by a prototype holding one sample element or entry.
    public Object a(Object proto, int tag, boolean req) {
        if (proto instanceof JceStruct) return a((JceStruct) proto, tag, req);
        if (proto instanceof String) return a(tag, req);
        if (proto instanceof byte[]) return a((byte[]) proto, tag, req);
        if (proto instanceof Boolean) return a((boolean) (Boolean) proto, tag, req);
        if (proto instanceof Float) return a((float) (Float) proto, tag, req);
        if (proto instanceof Double) return a((double) (Double) proto, tag, req);
        if (proto instanceof Long) return a((long) (Long) proto, tag, req);
        if (proto instanceof Integer) return a((int) (Integer) proto, tag, req);
        if (proto instanceof Short) return a((short) (Short) proto, tag, req);
        if (proto instanceof Byte) return a((byte) (Byte) proto, tag, req);
        if (proto instanceof List) {
            if (find(tag, req, e.LIST) < 0) return null;
            int n = (int) varint();
            ArrayList<Object> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) list.add(a(((List<?>) proto).get(0), 0, true));
            return list;
        }
        if (proto instanceof Map) {
            if (find(tag, req, e.MAP) < 0) return null;
            HashMap<Object, Object> map = new HashMap<>();
            for (long i = varint(); i > 0; i--) {
                Map.Entry<?, ?> sample = ((Map<?, ?>) proto).entrySet().iterator().next();
                map.put(a(sample.getKey(), 0, true), a(sample.getValue(), 1, true));
            }
            return map;
        }
        throw new IllegalArgumentException("no JCE type for " + proto);
    }
}
