/*
 * Marks a character range, from start to end, as an emoji with a given size and type, and supplies
 * its drawable on demand. The span leaves the paint state unchanged. getDrawable caches the
 * drawable behind a weak reference, so the garbage collector can reclaim it and the next call
 * rebuilds it.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import java.lang.ref.WeakReference;

public class EmojiSpan extends CharacterStyle {
    private final int index;
    private final int emotionType;
    private final int size, start, end;

    private WeakReference<Drawable> mDrawableRef;

    public EmojiSpan(int index, int emotionType, int size, int start, int end) {
        this.index = index;
        this.emotionType = emotionType;
        this.size = size;
        this.start = start;
        this.end = end;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }

    private Drawable doGetDrwable() {
        return null;
    }

    public Drawable getDrawable() {
        // A reference that was never set and one that has been cleared both fall through to
        // rebuilding the drawable.
        Drawable drawable = mDrawableRef != null ? mDrawableRef.get() : null;
        if (drawable == null) {
            drawable = doGetDrwable();
            mDrawableRef = new WeakReference<Drawable>(drawable);
        }
        return drawable;
    }

}
