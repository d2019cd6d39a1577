/*
 * Times RelativeLayout child drawing, measuring and layout in DebugTimer sections. It also logs
 * when dispatchDraw starts and ends, and each time a child invalidation reaches this layout. The
 * sections feed the breakdown DebugTimer prints for a slow main-thread message.
 */
package quavolix.common.debugs;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import quavolix.common.utils.TaggedLogger;

public class DebugRelativeLayout extends RelativeLayout {
    private static final TaggedLogger logger = new TaggedLogger(DebugRelativeLayout.class);


    protected DebugRelativeLayout() {
        super(null);
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        DebugTimer.startSection("DebugRelativeLayout.dispatchDraw ");
        // The start and end lines bracket anything the children log while they draw.
        logger.log("call dispatchDraw start ");
        super.dispatchDraw(canvas);
        logger.log("call dispatchDraw end ");
        DebugTimer.endSection();
    }

    /**
     * Logs only, with no timer section, and returns the superclass's result unchanged.
     */
    @Override public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        logger.log("call invalidateChildInParent ");
        return super.invalidateChildInParent(location, dirty);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DebugTimer.startSection("DebugRelativeLayout.onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DebugTimer.endSection();
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        DebugTimer.startSection("DebugRelativeLayout.onLayout");
        super.onLayout(changed, l, t, r, b);
        DebugTimer.endSection();
    }
}
