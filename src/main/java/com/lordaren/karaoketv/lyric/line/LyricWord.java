package com.lordaren.karaoketv.lyric.line;

/**
 * One timed word of a lyric line: its start and length in ms and its characters [charStart,
 * charEnd) in the line's text.
 */
public class LyricWord {
    public final long startTime;
    public final long duration;
    public final int charStart;
    public final int charEnd;

    public LyricWord(long startTime, long duration, int charStart, int charEnd) {
        this.startTime = startTime;
        this.duration = duration;
        this.charStart = charStart;
        this.charEnd = charEnd;
    }
}
