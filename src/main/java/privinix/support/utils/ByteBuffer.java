/*
 * A fixed-capacity byte array with a separate effective length, used to store 16-bit values as
 * little-endian byte pairs and convert them back, plus a static pool that reuses instances. The
 * write overloads copy from shorts, from another ByteBuffer, or from a raw array, and each sets
 * the effective length. obtain() takes the first pooled buffer that is large enough or allocates a
 * new one; recycle() returns a buffer to the pool only once until it is obtained again.
 */
package privinix.support.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ByteBuffer {

    private int size;

    private byte[] buffer;

    private int totalSize;

    private int effectiveSize = 0;

    public int extend;

    public ByteBuffer(int size) {
        this.size = size;
        buffer = new byte[size];
        totalSize = size;
    }

    @Override
    public String toString() {
        return "[ByteBuffer]:{effectiveSize = " + effectiveSize + "}";
    }

    public void write(short[] buffer, int size) {
        // Each short becomes two bytes, low byte first. For example, 0x1234 is stored as 0x34,
        // 0x12, and 3 shorts give an effective size of 6.
        effectiveSize = size << 1;

        for (int i = 0, idx = 0; i < size; i++) {
            short shortValue = buffer[i];
            this.buffer[idx++] = (byte) shortValue;
            this.buffer[idx++] = (byte) (shortValue >> 8);
        }
    }

    public void write(ByteBuffer byteBuffer) {
        effectiveSize = byteBuffer.effectiveSize;
        for (int i = 0; i < effectiveSize; ++i) {
            buffer[i] = byteBuffer.buffer[i];
        }
    }

    public void write(final byte[] buffer, int byteCount) {

        for (int i = 0; i < byteCount; i++) {
            this.buffer[i] = buffer[i];
        }

        effectiveSize = byteCount;
    }

    public ShortBuffer toShortBuffer() {
        int shortSize = effectiveSize >> 1;
        ShortBuffer shortBuffer = null;

        if (shortSize > 0) {
            shortBuffer = new ShortBuffer(shortSize);
            shortBuffer.setEffectiveSize(shortSize);

            short[] shortBuf = shortBuffer.getShortArray();
            for (int i = 0, len = shortBuffer.getEffectiveSize(); i < len; i++) {
                // Masking with 0xff stops sign extension. For example, bytes 0x34 and 0x12 give
                // 0x1234. A trailing odd byte is ignored, and fewer than 2 effective bytes yields
                // null.
                shortBuf[i] = (short) (buffer[i << 1] & 0xff | ((short) (buffer[(i << 1) + 1] & 0xff) << 8));
            }
        }
        return shortBuffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * 重置，有效长度设置为0，清空Buffer
     */
    public void reset() {
        effectiveSize = 0;
        clearBuffer();
    }

    /**
     * 清空缓存。
     */
    public void clearBuffer() {
        Arrays.fill(buffer, (byte) 0);
    }

    public final int getTotalSize() {
        return totalSize;
    }

    public final int getBytesSize() {
        return size;
    }

    public final int getEffectiveSize() {
        return effectiveSize;
    }

    public final void setEffectiveSize(int effectiveSize) {
        // The value is clamped to [0, size]. With size 1024, -5 becomes 0 and 2000 becomes 1024.
        this.effectiveSize = effectiveSize < 0 ? 0 : (effectiveSize > this.size ? this.size : effectiveSize);
    }

    /******************* 内存复用 *******************/
    private static final int MAX_BUFFER_SIZE = 10;

    private static final List<ByteBuffer> sRecyclerBuffers = new LinkedList<>();

    private boolean isRecycled = false;

    public static synchronized ByteBuffer obtain(int size) {
        ByteBuffer buffer = null;
        for (Iterator<ByteBuffer> iterator = sRecyclerBuffers.iterator(); iterator.hasNext(); ) {
            ByteBuffer item = iterator.next();
            // The first fit is taken, not the best fit. For a pooled 4096-byte buffer and a
            // request of 1000, size stays 4096 while totalSize becomes 1000.
            if (item.size >= size) {
                buffer = item;
                buffer.totalSize = size;
                iterator.remove();
                break;
            }
        }
        if (buffer == null) {
            buffer = new ByteBuffer(size);
        }
        buffer.isRecycled = false;
        // reset zeroes the whole array, so contents from the previous use never leak through.
        buffer.reset();
        return buffer;
    }

    /**
     * 回收到复用池，重复调用会被忽略
     */
    public final void recycle() {
        // The flag is tested and set under the instance lock, so concurrent recycle calls add the
        // buffer to the pool only once. obtain clears the flag again.
        synchronized (this) {
            if (isRecycled) {
                return;
            }
            isRecycled = true;
        }
        recycle(this);
    }

    private static synchronized void recycle(final ByteBuffer buffer) {
        // When 10 buffers are already pooled, the first smaller one found is replaced. If none is
        // smaller, the recycled buffer is simply dropped.
        if (sRecyclerBuffers.size() >= MAX_BUFFER_SIZE) {
            boolean needAdd = false;
            for (Iterator<ByteBuffer> iterator = sRecyclerBuffers.iterator(); iterator.hasNext(); ) {
                ByteBuffer item = iterator.next();
                if (item.size < buffer.size) {
                    iterator.remove();
                    needAdd = true;
                    break;
                }
            }
            if (needAdd) {
                sRecyclerBuffers.add(buffer);
            }
        } else {
            sRecyclerBuffers.add(buffer);
        }
    }
}
