/*
 * Holds one wrapped piece of a lyric line, with its text, two horizontal offsets and the timed
 * words that fall inside it. draw paints the piece once with the stroke paint. drawHighlight
 * paints it twice under complementary clip rectangles, so the part left of a time-driven split x
 * shows in the highlight paint and the rest in the normal paint. The start and end times come from
 * the piece's first and last words.
 */
package com.lordaren.karaoketv.lyric.segment;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lordaren.karaoketv.lyric.line.LyricWord;

import java.util.ArrayList;

/**
 * 折行后的一段歌词
 */
public class LyricSegment {
    public final String text;

    /**
     * LyricLine fills offset from stroke-paint centering and highlightOffset from fill-paint
     * centering.
     */
    private final int offset;
    private final int highlightOffset;
    public final ArrayList<LyricWord> words;

    public LyricSegment(String text, int offset, int highlightOffset, ArrayList<LyricWord> lyricwords) {
        this.offset = offset;
        this.highlightOffset = highlightOffset;
        this.text = text;
        this.words = lyricwords;
    }

    public void draw(
            Canvas canvas,
            int offsetAdjust,
            int dy,
            Paint strokePaint,
            boolean canvasShift,
            Paint fillPaint,
            boolean cameraShift
    ) {
        // canvasShift picks the fill-based offset instead of the stroke-based one; offsetAdjust is
        // added in both cases.
        int dx = canvasShift ? highlightOffset + offsetAdjust : offset + offsetAdjust;
        canvas.drawText(text, dx, dy, strokePaint);
    }

    /**
     * 歌词部分:绘制高亮部分
     */
    public void drawHighlight(
            Canvas canvas,
            int offsetAdjust,
            int textOffsetY,
            Paint normalPaint,
            Paint highlightPaint,
            Paint tipPaint,
            Paint shadowPaint,
            int lineHeight,
            float currentTime,
            float clipStartX,
            int[] position,
            float[] shaderFloats
    ) {
        final int higlightoffsetoffset = highlightOffset;
        // The split x is clipStart plus shaderFloats[0] * currentTime; for example, clipStartX 0,
        // highlightOffset 20, factor 0.1 and time 1500 give a split at 170.
        float clipStart = clipStartX + higlightoffsetoffset;

        // 绘制亮针
        canvas.save();
        float textX = offsetAdjust + higlightoffsetoffset;
        canvas.clipRect(textX, 0.0F, (int) (shaderFloats[0] * currentTime) + clipStart, canvas.getHeight());
        float textY = textOffsetY;
        canvas.drawText(text, textX, textY, highlightPaint);
        canvas.restore();

        // 绘制暗针
        canvas.save();
        // The normal-paint pass is clipped from the split to the end of the measured text, so the
        // two passes meet without overlapping.
        canvas.clipRect(clipStart + (int) (currentTime * shaderFloats[0]), 0.0F, normalPaint.measureText(text) + textX, canvas.getHeight());
        canvas.drawText(text, textX, textY, normalPaint);
        canvas.restore();
    }

    public String getText() {
        return this.text;
    }

    public long getStartTime() {
        // With no words, or null words, the start time is 0.
        if (this.words != null && this.words.size() > 0) {
            LyricWord word = this.words.get(0);
            return word.startTime;
        }
        return 0;
    }


    public long getEndTime() {
        if (this.words != null && this.words.size() > 0) {
            LyricWord word = this.words.get(this.words.size() - 1);
            // The end is the last word's start plus its duration, for example 1200 + 300 = 1500.
            return word.startTime + word.duration;
        }
        return 0;
    }


}
