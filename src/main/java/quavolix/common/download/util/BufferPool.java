package quavolix.common.download.util;

import java.util.ArrayDeque;

/**
 * Reuses the read buffers of the download threads.
 */
public final class BufferPool {
    private static final int BUFFER_SIZE = 16 * 1024;
    private static final BufferPool INSTANCE = new BufferPool();

    private final ArrayDeque<Buffer> free = new ArrayDeque<>();

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    public synchronized Buffer obtain() {
        Buffer buffer = free.poll();
        return buffer != null ? buffer : new Buffer(BUFFER_SIZE);
    }

    public synchronized void recycle(Buffer buffer) {
        if (buffer != null && !free.contains(buffer)) {
            free.push(buffer);
        }
    }

    public static final class Buffer {
        public final byte[] data;
        public final int size;

        Buffer(int size) {
            this.data = new byte[size];
            this.size = size;
        }
    }
}
