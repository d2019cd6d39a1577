/*
 * Wraps one KaraScore engine, which is loaded once in init with the note bytes from a
 * NoteFileReader and the reference data, then scores audio buffers. Until init succeeds every
 * query returns a neutral value: 0, or -1 for the sentence count. close releases the engine at
 * most once, and after close init no longer runs.
 */
package com.lordaren.karaokewatch.module.score;

import com.tencent.karaoke.audiobasesdk.KaraScore;
import com.tencent.karaoke.audiobasesdk.NoteItem;
import com.lordaren.lib_log.LogManager;

import quavolix.common.utils.ArrayUtils;

import java.io.Closeable;

/**
 * wrapper for KaraScore
 */
class AudioScorer implements Closeable {

    private static final NoteItem[] EMPTY_NOTES = new NoteItem[0];

    private static String TAG = "AudioScorer";

    private KaraScore karaScore;
    private boolean closed;
    private boolean initialized;
    private byte[] noteBuf;

    private NoteFileReader noteSource;
    private int[] referenceData;

    public AudioScorer(NoteFileReader noteSource, int[] referenceData) {
        karaScore = new KaraScore();
        closed = false;
        initialized = false;

        this.noteSource = noteSource;
        this.referenceData = referenceData;
    }

    public void initDefault() {
        AudioConfig config = new AudioConfig();
        // Default format: 44100 samples per second, 2 channels; duration and bitRate stay 0, and
        // init does not read them.
        config.sampleRate = 44100L;
        config.channels = 2;
        init(config);
    }

    public void init(AudioConfig config) {
        // Succeeds at most once; a failed or null-note attempt leaves initialized false, so a
        // later call can retry unless the scorer is closed.
        if (closed || initialized) {
            return;
        }

        try {
            noteBuf = noteSource.readNoteBytes();
            if (noteBuf == null) {
                LogManager.debug(TAG, "noteBuf is null");
                return;
            }

            karaScore.init(noteBuf,
                    referenceData, null,
                    (int) config.sampleRate,
                    config.channels,
                    2);

            initialized = true;
        } catch (Throwable t) {
            try {
                karaScore.destory();
            } catch (Throwable e) {
            }
            initialized = false;
        }
    }

    public int score(byte[] buf, int size, int timeMs) {
        // An empty buffer, a non-positive size or a negative time scores 0 without calling the
        // engine.
        if (ArrayUtils.isEmpty(buf) || size <= 0 || timeMs < 0) {
            return 0;
        }
        return initialized ? karaScore.score(buf, size, timeMs) : 0;
    }

    public int getTotalScore() {
        return initialized ? karaScore.getTotalScore() : 0;
    }

    public int getLastScore() {
        return initialized ? karaScore.getLastScore() : 0;
    }

    public int getValidSentenceNum() {
        // -1 tells "not initialized" apart from a real count of zero.
        return initialized ? karaScore.getValidSentenceNum() : -1;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    @Override
    public void close() {
        synchronized (this) {
            // A scorer that was never initialized is only marked closed; destory is not called for
            // it.
            if (!initialized) {
                closed = true;
                return;
            }

            if (closed) {
                return;
            }

            closed = true;
            initialized = false;
        }

        // The engine is destroyed outside the lock, only by the call that set closed, so this
        // happens once.
        try {
            karaScore.destory();
        } catch (Throwable e) {
        }
    }
}
