/*
 * A ViewPager that requests a new layout when it is attached again to a window, but only if it
 * already has a size and more than one page child.
 */
package quavolix.support.compat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import quavolix.common.utils.ViewUtils;

public class CompatViewPager extends ViewPager {

    public CompatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (ViewUtils.hasSize(this) && getChildCount() > 1) {
            requestLayout();
        }
    }
}
