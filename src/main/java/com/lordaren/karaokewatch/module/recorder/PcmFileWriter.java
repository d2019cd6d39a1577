/*
 * Writes PCM bytes to a file, optionally as WAV. With async unset, data is written directly on the
 * calling thread. With async set, it is copied into a pooled buffer and written by a handler on
 * the shared PCM_IO thread. The file is created on the first non-empty write, replacing whatever
 * was at the path. With an AudioConfig, 44 bytes are reserved at the start, and close fills them
 * with a WAV header sized from the final file length.
 */
package com.lordaren.karaokewatch.module.recorder;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.lordaren.karaokewatch.module.score.AudioConfig;

import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.FileUtils;
import quavolix.common.utils.PriorityThread;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PcmFileWriter implements Closeable {

    /**
     * One shared thread's looper serves the handler of every writer.
     */
    private static final PriorityThread LOG = new PriorityThread("PCM_IO");
    private File targetFile;
    private boolean running = true;
    private AudioConfig config = null;
    /**
     * Null until the first write opens the file.
     */
    private RandomAccessFile randomAccessFile = null;
    private boolean closed = false;
    private boolean async = false;

    private WriterHandler writerHandler = new WriterHandler();
    /**
     * The most recently posted buffer; the handler clears it when done so close can wait for it.
     */
    private RecordBuffer pendingBuffer = null;

    public PcmFileWriter(File file) {
        this(file, null);
    }

    public PcmFileWriter(File file, AudioConfig config) {
        this.targetFile = file;
        this.config = config;
    }

    public boolean hasTargetFile() {
        return targetFile != null;
    }

    private void writeToFile(byte[] data, int offset, int length) throws IOException{
        // Calls without a target file or without data do nothing.
        if (targetFile != null && length > 0) {
            if (randomAccessFile == null) {
                // Anything already at the path is removed first, so a new recording never
                // continues old data.
                FileUtils.deleteRecursively(targetFile);
                targetFile.createNewFile();
                randomAccessFile = new RandomAccessFile(targetFile, "rw");
                if (hasConfig()) {
                    // Reserves the 44-byte header area; audio starts right after it.
                    randomAccessFile.setLength(44);
                    randomAccessFile.seek(44);
                }
            }
            if (randomAccessFile != null) {
                // A non-positive offset writes at the current position. A positive offset past the
                // end grows the file to that offset and writes there: with length 1000 and offset
                // 4000, data lands at 4000. An offset inside the file writes at the current
                // position.
                if (offset <= 0) {
                    randomAccessFile.write(data, 0, length);
                } else {
                    if(offset > randomAccessFile.length()) {
                        randomAccessFile.setLength(offset);
                        randomAccessFile.seek(offset);
                    }
                    randomAccessFile.write(data, 0, length);
                }
            }
        }
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        synchronized (this) {
            // Writes after close are silently dropped.
            if (closed) {
                return;
            }
        }
        if (length <= 0) {
            return;
        }
        if (!async) {
            writeToFile(data, offset, length);
        } else {
            synchronized (this) {
                if (closed) {
                    return;
                }
                // The caller's array is copied because the handler writes later, after the caller
                // may reuse it; copying starts at index 0, since offset is a file position, not an
                // index into data.
                RecordBuffer buffer = RecordBuffer.obtain(length);
                System.arraycopy(data, 0, buffer.getData(), 0, length);
                buffer.setEffectiveSize(length);
                buffer.offset = offset;
                pendingBuffer = buffer;
                Message.obtain(writerHandler, 1, buffer).sendToTarget();
            }
        }
    }

    /**
     * Clears only if the finished buffer is still the latest posted, so a newer pending write
     * keeps close waiting.
     */
    private synchronized void clearPending(RecordBuffer buffer) {
        if (buffer == pendingBuffer) {
            pendingBuffer = null;
        }
    }

    private int getDataLength() throws IOException {
        int length = 0;
        if (hasConfig()) {
            // With a header, the 44 header bytes are excluded and a shorter file counts as 0; a
            // file of 88244 bytes gives 88200.
            long rawLength = randomAccessFile.length() - 44;
            if (rawLength < 0) {
                rawLength = 0;
            }
            length = (int) (rawLength);
        } else {
            length = (int) (randomAccessFile.length());
        }

        return length;
    }

    @Override
    public void close() throws IOException {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }

        if (!hasTargetFile()) return;

        // Synchronous mode writes the header on the calling thread before closing.
        if (!async) {
            if (hasConfig() && randomAccessFile != null) {
                writeWavHeader(randomAccessFile);
            }
            CloseUtils.closeQuietly(randomAccessFile);
        } else {
            // Async mode waits up to one second for the last posted write, then stops the handler
            // and drops queued writes before writing the header.
            waitPendingWrites(1000L);
            running = false;
            writerHandler.removeMessages(1);
            if (hasConfig()) {
                writeWavHeader(randomAccessFile);
            }
            CloseUtils.closeQuietly(randomAccessFile);
        }
    }

    private synchronized void waitPendingWrites(long timeout) {
        long deadline = SystemClock.uptimeMillis() + timeout;
        while (pendingBuffer != null && SystemClock.uptimeMillis() < deadline);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // close also runs at garbage collection, and the closed flag turns a repeat call into a
        // no-op.
        close();
    }

    private boolean hasConfig() {
        return config != null;
    }

    private void writeWavHeader(RandomAccessFile randomAccessFile) throws IOException {
        // 将文件指针设为0以便写入文件头
        randomAccessFile.seek(0);

        // 0~3 "RIFF"
        randomAccessFile.writeBytes("RIFF");
        // Taken from the file length, so it counts everything after the reserved header, including
        // any gap left by positioned writes.
        int totalLength = getDataLength();

        // 4~7 文件长度减去前8字节
        randomAccessFile.writeInt(Integer.reverseBytes(totalLength + 36));

        // 8~B "WAVE"
        randomAccessFile.writeBytes("WAVE");

        // c~f "fmt "
        randomAccessFile.writeBytes("fmt ");

        // fmt模块大小，固定16个字节(10 00 00 00)
        randomAccessFile.writeInt(Integer.reverseBytes(16));

        // 音频格式为1表示PCM编码(无压缩)
        randomAccessFile.writeShort(Short.reverseBytes((short) 1));

        // 声道个数 单声道1， 双声道2
        randomAccessFile.writeShort(Short.reverseBytes((short) config.channels));

        // 采样频率
        randomAccessFile.writeInt(Integer.reverseBytes((int) config.sampleRate));

        // 每秒需要存储字节数：SampleRate * NumChannels * BitsPerSample/8
        randomAccessFile.writeInt(Integer.reverseBytes((int) (config.sampleRate * config.channels * 2)));

        // 每个采样需要的字节数: NumChannels * BitsPerSample / 8
        randomAccessFile.writeShort(Short.reverseBytes((short) (config.channels * 2)));

        // 采样长度: BitsPerSample
        randomAccessFile.writeShort(Short.reverseBytes((short) 16));

        // 数据块标识"data"
        randomAccessFile.writeBytes("data");

        // PCM数据大小
        randomAccessFile.writeInt(Integer.reverseBytes(totalLength)); //audio Size

        // The header write also closes the file.
        randomAccessFile.close();
    }

    @Override
    public String toString() {
        return "AudioPcmFile{" +
                "targetFile=" + targetFile +
                ",length = " + targetFile.length() +
                ", randomAccessFile=" + randomAccessFile +
                ", isClosed=" + closed +
                ", config=" + config +
                "}";
    }

    private class WriterHandler extends Handler {
        WriterHandler() {
            super(LOG.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // After close sets running to false, remaining queued writes are skipped.
                    if (!running) return;
                    RecordBuffer byteBuffer = (RecordBuffer) msg.obj;
                    if (byteBuffer != null) {
                        try {
                            writeToFile(byteBuffer.getData(), byteBuffer.offset, byteBuffer.getEffectiveSize());
                        } catch (Throwable ignored) {
                        } finally {
                            // Runs even when the write threw, so a failed write never leaves close
                            // waiting.
                            clearPending(byteBuffer);
                            byteBuffer.recycle();
                        }
                    }
                    break;
                }
            }

        }
    }
}
