package quavolix.support.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CheckpointWriter {

    /**
     * Replaces the checkpoint file's content with the first length bytes of data, copied through
     * the transfer buffer piece by piece, and syncs it to the disk before returning.
     */
    public static void write(File checkpoint, byte[] data, int length, byte[] transfer) throws IOException {
        FileOutputStream out = new FileOutputStream(checkpoint, false);
        try {
            for (int offset = 0; offset < length; ) {
                int count = Math.min(transfer.length, length - offset);
                System.arraycopy(data, offset, transfer, 0, count);
                out.write(transfer, 0, count);
                offset += count;
            }
            out.getFD().sync();
        } finally {
            out.close();
        }
    }
}
