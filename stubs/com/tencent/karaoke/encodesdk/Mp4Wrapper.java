// Stand-in for the native MP4 muxer: writes the (unencoded) PCM it gets as a WAV file that the decoder stand-in and the upload read back.
package com.tencent.karaoke.encodesdk;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Mp4Wrapper {
    private static final int HEADER = 44;
    private RandomAccessFile file;
    private int channels;
    private int sampleRate;

    public int init(String path, int channels, int sampleRate, int frameSize) {
        try {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            file.write(new byte[HEADER]);
            this.channels = channels;
            this.sampleRate = sampleRate;
            return 0;
        } catch (IOException | RuntimeException e) {
            file = null;
            return -1;
        }
    }

    public int writeAudio(byte[] data, int size) {
        if (file == null) {
            return -1;
        }
        try {
            file.write(data, 0, size);
            return size;
        } catch (IOException e) {
            return -2;
        }
    }

    /** Fills in the WAV header and closes the file. */
    public int optimize() {
        if (file == null) {
            return -1;
        }
        try {
            long dataLen = file.length() - HEADER;
            int blockAlign = channels * 2;
            file.seek(0);
            file.writeBytes("RIFF");
            file.writeInt(Integer.reverseBytes((int) (dataLen + 36)));
            file.writeBytes("WAVEfmt ");
            file.writeInt(Integer.reverseBytes(16));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeShort(Short.reverseBytes((short) channels));
            file.writeInt(Integer.reverseBytes(sampleRate));
            file.writeInt(Integer.reverseBytes(sampleRate * blockAlign));
            file.writeShort(Short.reverseBytes((short) blockAlign));
            file.writeShort(Short.reverseBytes((short) 16));
            file.writeBytes("data");
            file.writeInt(Integer.reverseBytes((int) dataLen));
            file.close();
            file = null;
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    public void release() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            file = null;
        }
    }
}
