/*
 * A FrameLayout that first measures normally and then, if the measured size falls outside any set
 * minimum or maximum, measures again with an exact spec at that bound. A bound of 0 or less counts
 * as unset.
 */
package quavolix.support.widget;

import android.widget.FrameLayout;

public class LimitSizeLayout extends FrameLayout {
    private int minWidth, maxWidth, minHeight, maxHeight;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.minHeight <= 0 &&
                this.minWidth <= 0 &&
                this.maxHeight <= 0 &&
                this.maxWidth <= 0) {
            return;
        }

        // e.g. with minWidth 200 and a measured width of 150, the layout is measured again at
        // exactly 200 wide.
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        boolean remeasure = false;
        if (minWidth > 0 && width < minWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY);
            remeasure = true;
        }

        if (maxWidth > 0 && width > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            remeasure = true;
        }

        if (minHeight > 0 && height < minHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY);
            remeasure = true;
        }

        if (maxHeight > 0 && height > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            remeasure = true;
        }

        if (remeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    protected LimitSizeLayout() {
        super(null);
    }
}
