/*
 * Scrolls its child views upward one after another in a loop, like a ticker. Once scheduleFlip is
 * called, flipTask runs every 40 ms: flip advances the scroll position and picks the current and
 * next child, and requestLayout leads to onLayout, where layoutChildren stacks those two children
 * at the new offset. The loop ends when the child chosen with setLastIndex has scrolled fully into
 * place, or when the view is detached.
 */
package com.lordaren.karaokewatch.module.publish.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class KaraViewFlipper extends FrameLayout {
    public KaraViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    View currentView;
    View nextView;
    int startOffset = 0;
    int scrollStep = 15;
    int scrollDistance;//滚动距离
    int scrollOffset = 0;//滚动偏移量
    int pauseDuration = 20;

    int currentIndex = 0;
    int lastIndex = -1;

    int viewWidth;
    int itemHeight;

    Runnable flipTask = new Runnable() {

        @Override
        public void run() {
            flip();
            requestLayout();
            scheduleFlip();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        itemHeight = MeasureSpec.getSize(heightMeasureSpec);
        // For example a measured height of 130 gives a step of 32 and an item height of 128, so
        // four steps move exactly one item and the offset returns to 128 at each item boundary.
        scrollStep = itemHeight / 4;
        // round the item height down to a multiple of the step
        itemHeight = scrollStep * 4;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Once the two scrolling children exist, layoutChildren returns false, so FrameLayout's
        // own layout does not overwrite their positions.
        boolean isContinue = layoutChildren();
        if (isContinue) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    public void scheduleFlip() {
        postDelayed(flipTask, 40);
    }

    boolean layoutChildren() {
        if (currentView == null || nextView == null) {
            return true;
        }
        int currLeft = (viewWidth - currentView.getMeasuredWidth()) / 2;
        currentView.layout(currLeft, scrollOffset - itemHeight,
                viewWidth - currLeft, scrollOffset);
        int nextLeft = (viewWidth - nextView.getMeasuredWidth()) / 2;
        nextView.layout(nextLeft, scrollOffset + 10,
                viewWidth - nextLeft, scrollOffset + itemHeight + 10);
        // With the offset near itemHeight the current child sits fully in view; removing flipTask
        // cancels the run already posted by scheduleFlip, since layout happens after flipTask has
        // rescheduled itself.
        if (currentIndex == lastIndex && Math.abs(scrollOffset - itemHeight) < 10) {
            removeCallbacks(flipTask);
        }
        return false;
    }

    void flip() {
        int count = getChildCount();
        if (count <= 0 || itemHeight == 0) {
            return;
        }
        scrollDistance += scrollStep;
        // With itemHeight 128 and 3 children, a distance of 288 gives index 2 and offset 96, so
        // the current child is laid out from -32 to 96 and the next from 106 to 234.
        int itemIdx = (scrollDistance / itemHeight) % count;
        scrollOffset = itemHeight - (scrollDistance % itemHeight);
        if (currentIndex != itemIdx) {
            currentIndex = itemIdx;
            if (currentView != null) {
                currentView.setVisibility(GONE);
            }
        }
        currentView = getChildAt(itemIdx);
        nextView = getChildAt(itemIdx + 1 >= getChildCount() ? 0 : itemIdx + 1);
        if (nextView != null && nextView.getVisibility() != View.VISIBLE) {
            nextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipTask);
        super.onDetachedFromWindow();
    }

    /**
     * The stop check compares against a zero-based child index, so setLastIndex(3) stops on child
     * 2, and any value of 1 or less stops on child 0.
     */
    public void setLastIndex(int i) {
        lastIndex = i - 1;
        if (lastIndex < 0) {
            lastIndex = 0;
        }
    }
}
