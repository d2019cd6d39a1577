package quavolix.common.download;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Where a task's bytes go. Each attempt calls onWriteStart, write for every chunk, then onWriteEnd.
 */
public abstract class DiskWriter {
    public void onWriteStart(DownloadTask request) throws FileNotFoundException {
    }

    public void write(byte[] buffer, int offset, int count) throws IOException {
    }

    public void onWriteEnd(boolean refleshCache) {
    }

    /** Bytes written so far. */
    public abstract int getPosition();

    /** Where a resumed download continues. */
    public long getResumeOffset() {
        return getPosition();
    }
}
