/*
 * Shows a copy of a FocusLayout target's content and keeps it over the target on screen. An inner
 * stub view sized like the target draws by calling the target's drawContent, and invalidate
 * resizes this frame when the target's size has changed. After each layout the frame translates
 * itself so the stub's center lands on the target's global center, and it turns invisible while
 * the target is missing, unsized or not attached to its root. refreshTarget and resetTarget hide
 * and show the target's foreground.
 */
package quavolix.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import quavolix.common.utils.TaggedLogger;
import quavolix.support.compat.ScreenCompat;

public class ShadowView extends FrameLayout {

    private static final TaggedLogger LOG = new TaggedLogger(ShadowView.class).addTag("jdoe").setEnabled(false);

    private class StubView extends View {

        public StubView(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (shadowTarget != null) {
                shadowTarget.drawContent(canvas);
            }
        }
    }

    /**
     * The stub starts at 0x0; this same params object later receives the target's size.
     */
    private LayoutParams stubLayoutParams = new LayoutParams(0, 0);
    private FocusLayout shadowTarget;
    private StubView stubView;
    /**
     * Reused by alignStubToTarget for both global locations, so no Point is allocated on each
     * layout.
     */
    private Point tempLocation = new Point();
    
    public ShadowView(Context context) {
        super(context);
        stubView = new StubView(context);
        addView(stubView, stubLayoutParams);
    }
    
    public  View getStubView() {
        return stubView;
    }

    @Override
    public void invalidate() {
        // When the target's size changed, the stub is resized, this view's own params are fitted
        // to its unconstrained measure and a layout is requested before the redraw.
        if (updateStubSize()) {
            syncSizeToLayout();
            requestLayout();
            super.invalidate();
        } else {
            super.invalidate();
        }
    }

    public void syncSizeToLayout() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // UNSPECIFIED with size 0 lets the frame wrap its children, mainly the stub at the
            // target's size; nothing changes while this view has no params.
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            params.width = getMeasuredWidth();
            params.height = getMeasuredHeight();
            setLayoutParams(params);
        }
    }

    private boolean isNearZero(float v) {
        return Math.abs(v) <= 0.01;
    }

    public void translateBy(float x, float y) {
        
        // Offsets within 0.01 px on both axes are skipped.
        if (isNearZero(x) && isNearZero(y)) {
            return;
        }
        
        // Adds to the current offset, so translation accumulates: at 10, moving by -4 gives 6.
        setTranslationX(getTranslationX() + x);
        setTranslationY(getTranslationY() + y);
    }

    
    private boolean updateStubSize() {
        if (shadowTarget == null) {
            return false;
        }

        // True only when width or height differs from what the stub already has.
        if (stubLayoutParams.width != shadowTarget.getWidth() || stubLayoutParams.height != shadowTarget.getHeight()) {
            stubLayoutParams.width = shadowTarget.getWidth();
            stubLayoutParams.height = shadowTarget.getHeight();
            stubView.setLayoutParams(stubLayoutParams);
            return true;
        }

        return false;
    }

    public void setShadowTarget(FocusLayout shadowTarget) {
        if (this.shadowTarget != shadowTarget) {
            this.shadowTarget = shadowTarget;
            // The size is copied at once, but no layout is requested here; invalidate applies it.
            updateStubSize();
        }
    }

    public void refreshTarget() {
        if (shadowTarget != null) {
            shadowTarget.hideForeground();
        }
    }

    public void resetTarget() {
        if (shadowTarget != null) {
            shadowTarget.showForeground();
        }
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (stubView.getWidth() > 0 || stubView.getHeight() > 0) {
            // Pivot at the stub's center, e.g. stub from 0 to 100 gives 50, so transforms of this
            // view happen around the copied content.
            setPivotX((stubView.getLeft() + stubView.getRight()) >> 1);
            setPivotY((stubView.getTop() + stubView.getBottom()) >> 1);
        }
        alignStubToTarget();
    }

    private boolean isSized(View view) {
        if (view == null) {
            return false;
        } else if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }

        return true;
    }

    // moves this view so that the stub's center lies on the target's center
    public void alignStubToTarget() {
        if (shadowTarget == null || !isSized(shadowTarget) || !shadowTarget.isAttachedToRoot()) {
            this.setVisibility(View.INVISIBLE);
            return;
        }

        ScreenCompat.getGlobalLocation(shadowTarget, tempLocation);
        int targetCenterX = tempLocation.x + (shadowTarget.getWidth() >> 1);
        int targetCenterY = tempLocation.y + (shadowTarget.getHeight() >> 1);

        ScreenCompat.getGlobalLocation(stubView, tempLocation);
        int curCenterX = tempLocation.x + (stubView.getWidth() >> 1);
        int curCenterY = tempLocation.y + (stubView.getHeight() >> 1);

        // E.g. target center x 300 and stub center x 280 translate by +20; a second call then
        // finds offset 0 and stops.
        float offsetX = targetCenterX - curCenterX;
        float offsetY = targetCenterY - curCenterY;

        translateBy(offsetX, offsetY);
    }


}
