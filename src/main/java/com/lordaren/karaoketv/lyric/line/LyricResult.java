package com.lordaren.karaoketv.lyric.line;

import android.graphics.Paint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A parsed lyric: its lines (start time and length in ms, with timed words for QRC), the format
 * (1 LRC, 2 QRC with word timing) and the offset in ms from the file's [offset] tag.
 */
public class LyricResult {
    public int lyricType;
    public int timeOffset;
    public final CopyOnWriteArrayList<LyricLine> lines = new CopyOnWriteArrayList<>();
    public int type;

    public LyricResult(int lyricType, int timeOffset, List<LyricLine> lines) {
        this.lyricType = lyricType;
        this.timeOffset = timeOffset;
        if (lines != null) {
            this.lines.addAll(lines);
        }
    }

    public int size() {
        return lines.size();
    }

    public boolean isEmpty() {
        return lines.isEmpty();
    }

    public void clear() {
        lines.clear();
    }

    /** Takes the other lyric's type, offset and copies of its lines. */
    public void copyFrom(LyricResult other) {
        lyricType = other.lyricType;
        timeOffset = other.timeOffset;
        type = other.type;
        lines.clear();
        for (LyricLine line : other.lines) {
            lines.add(line.copy());
        }
    }

    /** Breaks every line into the segments that fit the width. */
    public void layout(Paint highlightPaint, Paint textPaint, int width, boolean singleLine, boolean wrap) {
        for (LyricLine line : lines) {
            line.layoutSegments(highlightPaint, textPaint, width, singleLine, wrap);
        }
    }

    public int getTotalSegmentCount() {
        int count = 0;
        for (LyricLine line : lines) {
            count += line.getSegmentCount();
        }
        return count;
    }

    public int getUILineSize() {
        return lines.size();
    }

    /** Start and end in ms of each line, in pairs, for the scorer. */
    public int[] getPitchTimes() {
        int[] times = new int[lines.size() * 2];
        for (int i = 0; i < lines.size(); i++) {
            LyricLine line = lines.get(i);
            times[i * 2] = (int) line.startTime;
            times[i * 2 + 1] = (int) (line.startTime + line.endTime);
        }
        return times;
    }

    @Override
    public String toString() {
        return "LyricResult{type=" + lyricType + ", offset=" + timeOffset + ", lines=" + lines.size() + "}";
    }
}
