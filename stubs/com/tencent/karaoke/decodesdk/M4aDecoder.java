// Stand-in for the audio SDK's native AAC decoder (the maker's SDK, not served): it reads WAV or raw
// 16-bit PCM files (44.1 kHz stereo when headerless); real MP4/AAC input is refused at init.
package com.tencent.karaoke.decodesdk;

import java.io.IOException;
import java.io.RandomAccessFile;

public class M4aDecoder {
    private RandomAccessFile file;
    private long dataStart;
    private long dataEnd;
    private int channels = 2;
    private int sampleRate = 44100;
    private int bitsPerSample = 16;

    public void init(String path, boolean unused) throws IOException {
        release();
        RandomAccessFile f = new RandomAccessFile(path, "r");
        try {
            byte[] head = new byte[12];
            int n = f.read(head);
            dataStart = 0;
            dataEnd = f.length();
            if (n >= 8 && head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') {
                throw new IOException("AAC in MP4 cannot be decoded here: " + path);
            }
            if (n == 12 && tag(head, 0).equals("RIFF") && tag(head, 8).equals("WAVE")) {
                readWavChunks(f);
            }
            f.seek(dataStart);
        } catch (IOException e) {
            f.close();
            throw e;
        }
        file = f;
    }

    private void readWavChunks(RandomAccessFile f) throws IOException {
        byte[] header = new byte[8];
        long pos = 12;
        while (pos + 8 <= f.length()) {
            f.seek(pos);
            f.readFully(header);
            String id = tag(header, 0);
            long size = (header[4] & 0xffL) | (header[5] & 0xffL) << 8 | (header[6] & 0xffL) << 16 | (header[7] & 0xffL) << 24;
            if (id.equals("fmt ")) {
                byte[] fmt = new byte[16];
                f.readFully(fmt);
                channels = le16(fmt, 2);
                sampleRate = le16(fmt, 4) | le16(fmt, 6) << 16;
                bitsPerSample = le16(fmt, 14);
            } else if (id.equals("data")) {
                dataStart = pos + 8;
                // A streamed WAV leaves the size 0 or all ones: the data runs to the file's end.
                dataEnd = size == 0 || size == 0xffffffffL ? f.length() : Math.min(f.length(), dataStart + size);
                return;
            }
            pos += 8 + size + (size & 1);
        }
        throw new IOException("WAV without data chunk");
    }

    private static String tag(byte[] b, int off) {
        return new String(b, off, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static int le16(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    private int bytesPerSecond() {
        return sampleRate * channels * bitsPerSample / 8;
    }

    public M4AInformation getAudioInformation() {
        long duration = (dataEnd - dataStart) * 1000 / Math.max(1, bytesPerSecond());
        return new M4AInformation(duration, bytesPerSecond() * 8, channels, sampleRate);
    }

    /** Fills out with up to maxBytes of PCM; returns the count, 0 at the end. */
    public int decode(int maxBytes, byte[] out) {
        if (file == null) {
            return -1;
        }
        try {
            long left = dataEnd - file.getFilePointer();
            int want = (int) Math.min(Math.min(maxBytes, out.length), left);
            if (want <= 0) {
                return 0;
            }
            int n = file.read(out, 0, want);
            return Math.max(n, 0);
        } catch (IOException e) {
            return -1;
        }
    }

    public int seekTo(int ms) {
        if (file == null) {
            return -1;
        }
        int frame = channels * bitsPerSample / 8;
        long offset = (long) ms * bytesPerSecond() / 1000 / frame * frame;
        try {
            file.seek(Math.min(dataEnd, dataStart + Math.max(0, offset)));
            return 0;
        } catch (IOException e) {
            return -1;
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
