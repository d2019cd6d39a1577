/*
 * Narrows RecyclerView's focus search while the list scrolls: an item candidate still beyond the
 * right or bottom edge is rejected, and every final result goes to the onFocusSearched hook for
 * subclasses.
 */
package quavolix.support.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TVRecyclerView extends RecyclerView {

    private Rect tempRect = new Rect();

    @Override
    final public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        // Only item views are checked, only while moving; e.g. width 1280 and a candidate whose
        // left edge is 1300 in this view's coordinates gives null.
        if (getScrollState() != SCROLL_STATE_IDLE && result != null && findContainingItemView(result) != null) {

            // while scrolling, ignore candidates that are still outside the visible area
            result.getDrawingRect(tempRect);
            offsetDescendantRectToMyCoords(result, tempRect);
            switch (direction) {
            case FOCUS_RIGHT:
                if (tempRect.left >= getWidth()) {
                    return null;
                }
                break;
            case FOCUS_DOWN:
                if (tempRect.top >= getHeight()) {
                    return null;
                }
                break;
            }
        }
        onFocusSearched(result, direction);
        return result;
    }
    
    /**
     * Also called with null when nothing was found or the candidate was rejected; the base does
     * nothing.
     */
    protected void onFocusSearched(View result, int direction) {
        
    }

    protected TVRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
}
