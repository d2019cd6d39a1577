/*
 * Appends text to a log file by staging bytes in a fixed-size ChunkBuffer. When the buffer fills,
 * or when flush or close is called, its contents go to a ".cp" checkpoint file through
 * CheckpointWriter and are then transferred onto the end of the target file, followed by a forced
 * sync. The constructor deletes any leftover ".map", ".info" and ".cp" siblings before opening an
 * append channel. Each write checks that the target still exists and that more than 2 MiB is free,
 * and it cleans, truncates or closes if not. After close, writes, flush and reset do nothing.
 */
package quavolix.support.logging;

import android.util.Log;

import quavolix.common.utils.DeviceInfo;
import quavolix.common.utils.FileUtils;
import quavolix.common.utils.StreamUtils;
import quavolix.common.utils.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 自定义日志写入文件开放类
 */
public class MappedLogger implements Closeable {
    
    private File targetFile;

    /** temporary file the buffer is written to before it is appended to the target file */
    private File checkpointFile;

    private ChunkBuffer buffer;

    private String lineSeparator = null;
    private byte[] newLineBytes = null;

    private boolean firstWrite = true;
    private File logDir;

    private FileChannel channel;
    private AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * Scratch space of 512000 bytes, passed to CheckpointWriter on every flush.
     */
    private byte[] transferBuffer = new byte[512000];

    public MappedLogger(File morgueFile) throws IOException {
        int bufferSize = LogFileManager.bufferSize;
        // A non-positive configured size falls back to 512000 bytes.
        if (bufferSize <= 0) {
            bufferSize = 512000;
        }

        buffer = new ChunkBuffer(bufferSize);

        // line separator
        lineSeparator = System.getProperty("line.separator");
        if (StringUtils.isEmpty(lineSeparator)) {
            lineSeparator = "\n";
        }

        // Encoded with the platform default charset, the same one writeEntry uses for the data
        // itself.
        newLineBytes = lineSeparator.getBytes();

        this.targetFile = morgueFile;
        logDir = morgueFile.getParentFile();
        // Must run before any flush, because it is what assigns checkpointFile.
        deleteStaleFiles();
        openChannel();
    }


    @Override
    public void close() {
        // getAndSet ensures the final flush and the channel close happen only once, even when
        // close is called repeatedly or from writeEntry.
        if (closed.getAndSet(true) == false) {
            try {
                flushBuffer();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            StreamUtils.closeQuietly(channel);
        }
    }


    private void deleteStaleFiles() {
        File map = mapFileFor(targetFile);
        checkpointFile = checkpointFileFor(targetFile);
        File info = infoFileFor(targetFile);
        FileUtils.deleteRecursively(map);
        FileUtils.deleteRecursively(info);
        FileUtils.deleteRecursively(checkpointFile);
    }

    static File mapFileFor(File morgueFile) {
        return new File(morgueFile.getParent(), morgueFile.getName() + ".map");
    }

    static File checkpointFileFor(File morgueFile) {
        return new File(morgueFile.getParent(), morgueFile.getName() + ".cp");
    }

    static File infoFileFor(File morgueFile) {
        return new File(morgueFile.getParentFile(), morgueFile.getName() + ".info");
    }

    private void openChannel() throws IOException {
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        // Opened in append mode, so earlier file content is kept.
        channel =  new FileOutputStream(targetFile, true).getChannel();
    }


    /**
     * Write a line of text, appends with a line separator.
     * 
     * @param data, the text to write.
     * @throws IOException
     */
    public void writeLine(String data) throws IOException {
        writeEntry(data, true);
    }

    private void writeEntry(final String data, boolean writeLineSeparator) throws IOException {
        if (closed.get()) return;
        if (!targetFile.exists()) {
            Log.d("MapMemLogger", "targetFile is deleted!");
            close();
            return;
        }
        if (data == null || data.length() <= 0) {
            return;
        }

        // The threshold is 2097152 bytes (2 MiB). The directory is cleaned first, then the target
        // is truncated through reset if space is still low, then the logger closes if it is still
        // low. The entry is dropped in all three cases.
        if (DeviceInfo.getAvailableSize(logDir) <= 2097152L) {
            Log.d("MapMemLogger", "Log dir is fulled CLEAR FIRST!");
            LogFileManager.cleanLogDir(logDir);

            if (DeviceInfo.getAvailableSize(logDir) <= 2097152L) {
                Log.d("MapMemLogger", "Log dir is fulled CLEAR!");
                reset();
            }

            if (DeviceInfo.getAvailableSize(logDir) <= 2097152L) {
                Log.d("MapMemLogger", "Log dir is fulled SO CLOSE!");
                close();
            }
            return;
        }

        // The first entry written by an instance is preceded by a separator, so it starts on a new
        // line after any existing content.
        if (firstWrite) {
            writeBytes(newLineBytes);
            firstWrite = false;
        }

        onBeforeWrite();

        writeBytes(data.getBytes());

        if (writeLineSeparator) {
            writeBytes(newLineBytes);
        }
    }


    private void writeBytes(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length == 0) {
            return;
        }

        final ChunkBuffer sinkBuffer = new ChunkBuffer(bytes);
        // Each pass copies as much as fits, and a BufferFullException triggers a flush before the
        // loop continues. Example: with 10 bytes free, a 30-byte entry copies 10 bytes, flushes,
        // then copies the remaining 20.
        for (; !sinkBuffer.isExhausted();) {
            try {
                writeChunk(sinkBuffer);
            } catch (BufferFullException e) {
                flushBuffer();
            }
        }
    }


