/*
 * Byte buffers reused through a static pool of at most 10. obtain takes the first pooled buffer
 * large enough or makes a new one, and recycle returns it once. The array may be larger than
 * requested, so callers use getRequestedSize and getEffectiveSize instead of the array length.
 */
package com.lordaren.karaokewatch.module.recorder;

import java.util.LinkedList;
import java.util.List;

public class RecordBuffer {
    private static final List<RecordBuffer> pool = new LinkedList<>();
    private byte[] data;
    private int capacity;
    private int requestedSize;
    private int effectiveSize = 0;
    /**
     * PcmFileWriter carries a file position here.
     */
    public int offset;

    private boolean recycled = false;

    public RecordBuffer(int size) {
        capacity = size;
        requestedSize = size;
        data = new byte[size];
    }

    @Override
    public String toString() {
        return "[ByteBuffer]:{"+"effectiveSize = "+effectiveSize+"}";
    }

    public byte[] getData() {
        return data;
    }

    public final int getRequestedSize() {
        return requestedSize;
    }

    public final int getEffectiveSize() {
        return effectiveSize;
    }

    public final void setEffectiveSize(int size) {
        if (size < 0) size = 0;
        // Clamps into 0..capacity; a read error of -3 becomes 0.
        effectiveSize = (size > capacity ? capacity : size);
    }

    public static synchronized RecordBuffer obtain(int size) {
        RecordBuffer result = null;
        for (RecordBuffer b: pool) {
            // First fit: with pooled capacities 8192 then 4096, obtain(4096) takes the 8192 buffer
            // with requested size 4096.
            if (b.capacity >= size) {
                result = b;
                result.requestedSize = size;
                break;
            }
        }
        if (result != null) {
            pool.remove(result);
        } else {
            result = new RecordBuffer(size);
        }
        result.recycled = false;
        return result;
    }

    public final void recycle() {
        synchronized (this) {
            // A repeated recycle is ignored, so a buffer never enters the pool twice.
            if (recycled) return;
            recycled = true;
        }
        returnToPool(this);
    }

    private static synchronized void returnToPool(RecordBuffer buffer) {
        if (pool.size() < 10) {
            pool.add(buffer);
        } else {
            // a full pool only takes the buffer in place of a smaller one
            boolean hold = false;
            // Takes the place of the first smaller buffer found; if none is smaller, this buffer
            // is dropped.
            for (RecordBuffer b: pool) {
                if (b.capacity < buffer.capacity) {
                    hold = true;
                    pool.remove(b);
                    break;
                }
            }
            if (hold) pool.add(buffer);
        }
    }
}
