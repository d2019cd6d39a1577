/*
 * Times the LinearLayout draw, dispatchDraw, measure, layout and layer-building passes by wrapping
 * each superclass call in a DebugTimer section named after the class and pass. The sections
 * collect in DebugTimer's shared list, so when LooperMonitor reports a slow main-thread message,
 * each pass appears in the breakdown with its milliseconds.
 */
package quavolix.common.debugs;

import android.graphics.Canvas;
import android.widget.LinearLayout;

import quavolix.common.utils.TaggedLogger;

public class DebugLinearLayout extends LinearLayout {
    private static final TaggedLogger logger = new TaggedLogger(DebugLinearLayout.class);


    protected DebugLinearLayout() {
        super(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Start and end must bracket the superclass call exactly, because the section's time is
        // the uptime difference between these two calls.
        DebugTimer.startSection("DebugLinearLayout.draw");
        super.draw(canvas);
        DebugTimer.endSection();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        DebugTimer.startSection("DebugLinearLayout.dispatchDraw");
        super.dispatchDraw(canvas);
        DebugTimer.endSection();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DebugTimer.startSection("DebugLinearLayout.onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DebugTimer.endSection();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        DebugTimer.startSection("DebugLinearLayout.onLayout");
        super.onLayout(changed, l, t, r, b);
        DebugTimer.endSection();
    }

    @Override
    public void buildLayer() {
        DebugTimer.startSection("DebugLinearLayout.buildLayer");
        super.buildLayer();
        DebugTimer.endSection();
    }
}
