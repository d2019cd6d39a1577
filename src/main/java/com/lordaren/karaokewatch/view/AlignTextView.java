/*
 * Draws plain String text with each wrapped line stretched to the full content width by spreading
 * the leftover width evenly between characters, and draws styled text the normal TextView way.
 * onDraw walks the TextView's own layout line by line and hands each line to drawJustifiedLine.
 * drawJustifiedLine draws the line one character at a time with the view's paint, and the
 * setTextColor override keeps that paint's colour in step with the text colour.
 */
package com.lordaren.karaokewatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 实现左右两端对齐的TextView
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColor(context, attrs);
    }

    private void initColor(Context context, AttributeSet attrs) {
        // Re-applies the current colour through the override, so the paint used by onDraw carries
        // it from construction on.
        int originColor = getCurrentTextColor();
        setTextColor(originColor);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence textObj = getText();
        // Only String text is justified; other CharSequences, such as spanned text, go through the
        // normal drawing path.
        if (!(textObj instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String text = (String) textObj;
        Layout layout = getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineBaseline = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // A layout with a single line is justified too, instead of being treated as a
            // left-aligned last line.
            if (layout.getLineCount() == 1) {
                String line = text.substring(lineStart, lineEnd);
                drawJustifiedLine(canvas, line, lineBaseline, StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()));
                break;
            }
            // 如果仅剩最后一行，不做处理
            if (i == layout.getLineCount() - 1) {
                String line = text.substring(lineStart);
                canvas.drawText(line, getPaddingLeft(), lineBaseline, getPaint());
                break;
            }
            String line = text.substring(lineStart, lineEnd);
            drawJustifiedLine(canvas, line, lineBaseline, StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()));
        }
    }

    private void drawJustifiedLine(Canvas canvas, String line, float y, float textDesiredWidth) {
        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        char lastChar = line.charAt(line.length() - 1);
        boolean isTerminal = lastChar == '\n';
        int i = line.length() - 1;
        // A line that ends in a newline, or that holds one character, is drawn as it is, without
        // stretching.
        if (isTerminal || i == 0) {
            canvas.drawText(line, x, y, getPaint());
            return;
        }
        // Leftover width is split over the gaps between characters: a measured width of 200,
        // padding of 10 on each side, a text width of 150 and four characters give (200 - 150 -
        // 20) / 3 = 10 pixels per gap.
        float space = (getMeasuredWidth() - textDesiredWidth - getPaddingLeft() - getPaddingRight()) / i;
        for (int j = 0; j < line.length(); j++) {
            String c = String.valueOf(line.charAt(j));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, y, getPaint());
            x += cw + space;
        }
    }
}
