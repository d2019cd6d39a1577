/*
 * A frame around one TextView with three display modes. Fit and marquee let the frame measure
 * normally: fit wraps with an end ellipsis, and marquee uses the TextView's own single-line
 * marquee. In ellipsize mode the frame is at most as tall as the full text. While it is selected
 * and the text is taller, MarqueeRunner slides the text up by changing its Y translation, once per
 * frame, until its bottom is in view. Selection changes, mode changes and layouts all restart this
 * scroll.
 */
package quavolix.support.widget;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

public class MarqueeTextView extends FrameLayout {
    public final static int MODE_FIT = 0;
    public final static int MODE_ELLIPSIZE = 1;
    public final static int MODE_MARQUEE = 2;

    /**
     * direction holds one of the MODE_ values; textHeight is the text's full height from the last
     * measure.
     */
    private int direction, textHeight;
    private long delay;
    private TextView textView;
    private FrameLayout.LayoutParams textParams;
    private MarqueeRunner marqueeRunner;

    public void setText(CharSequence text) {
        textView.setText(text);

    }

    @Override
    public void setSelected(boolean selected) {
        if (isSelected() == selected)
            return;
        super.setSelected(selected);
        restartMarquee();
    }

    /**
     * Always resets first, so deselecting puts the text back at the top. A new scroll starts only
     * after layout, in ellipsize mode, while selected and when the text and frame heights differ;
     * a positive delay defers its start.
     */
    private void restartMarquee() {
        marqueeRunner.reset();
        // width and height are 0, wait layout() success.
        boolean b = getWidth() > 0 && getHeight() > 0;
        if (b) {
            if (direction == MODE_ELLIPSIZE) {
                if (isSelected()) {

                    boolean b1 = textView.getHeight() == getHeight();
                    if (b1) {
                        // draw complete text
                    } else {
                        // run marquee task, delay inflate it if delay > 0.
                        marqueeRunner.start(delay <= 0);
                    }
                }
            }
        }
    }


    private void setTextOffsetY(int offset) {
        textView.setTranslationY(offset);
    }

    private int computeScrollDuration(float distance) {
        final int halfScreenSize = getHeight();
        if (halfScreenSize == 0) {
            return 50;
        }
        // Two seconds per frame height of travel, at least 50 ms; e.g. a 100-pixel frame and 250
        // pixels of travel give 5000 ms, and 2 pixels give 50 ms.
        float ratioDistance = Math.abs(distance) / getHeight();
        int duration = (int) (2000 * ratioDistance);
        duration = duration < 50 ? 50 : duration;
        return duration;

    }

    public void setMarqueeDir(int dir) {
        if (dir != direction) {
            this.direction = dir;
            // Fit and ellipsize wrap onto several lines with an end ellipsis; marquee goes
            // single-line.
            if (dir == MODE_FIT || dir == MODE_ELLIPSIZE) {
                // start scroll if selected.
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSingleLine(false);
                if (isSelected()) {
                    restartMarquee();
                }

            } else if (dir == MODE_MARQUEE) {
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setSingleLine(true);
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (direction == MODE_FIT || direction == MODE_MARQUEE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (direction == MODE_ELLIPSIZE) {

            // measure our label to get text height.
            textView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            textHeight = textView.getMeasuredHeight();
            textParams.height = textHeight;
            // resolve widget height.

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            switch (heightMode) {
                case MeasureSpec.AT_MOST:
                    // e.g. AT_MOST 300 with 120-pixel text becomes EXACTLY 120; AT_MOST 80 stays
                    // AT_MOST 80, so the text overflows and can scroll.
                    if (heightSize > textHeight) {
                        heightMode = MeasureSpec.EXACTLY;
                        heightSize = textHeight;
                    } else {
                        // keep.
                    }
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // change to exactly mode.
                    heightMode = MeasureSpec.EXACTLY;
                    heightSize = textHeight;
                    break;
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

            // remove text view and add back.
            removeAllViewsInLayout();
            // Measured without its child, the frame's size comes from the spec built above instead
            // of from the text; the text view is then re-added at its full height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            addView(textView, textParams);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (direction == MODE_ELLIPSIZE) {
            // The text is placed at full height from the top, so any part below the frame's height
            // stays out of view until it is scrolled.
            textView.layout(0, 0,
                    textView.getMeasuredWidth(), textView.getMeasuredHeight());
            restartMarquee();
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    protected MarqueeTextView() {
        super(null);
    }

    private class MarqueeRunner implements Runnable {
        MarqueeTextView owner;
        private Scroller scroller;
        private boolean started;

        public void reset() {
            owner.setTextOffsetY(0);
            scroller.abortAnimation();
            owner.removeCallbacks(this);
        }


        public void start(boolean noDelay) {
            // Clearing started makes the next run set up a new scroll instead of continuing an old
            // one.
            started = false;
            owner.removeCallbacks(this);
            if (noDelay) {
                owner.invalidate();
                owner.post(this);
            } else {
                owner.postDelayed(this, owner.delay);
            }

        }

        private void postFrame() {
            owner.invalidate();
            ViewCompat.postOnAnimation(owner, this);
        }

        @Override
        public void run() {
            // The first run sets up a scroll from translation 0 to minus the overflow; e.g. text
            // 300 tall in a frame 100 tall moves to -200 over 4000 ms. Each later run applies one
            // step and posts the next frame.
            if (!started) {
                // start scroller.
                reset();
                // deltaY
                int scrollOffset = owner.textView.getHeight() - owner.getHeight();
                if (scrollOffset > 0) {
                    // scroll to bottom of text view.
                    scroller.startScroll(0, 0, 0,
                            -scrollOffset, owner.computeScrollDuration(scrollOffset));
                    postFrame();
                }
                started = true;
            } else {
                if (scroller.isFinished()) {
                    // completed.
                    return;
                }
                // When the scroller reports no further progress, the text snaps to the final
                // offset.
                if (!scroller.computeScrollOffset()) {
                    owner.setTextOffsetY(scroller.getFinalY());
                    scroller.abortAnimation();
                } else {
                    owner.setTextOffsetY(scroller.getCurrY());
                    postFrame();
                }
            }
        }


    }
}
