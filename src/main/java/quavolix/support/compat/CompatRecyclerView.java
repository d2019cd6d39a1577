/*
 * A RecyclerView that can swallow one descendant focus request after it has been hidden while it
 * had a size, or after it was detached. This only happens while focusRestoreEnabled is true.
 */
package quavolix.support.compat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quavolix.common.utils.ViewUtils;

public class CompatRecyclerView extends RecyclerView {

    private boolean pendingFocus;
    private boolean focusRestoreEnabled;


    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Returning true reports the focus request as handled without moving focus to any child.
        // The flag is one-shot.
        if (focusRestoreEnabled && pendingFocus) {
            pendingFocus = false;
            return true;
        }

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // The flag is set only when ViewUtils.hasSize reports a size for this view.
        if (focusRestoreEnabled && visibility != View.VISIBLE) {
            if (ViewUtils.hasSize(this)) {
                pendingFocus = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (focusRestoreEnabled) {
            pendingFocus = true;
        }
    }

    protected CompatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