    /**
     * Write text without line separator.
     * 
     * @param text
     * @throws IOException
     */
    public void writeWithoutNewline(String text) throws IOException {
        writeEntry(text, false);
    }

    
    private void flushBuffer() throws IOException {
        if (buffer == null || buffer.isEmpty()) {
            return;
        }
        if (buffer.writePosition() <= 0) return;

        // The buffer is reset only after the checkpoint write and the append both succeed, so an
        // exception leaves the buffered bytes in place.
        CheckpointWriter.write(checkpointFile, buffer.data, buffer.writePosition(), transferBuffer);
        appendFromCheckpoint();
        buffer.reset();
    }

    private void appendFromCheckpoint() throws IOException {
        FileInputStream input = new FileInputStream(checkpointFile);
        // Writes starting at the target's current length, for the checkpoint file's full length.
        // force(true) syncs both content and metadata.
        channel.transferFrom(input.getChannel(), targetFile.length(), checkpointFile.length());
        input.close();
        channel.force(true);
    }


    /**
     * Deletes and reopens the target file. Buffered bytes remain in the buffer and are written
     * later to the new file.
     */
    public void reset() throws IOException {
        if (closed.get()) return;

        StreamUtils.closeQuietly(channel);
        deleteTarget(this);
        openChannel();
    }


    public void flush() {
        if (closed.get()) return;

        try {
            flushBuffer();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void writeChunk(final ChunkBuffer chunk) {
        if (chunk == null || chunk.isEmpty() || chunk.isExhausted()) {
            return;
        }

        // Throws before copying when there is no room. It also throws after a copy that exactly
        // fills the buffer, so the buffer is flushed right away.
        int copySize = Math.min(chunk.readableSpace(), buffer.writableSpace());
        if (copySize <= 0) {
            throw new BufferFullException();
        }

        buffer.copyFrom(chunk, copySize);

        if (buffer.isFull()) {
            throw new BufferFullException();
        }
    }

    private static void deleteTarget(MappedLogger logger) {
        FileUtils.deleteRecursively(logger.targetFile);
    }

    protected void onBeforeWrite() {
        // NO-OP
    }


    /**
     * An unchecked control-flow signal, which lets writeChunk avoid a throws clause while
     * writeBytes catches it to flush.
     */
    private static class BufferFullException extends RuntimeException {

    }

}
