package com.lordaren.karaokewatch.module.publish;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;

/**
 * The watch's microphone: whole-frame minimum buffer (Robolectric's gives 22050 bytes for 44.1 kHz stereo), and a
 * 440 Hz tone of the loudness the test sets (0: silence), delivered in real time.
 */
@Implements(AudioRecord.class)
public class Microphone {
    static volatile int loudness;
    static final AtomicLong bytesRead = new AtomicLong();
    private long t;

    @Implementation
    protected static int native_get_min_buff_size(int rate, int channels, int format) {
        return 8192;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return 0;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] b, int off, int size, boolean blocking) {
        for (int i = 0; i + 3 < size; i += 4) {
            short s = (short) (loudness * Math.sin(2 * Math.PI * 440 * t++ / 44100.0));
            b[off + i] = b[off + i + 2] = (byte) s;
            b[off + i + 1] = b[off + i + 3] = (byte) (s >> 8);
        }
        bytesRead.addAndGet(size);
        LockSupport.parkNanos(size * 1_000_000_000L / 176_400);
        return size;
    }
}
