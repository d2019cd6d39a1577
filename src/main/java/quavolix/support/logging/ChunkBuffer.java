/*
 * A byte array with separate read and write cursors, used to move bytes from one buffer into
 * another. copyFrom advances the source's read cursor and this buffer's write cursor by the same
 * amount, and reset rewinds both cursors to zero.
 */
package quavolix.support.logging;

public class ChunkBuffer {
    public byte[] data;
    private int writePos = 0;
    private int readPos = 0;

    public ChunkBuffer(int len) {
        data = new byte[len];
    }

    /**
     * Wraps the given array without copying it. Reading starts at index 0.
     */
    public ChunkBuffer(byte[] data) {
        this.data = data;
        this.readPos = 0;
    }

    int writableSpace() {
        int space = data.length - writePos;
        // The result is clamped at zero, so it never goes negative.
        return space < 0 ? 0 : space;
    }

    int readableSpace() {
        int space = data.length - readPos;
        return space < 0 ? 0 : space;
    }

    boolean isEmpty() {
        // Reports whether there is no capacity, not whether no data has been written.
        return data == null || data.length <= 0;
    }

    int writePosition() {
        return writePos;
    }

    boolean isFull() {
        return data.length <= writePos;
    }

    public boolean isExhausted() {
        return readPos >= data.length;
    }

    public void reset() {
        readPos = 0;
        writePos = 0;
    }

    public void copyFrom(ChunkBuffer buf, int len) {
        // len must fit in both the source's unread bytes and this buffer's free space; otherwise
        // System.arraycopy throws before either cursor moves.
        System.arraycopy(buf.data, buf.readPos, data, writePos, len);
        buf.readPos += len;
        writePos += len;
    }

}
