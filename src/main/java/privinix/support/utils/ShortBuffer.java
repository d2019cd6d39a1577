package privinix.support.utils;

/**
 * 16-bit samples with the count of those in use, as ByteBuffer.toShortBuffer fills it.
 */
public class ShortBuffer {
    private final short[] buffer;
    private int effectiveSize;

    public ShortBuffer(int size) {
        buffer = new short[size];
    }

    public short[] getShortArray() {
        return buffer;
    }

    public int getEffectiveSize() {
        return effectiveSize;
    }

    public void setEffectiveSize(int effectiveSize) {
        this.effectiveSize = effectiveSize;
    }
}
