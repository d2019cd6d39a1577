/*
 * Times the AppCompat text view's measure, dispatchDraw and layout passes by wrapping each
 * superclass call in a DebugTimer section. Every section is labelled with a TextView prefix rather
 * than this subclass's name, so entries from all DebugTextView instances look alike in the
 * slow-message breakdown.
 */
package quavolix.common.debugs;

import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

import quavolix.common.utils.TaggedLogger;

public class DebugTextView extends AppCompatTextView {
    private static final TaggedLogger logger = new TaggedLogger(DebugTextView.class);


    protected DebugTextView() {
        super(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DebugTimer.startSection("TextView.onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DebugTimer.endSection();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        DebugTimer.startSection("TextView.dispatchDraw");
        super.dispatchDraw(canvas);
        DebugTimer.endSection();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        DebugTimer.startSection("TextView.onLayout");
        super.onLayout(changed, left, top, right, bottom);
        DebugTimer.endSection();
    }
}
