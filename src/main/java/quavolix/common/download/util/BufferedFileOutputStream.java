package quavolix.common.download.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File output that holds up to bufSize bytes before it writes them; getBufferedSize tells how many
 * are held.
 */
public class BufferedFileOutputStream extends OutputStream {
    private final FileOutputStream out;
    private final byte[] buffer;
    private int count;

    public BufferedFileOutputStream(File file, int bufSize, boolean append) throws FileNotFoundException {
        out = new FileOutputStream(file, append);
        buffer = new byte[bufSize];
    }

    public synchronized int getBufferedSize() {
        return count;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        if (len >= buffer.length) {
            flushBuffer();
            out.write(b, off, len);
            return;
        }
        if (len > buffer.length - count) {
            flushBuffer();
        }
        System.arraycopy(b, off, buffer, count, len);
        count += len;
    }

    private void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    @Override
    public synchronized void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        try {
            flushBuffer();
        } finally {
            out.close();
        }
    }
}
