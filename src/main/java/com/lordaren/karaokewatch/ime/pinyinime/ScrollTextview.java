/*
 * Draws its text as a single line at a horizontal offset mX that the user can drag or fling,
 * instead of letting TextView lay it out. Touch events go to a GestureDetector whose scroll and
 * fling callbacks move mX or start the Scroller. onDraw advances the Scroller, clamps mX between
 * mMinX and mMaxX, draws, and keeps invalidating while a fling runs. Spanned text is drawn run by
 * run so that colors, highlights and EmojiSpan drawables advance the pen, and measureLength uses
 * the same widths.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannedString;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextview extends AppCompatTextView implements GestureDetector.OnGestureListener {

    protected float mY = 0;
    protected float mX;
    protected Scroller mScroller;
    protected float mMinX = 0;
    /**
     * mMaxX never changes in this class, so the text cannot move right of offset 0. scrollTo sets
     * mMinX, which is the furthest left shift.
     */
    protected float mMaxX = 0;
    protected CharSequence mText;
    protected GestureDetector mGesture;
    protected Paint mHighlightPaint;

    /**
     * This is the TextView's own paint, so the foreground branch puts its color back after each
     * run.
     */
    protected Paint mTextPaint;

    public ScrollTextview(Context context) {
        super(context);
        initView();
    }

    public ScrollTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mScroller = new Scroller(getContext());
        mGesture = new GestureDetector(getContext(), this);
        mTextPaint = getPaint();
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mScroller.computeScrollOffset()) {
            mX = mScroller.getCurrX();
        }

        // The upper clamp runs first, so if mMinX is above mMaxX the lower bound wins. Hitting
        // either bound also stops any fling.
        if (mX > mMaxX) {
            mX = mMaxX;
            mScroller.forceFinished(true);
        }
        if (mX < mMinX) {
            mX = mMinX;
            mScroller.forceFinished(true);
        }

        mText = getText();
        // The baseline sits one text size below the top padding.
        mY = getTextSize() + getPaddingTop();

        // Only SpannedString gets drawn run by run. Any other text, including other Spanned types,
        // is drawn in one call starting at mX.
        if (mText instanceof SpannedString) {
            final SpannedString s = (SpannedString) mText;

            int start = 0, nextTransition = 0;
            float spanx = mX;
            float width;
            while (start < s.length()) {
                // Each run goes from start to the next CharacterStyle boundary, and width is the x
                // where that run ends. Only the first span covering a run decides how it is
                // styled.
                nextTransition = s.nextSpanTransition(start, s.length(), CharacterStyle.class);
                width = spanx + mTextPaint.measureText(s, start, nextTransition);
                CharacterStyle[] corners = s.getSpans(start, nextTransition, CharacterStyle.class);
                if (corners.length > 0) {
                    if (corners[0] instanceof ForegroundColorSpan) {
                        ForegroundColorSpan foreground = (ForegroundColorSpan) corners[0];
                        int color = mTextPaint.getColor();
                        mTextPaint.setColor(foreground.getForegroundColor());
                        canvas.drawText(s, start, nextTransition, spanx, mY, mTextPaint);
                        mTextPaint.setColor(color);
                    } else if (corners[0] instanceof EmojiSpan) {
                        EmojiSpan eSpan = (EmojiSpan) corners[0];
                        Drawable d = eSpan.getDrawable();
                        canvas.save();
                        canvas.translate(spanx, 0);
                        d.draw(canvas);
                        canvas.restore();
                        // The pen advance comes from getSize, which matches what measureLength
                        // adds for the same run.
                        width = spanx;
                        width += eSpan.getSize();
                    } else if (corners[0] instanceof BackgroundColorSpan) {
                        BackgroundColorSpan bgcolor = (BackgroundColorSpan) corners[0];
                        mHighlightPaint.setColor(bgcolor.getBackgroundColor());
                        // The highlight covers the font's top-to-bottom extent around the
                        // baseline, from the run's start x to its end x.
                        canvas.drawRect(spanx, mTextPaint.getFontMetrics().top + mY, width,
                                mTextPaint.getFontMetrics().bottom + mY, mHighlightPaint);
                        canvas.drawText(s, start, nextTransition, spanx, mY, mTextPaint);
                    } else {
                        canvas.drawText(s, start, nextTransition, spanx, mY, mTextPaint);
                    }
                } else {
                    canvas.drawText(s, start, nextTransition, spanx, mY, mTextPaint);
                }
                spanx = width;
                start = nextTransition;
            }
        } else {
            canvas.drawText(mText, 0, mText.length(), mX, mY, getPaint());
        }

        // Redrawing repeats frame after frame while a fling is in progress.
        if (!mScroller.isFinished()) {
            invalidate();
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch stops any running fling. Returning true lets the detector deliver the scroll and
        // fling that follow.
        mScroller.forceFinished(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this) {
            // distanceX is the previous x minus the current x, so dragging right increases mX and
            // moves the text right.
            mX -= distanceX;
            invalidate();
            return true;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The fling bounds are very wide, so the real limits come from the clamps in onDraw.
            mScroller.fling((int) mX, 0, (int) velocityX, 0, -100000, 1000000, 0, 0);
            invalidate();
            return true;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the touch is more than one text size in screen pixels from the left edge, the
        // parent is asked not to intercept, so horizontal drags stay here. When the detector
        // consumes an event, super.dispatchTouchEvent is skipped.
        if (ev.getRawX() > getTextSize()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return mGesture.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    public float measureLength() {
        float width = 0;
        CharSequence text = getText();
        Paint paint = getPaint();

        if (text instanceof SpannedString) {
            final SpannedString s = (SpannedString) text;
            int start = 0, nextTransition = 0;
            while (start < s.length()) {
                nextTransition = s.nextSpanTransition(start, s.length(), CharacterStyle.class);
                float textWidth = paint.measureText(s, start, nextTransition);
                EmojiSpan[] emojis = s.getSpans(start, nextTransition, EmojiSpan.class);
                // an emoji span counts only its own size, not the width of its text
                if (emojis.length > 0) {
                    EmojiSpan eSpan = (EmojiSpan) emojis[0];
                    width += eSpan.getSize();
                } else {
                    width += textWidth;
                }
                start = nextTransition;
            }
        } else {
            width = getPaint().measureText("" + text);
        }
        return width;
    }

    /**
     * After this call the text can be dragged anywhere between val and mMaxX.
     */
    public void scrollTo(int val) {
        mX = val;
        mMinX = val;
        invalidate();
    }

}
