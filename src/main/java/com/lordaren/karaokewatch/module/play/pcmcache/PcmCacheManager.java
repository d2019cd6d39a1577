/*
 * Rewrites part of a PCM cache file with audio decoded from a second file, starting a little
 * before a byte range that the caller sets. A caller stores a CacheRange with setRange and then
 * calls cachePcm. cachePcm seeks the file and the decoder to the same point, copies decoded chunks
 * until it reaches the range end, and then clears the range and the caching flag, so each run
 * needs a new setRange.
 */
package com.lordaren.karaokewatch.module.play.pcmcache;

import com.tencent.karaoke.decodesdk.M4aDecoder;
import com.lordaren.karaokewatch.module.quiz.PcmUtils;
import com.lordaren.lib_log.LogManager;

import java.io.File;
import java.io.RandomAccessFile;

public class PcmCacheManager {

    private static PcmCacheManager instance;
    private final String tag = "PcmCacheManager";

    private CacheRange range;
    /** True while cachePcm is rewriting the cache file. */
    private volatile boolean caching;

    public PcmCacheManager() {
        super();
    }

    public static PcmCacheManager getInstance() {
        if (instance == null) {
            synchronized (PcmCacheManager.class) {
                if (instance == null) {
                    instance = new PcmCacheManager();
                }
            }
        }
        return instance;
    }

    public void setRange(final CacheRange range) {
        this.range = range;
    }

    public boolean isRangeEmpty() {
        return this.range == null;
    }

    public boolean isPlaying() {
        return caching;
    }

    /**
     * Precondition: setRange was called since the last run. If the cache file is missing, the
     * method returns at once and leaves the caching flag and the range untouched.
     */
    public void cachePcm(final String cachePath, final String chorusPath) {
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            LogManager.debug(tag, "accompanyPath file does not exists");
            return;
        }
        RandomAccessFile rf = null;
        M4aDecoder decoder = null;
        caching = true;
        try {
            rf = new RandomAccessFile(cachePath, "rw");
            decoder = new M4aDecoder();
            decoder.init(chorusPath, false);
            decoder.getAudioInformation();
            // start 8192 bytes ahead of the range, but not before the file start
            int startPosition = range.start - 8192;
            // Example: range.start 20000 gives 11808, while range.start 5000 gives -3192, which is
            // clamped to 0.
            if (startPosition < 0) {
                startPosition = 0;
            }
            int endPosition = range.end;
            // The byte offset is turned into a decoder time so that rf.seek and decoder.seekTo
            // start at the same point in the audio.
            int startTime = PcmUtils.bytesToMillis(startPosition, 44100, 2, 2);
            LogManager.debug(tag, "completePcmCache startPosition:" + startPosition + " endPosition:" + endPosition);
            rf.seek(startPosition);
            decoder.seekTo(startTime);
            byte[] data = new byte[4096];
            int result;
            while ((result = decoder.decode(4096, data)) > 0) {
                // The end check runs before each write, so the last chunk can pass endPosition:
                // with start 0 and end 5000, 4096-byte chunks write up to 8192 bytes before the
                // loop breaks.
                if (startPosition >= endPosition) {
                    break;
                }
                rf.write(data, 0, result);
                startPosition += result;
            }
            LogManager.debug(tag, "completePcmCache finish");
        } catch (Exception e) {
            LogManager.debug(tag, "completePcmCache Exception：" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                rf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (decoder != null) {
                decoder.release();
            }
            // Clearing range here makes isRangeEmpty true again after every run, whether it
            // succeeded or threw.
            range = null;
            caching = false;
        }
    }

    public static class CacheRange {
        private int start;
        private int end;

        public CacheRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
