/*
 * Searches for the next focus target only among its own descendants, through FocusFinder with
 * itself as root, rather than the whole window.
 */
package quavolix.support.widget;

import android.view.FocusFinder;
import android.view.View;
import android.widget.FrameLayout;

public class RootFocusFrameLayout extends FrameLayout {

    protected RootFocusFrameLayout() {
        super(null);
    }

    @Override
    public View focusSearch(View a_focused, int a_direction) {
        View found = FocusFinder.getInstance().findNextFocus(this, a_focused, a_direction);
        return found;
    }

}
