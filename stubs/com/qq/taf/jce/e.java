// Stands in for the maker's JCE SDK: the struct writer.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

// Each field is a header (varint of tag << 4 | type) and its value; integers are zigzag varints,
// so they take the fewest bytes that hold them; a struct ends at an END header.
public class e {
    static final int INT = 0, FLOAT = 1, DOUBLE = 2, STRING = 3, BYTES = 4, LIST = 5, MAP = 6, BEGIN = 7, END = 8;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    String charset = "UTF-8";

    private void varint(long v) {
        for (; (v & ~0x7FL) != 0; v >>>= 7) out.write((int) (v & 0x7F) | 0x80);
        out.write((int) v);
    }

    private void head(int tag, int type) {
        varint(((long) tag << 4) | type);
    }

    private void fixed(long v, int n) {
        for (int i = n - 1; i >= 0; i--) out.write((int) (v >>> (8 * i)));
    }

    private void bytes(byte[] v, int tag, int type) {
        head(tag, type);
        varint(v.length);
        out.write(v, 0, v.length);
    }

    public void a(long v, int tag) {
        head(tag, INT);
        varint((v << 1) ^ (v >> 63));
    }

    public void a(int v, int tag) {
        a((long) v, tag);
    }

    public void a(short v, int tag) {
        a((long) v, tag);
    }

    public void b(byte v, int tag) {
        a((long) v, tag);
    }

    public void a(boolean v, int tag) {
        a(v ? 1L : 0L, tag);
    }

    public void a(float v, int tag) {
        head(tag, FLOAT);
        fixed(Float.floatToIntBits(v), 4);
    }

    public void a(double v, int tag) {
        head(tag, DOUBLE);
        fixed(Double.doubleToLongBits(v), 8);
    }

    // A null reference leaves the tag out; the reader then keeps its default or fails a required tag.
    public void a(String v, int tag) {
        if (v != null) bytes(v.getBytes(Charset.forName(charset)), tag, STRING);
    }

    public void a(byte[] v, int tag) {
        if (v != null) bytes(v, tag, BYTES);
    }

    public void a(JceStruct v, int tag) {
        if (v == null) return;
        head(tag, BEGIN);
        v.writeTo(this);
        head(0, END);
    }

    public <T> void a(Collection<T> v, int tag) {
        if (v == null) return;
        head(tag, LIST);
        varint(v.size());
        for (T x : v) any(x, 0);
    }

    public <K, V> void a(Map<K, V> v, int tag) {
        if (v == null) return;
        head(tag, MAP);
        // an entry without a value (null) has nothing to write: it is left out
        varint(v.size() - (int) v.values().stream().filter(x -> x == null).count());
        for (Map.Entry<K, V> x : v.entrySet()) {
            if (x.getValue() != null) {
                any(x.getKey(), 0);
                any(x.getValue(), 1);
            }
        }
    }

    private void any(Object v, int tag) {
        if (v instanceof String) a((String) v, tag);
        else if (v instanceof JceStruct) a((JceStruct) v, tag);
        else if (v instanceof byte[]) a((byte[]) v, tag);
        else if (v instanceof Collection) a((Collection<?>) v, tag);
        else if (v instanceof Map) a((Map<?, ?>) v, tag);
        else if (v instanceof Boolean) a((boolean) (Boolean) v, tag);
        else if (v instanceof Float) a((float) (Float) v, tag);
        else if (v instanceof Double) a((double) (Double) v, tag);
        else if (v instanceof Number) a(((Number) v).longValue(), tag);
        else if (v != null) throw new IllegalArgumentException("no JCE type for " + v.getClass());
    }
}
