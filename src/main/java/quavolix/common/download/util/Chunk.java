package quavolix.common.download.util;

/**
 * A piece of read data: the first length bytes of data.
 */
public class Chunk {
    public byte[] data;
    public int length;
}
