/*
 * Spins its image endlessly around its center while shown. The animator built in the constructor
 * restarts from 0 degrees when the view or its window becomes visible or the view is attached, and
 * is cancelled when either becomes non-visible or the view is detached.
 */
package quavolix.support.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class RotationImageView extends ImageView {
    private ObjectAnimator m_rotateAnimator;

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            m_rotateAnimator.cancel();
        } else {
            restartRotation();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            m_rotateAnimator.cancel();
        } else {
            restartRotation();
        }
    }

    /**
     * Cancelling first ends any running turn, so every restart begins again from 0 degrees.
     */
    private void restartRotation() {
        m_rotateAnimator.cancel();
        m_rotateAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        m_rotateAnimator.cancel();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-centered after each layout so the spin follows the current size, e.g. 48x48 gives
        // pivot 24, 24.
        setPivotX(getWidth() >> 1);
        setPivotY(getHeight() >> 1);
    }

    public RotationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One turn every 10 s, repeated at an even speed.
        m_rotateAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        m_rotateAnimator.setDuration(10000);
        m_rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        m_rotateAnimator.setInterpolator(new LinearInterpolator());
    }
}
