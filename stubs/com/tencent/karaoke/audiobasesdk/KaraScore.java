// Stand-in for the audio SDK's native scorer: scores each lyric line 0-100 by the loudness of the microphone PCM inside the line's time span.
package com.tencent.karaoke.audiobasesdk;

public class KaraScore {
    /** Lines quieter than this (dBFS) score 0; MAX_DB and louder score 100. */
    private static final double MIN_DB = -50.0;
    private static final double MAX_DB = -10.0;

    private int[] times;
    private double[] sumSquares;
    private long[] counts;
    private int sampleRate;
    private int channels;
    private int bytesPerSample;
    private int lastSentence = -1;

    /**
     * pitchTimes holds a start and an end time (ms) for each lyric line. Throws when there is no
     * line to score.
     */
    public void init(byte[] note, int[] pitchTimes, Object config, int sampleRate, int channels, int bytesPerSample) {
        if (pitchTimes == null || pitchTimes.length < 2 || sampleRate <= 0 || channels <= 0 || bytesPerSample != 2) {
            throw new IllegalArgumentException("no lyric lines to score");
        }
        this.times = pitchTimes.clone();
        int lines = pitchTimes.length / 2;
        this.sumSquares = new double[lines];
        this.counts = new long[lines];
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bytesPerSample = bytesPerSample;
    }

    /**
     * Adds the samples of pcm[0, size), which start at timeMs, to the lines they fall in, and
     * returns the score of the line the chunk ends in (0 outside any line).
     */
    public int score(byte[] pcm, int size, int timeMs) {
        if (times == null || pcm == null) {
            return 0;
        }
        size = Math.min(size, pcm.length);
        int frameBytes = channels * bytesPerSample;
        int line = -1;
        for (int i = 0; i + 1 < size; i += 2) {
            long t = timeMs + (long) (i / frameBytes) * 1000L / sampleRate;
            line = lineAt(t, line);
            if (line >= 0) {
                short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sumSquares[line] += (double) s * s;
                counts[line]++;
                lastSentence = line;
            }
        }
        return line >= 0 ? lineScore(line) : 0;
    }

    /** The line holding time t; the search starts at the line found last (times ascend). */
    private int lineAt(long t, int hint) {
        for (int k = Math.max(hint, 0); k < counts.length; k++) {
            if (t >= times[2 * k] && t < times[2 * k + 1]) {
                return k;
            }
        }
        for (int k = 0; k < hint; k++) {
            if (t >= times[2 * k] && t < times[2 * k + 1]) {
                return k;
            }
        }
        return -1;
    }

    private int lineScore(int line) {
        if (counts[line] == 0) {
            return 0;
        }
        double rms = Math.sqrt(sumSquares[line] / counts[line]);
        if (rms < 1.0) {
            return 0;
        }
        double db = 20.0 * Math.log10(rms / 32768.0);
        double value = (db - MIN_DB) * 100.0 / (MAX_DB - MIN_DB);
        return (int) Math.max(0, Math.min(100, Math.round(value)));
    }

    public int getTotalScore() {
        if (counts == null) {
            return 0;
        }
        int total = 0;
        for (int k = 0; k < counts.length; k++) {
            total += lineScore(k);
        }
        return total;
    }

    public int getLastScore() {
        return lastSentence >= 0 ? lineScore(lastSentence) : 0;
    }

    public int getValidSentenceNum() {
        return counts == null ? 0 : counts.length;
    }

    public void destory() {
        times = null;
        sumSquares = null;
        counts = null;
        lastSentence = -1;
    }
}
