/*
 * Defines the scorer lifecycle: load, then prepare, then score and query results, then close. Each
 * public method is final and forwards to one protected hook, so subclasses supply behaviour only
 * through the on* methods and callers always use the same entry points.
 */
package com.lordaren.karaokewatch.module.score;

import java.io.Closeable;

/**
 * 得分器基类
 */
public abstract class ScorerBase implements Closeable {

    public final void load(NoteFileReader reader, int[] referenceData) {
        onLoad(reader, referenceData);
    }

    public final void prepare() {
        onPrepare();
    }

    public final int score(byte[] buf, int size, int timeMs) {
        return onScore(buf, size, timeMs);
    }


    public final int totalScore() {
        return onTotalScore();
    }

    public final int lastScore() {
        return onLastScore();
    }

    public final int validSentenceNum() {
        return onValidSentenceNum();
    }

    protected abstract void onLoad(NoteFileReader reader, int[] referenceData);

    protected abstract void onPrepare();

    protected abstract int onScore(byte[] buf, int size, int timeMs);

    protected abstract int onTotalScore();

    protected abstract int onLastScore();

    protected abstract int onValidSentenceNum();

}
