/*
 * Builds a share card by copying the background onto a new bitmap of the same size and config. It
 * then draws the icon at twice its size, centred near the top, and writes the text in black at
 * 30px on a fixed baseline, shortening the text when it is too long for the width.
 */
package com.lordaren.karaokewatch.module.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class ShareImageComposer {

    public static Bitmap composeShareImage(Bitmap src, Bitmap icon, String text) {
        int w = src.getWidth();
        int h = src.getHeight();

        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();

        //先创建和背景一样大小的bitmap
        Bitmap resluit = Bitmap.createBitmap(w, h, src.getConfig());

        Canvas canvas = new Canvas(resluit);

        canvas.drawBitmap(src,  new Matrix(), null);

        // This is half the canvas width, used as the horizontal centre; the icon rectangle spans
        // one icon width on each side, so for w=400 and an 80x80 icon it is (120, 32, 280, 192).
        int iconHalfWidth = w / 2;
        int iconLeft = iconHalfWidth - iconWidth;
        int iconRight = iconHalfWidth + iconWidth;
        int iconTop = 32;
        int iconBottom = iconTop + 2 * iconHeight;

        Rect dstRect = new Rect(iconLeft, iconTop, iconRight, iconBottom);
        canvas.drawBitmap(icon, null, dstRect, null);

        Paint p = new Paint();
        p.setTextSize(30);
        p.setColor(Color.BLACK);

        // 超过该字数的文案会被截断
        int maxLength = w / 35;

        // maxLength is w/35, so a 400px-wide background allows 11 characters. A 14-character text
        // is cut to its first 10 characters plus "..." and drawn from x=80. Shorter text is
        // centred on the assumption of 30px per character, so 8 characters at w=400 start at
        // x=200-120=80.
        if (maxLength < text.length()) {
            text = text.substring(0, maxLength - 1) + "...";
            canvas.drawText(text, 80, 300, p);
        } else {
            canvas.drawText(text, iconHalfWidth - text.length() * 30 / 2, 300, p);
        }


        return resluit;
    }


}
