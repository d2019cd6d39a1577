/*
 * Holds one lyric line (its text, timing and optional per-character words) and lays it out into
 * LyricSegment pieces that fit a given pixel width. layoutSegments measures the text with the fill
 * paint; if it fits, or single-line mode is on, one segment holds the whole line, otherwise
 * LyricTextUtils.wrapText splits it and each piece becomes a segment. When word timing exists, the
 * words are divided among the wrapped pieces, with character offsets rebased to each piece.
 * getSegments and getSegmentCount only reflect the most recent layoutSegments call, because every
 * call rebuilds the segment list from scratch.
 */
package com.lordaren.karaoketv.lyric.line;

import android.graphics.Paint;

import com.lordaren.karaoketv.lyric.LyricTextUtils;
import com.lordaren.karaoketv.lyric.segment.LyricSegment;

import java.util.ArrayList;

/**
 * One lyric line plus its laid-out segments; the segment list is owned here and replaced on every
 * layout pass.
 */
public class LyricLine {

    /**
     * Full line text; layoutSegments measures and wraps this string.
     */
    public String text;

    public long startTime;

    public long endTime;

    /**
     * Per-character timing for the line; when null, every segment built by layoutSegments also
     * gets null words.
     */
    public ArrayList<LyricWord> words;

    /**
     * Starts empty and is refilled by layoutSegments, so callers see no segments until layout has
     * run.
     */
    public ArrayList<LyricSegment> segments = new ArrayList<>();

    public LyricLine() {
    }


    /**
     * 复制对象
     *
     * @return 复制后的对象
     */
    public LyricLine copy() {
        // The copy gets new lists, but the LyricWord and LyricSegment objects inside them are the
        // same instances as in this line.
        LyricLine newObj = new LyricLine();
        newObj.text = text;
        newObj.endTime = endTime;
        newObj.startTime = startTime;
        if (words != null) {
            newObj.words = new ArrayList<LyricWord>();
            newObj.words.addAll(words);
        }
        newObj.segments.addAll(segments);
        return newObj;
    }

    /**
     * 按给定宽度把歌词排成一段或多段
     */
    public void layoutSegments(Paint fillPaint, Paint strokePaint, int width, boolean singleline, boolean oneline) {

        // 多字的歌词只有一个字时，丢弃逐字信息
        if (this.text != null && this.text.length() > 1) {
            // Clearing leaves an empty list rather than null, so wrapped segments then get empty
            // word lists instead of null ones.
            if (words != null && words.size() == 1) {
                words.clear();
            }
        }

        // Cleared first so that repeated layout calls, for example after a width change, don't
        // stack old segments onto new ones.
        segments.clear();

        int textWidth = (int) fillPaint.measureText(this.text);


        if (textWidth <= width) {

            // 计算偏移
            int strokeOffset = (width - (int) strokePaint.measureText(this.text)) >> 1;
            // Centering offsets: a 300-pixel text in a 400-pixel width gives (400 - 300) >> 1 =
            // 50; stroke and fill are measured separately because each paint can report its own
            // width.
            int fillOffset = (width - (int) fillPaint.measureText(this.text)) >> 1;

            // oneline forces left alignment by dropping the centering offsets.
            if (oneline) {
                strokeOffset = 0;
                fillOffset = 0;
            }

            LyricSegment segment = new LyricSegment(this.text, strokeOffset, fillOffset, this.words);
            segments.add(segment);
        } else {
            // In single-line mode, overflowing text stays in one segment at offset 0 and is not
            // wrapped.
            if (singleline) {

                LyricSegment segment = new LyricSegment(this.text, 0, 0, this.words);
                segments.add(segment);

            } else {

                // 确定需要折几行
                String[] lines = LyricTextUtils.wrapText(this.text, fillPaint, width, width);

                int maxCount = lines.length;
                // An empty wrap result produces no segments at all.
                if (maxCount > 0) {

                    // State carried from one wrapped piece to the next: the next word to place,
                    // the shift for the next piece's words, the text offset reached so far, and
                    // the index of the first word of the next piece.
                    int index_word = 0;

                    int real_offset = 0;
                    int textinecharofin = 0;
                    int idx_gotobreak = 0;

                    for (int j = 0; j < maxCount; j++) {

                        // 计算偏移
                        int strokeOffset = (width - (int) strokePaint.measureText(lines[j])) >> 1;
                        int fillOffset = (width - (int) fillPaint.measureText(lines[j])) >> 1;

                        if (oneline) {
                            strokeOffset = 0;
                            fillOffset = 0;
                        }

                        ArrayList<LyricWord> words_in_line = null;

                        if (this.words != null) {

                            // This is the offset in text of the end of line j, counting separators
                            // dropped by wrapping. Lines "abcd" and "ef" of "abcdef" give 4, then 6.
                            int lineStart = this.text.indexOf(lines[j], textinecharofin);
                            // If the piece isn't found in the text, the running offset keeps its
                            // previous value before adding the piece length.
                            textinecharofin = (lineStart >= 0 ? lineStart : textinecharofin) + lines[j].length();

                            words_in_line = new ArrayList<>();
                            for (; index_word < this.words.size(); index_word++) {

                                LyricWord w = this.words.get(index_word);

                                // On a later line, real_offset shifts the first word so it starts
                                // at 0. For example, a line start of 5 and a charStart of 6 give
                                // 1, and every later word on the line is shifted by that same
                                // amount.
                                if ((j != 0) && idx_gotobreak == index_word) {

                                    int textinecharofin_st = textinecharofin - lines[j].length();
                                    real_offset = w.charStart - textinecharofin_st;
                                }

                                // A word that reaches or crosses the end of this piece closes it;
                                // with pieces "abcd" and "ef" and one word per character, word d
                                // (3..4) meets the end offset 4, so it is the last word placed on
                                // the first piece.
                                if (w.charStart <= textinecharofin && w.charEnd >= textinecharofin) {

                                    if (j == 0) {
                                        // On the first piece the closing word keeps its start, and
                                        // its end is cut to the piece length.
                                        words_in_line.add(new LyricWord(w.startTime, w.duration, w.charStart, lines[j].length()));
                                    } else {
                                        int textinecharofin_st = textinecharofin - lines[j].length();
                                        words_in_line.add(new LyricWord(w.startTime, w.duration, w.charStart - textinecharofin_st - real_offset, lines[j].length()));
                                    }

                                    // The index is advanced before breaking, so the closing word
                                    // is not placed again on the next piece, and idx_gotobreak
                                    // marks where that piece begins.
                                    index_word++;
                                    idx_gotobreak = index_word;
                                    break;
                                }

                                // Words that end before the piece end are kept unchanged on the
                                // first piece; on later pieces they are rebased, so e (4..5) in
                                // piece "ef" starting at 4 becomes 0..1.
                                if (j == 0) {
                                    words_in_line.add(w);
                                } else {
                                    int textinecharofin_st = textinecharofin - lines[j].length();
                                    words_in_line.add(new LyricWord(w.startTime, w.duration, w.charStart - textinecharofin_st - real_offset, w.charEnd - textinecharofin_st - real_offset));
                                }
                            }
                        }


                        LyricSegment segment = new LyricSegment(lines[j], strokeOffset, fillOffset, words_in_line);
                        segments.add(segment);
                    }
                }
            }
        }

    }

    public int getSegmentCount() {
        return segments.size();
    }

    public ArrayList<LyricSegment> getSegments() {
        return this.segments;
    }

}
