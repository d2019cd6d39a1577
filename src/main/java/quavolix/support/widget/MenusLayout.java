/*
 * A vertical scrolling menu that builds one child view per adapter item inside an inner vertical
 * LinearLayout and keeps one selected row, moved by D-pad keys. setAdapter registers a data
 * observer, and every adapter change rebuilds the rows through refreshItems. A rebuild recycles
 * the old children, asks the adapter for new rows with those children as convertViews, reselects
 * m_defaultPosition and reports it to the listener. The selected row is marked selected, and
 * activated only while this view has focus; key handling updates m_defaultPosition so a rebuild
 * restores the same row.
 */
package quavolix.support.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class MenusLayout extends ScrollView {
    public void setOnSelectItemListener(OnSelectItemListener a_onSelectItemListener) {
        m_itemListener = a_onSelectItemListener;
    }

    public void setDefaultSelection(int a_defaultSelection) {
        m_defaultPosition = a_defaultSelection;
    }

    /**
     * Negative values clamp to 0, and the value also becomes the row restored after rebuilds; a
     * position past the end changes nothing visible but is still kept as that default.
     */
    public void setSelection(int a_selection) {
        if (a_selection < 0) {
            a_selection = 0;
        }
        m_defaultPosition = a_selection;

        selectPosition(a_selection, true);
    }

    public interface OnSelectItemListener {
        void onItemSelected(ViewGroup a_root, int a_position);

        void onItemClicked(ViewGroup a_root, int a_position);
    }

    /**
     * Forwards adapter change notifications to the owning menu; m_owner is set by the constructor
     * before the observer can be registered.
     */
    private class AdapterDataObserver extends DataSetObserver {
        MenusLayout m_owner;

        @Override
        public void onChanged() {
            m_owner.refreshItems();
        }
    }

    /**
     * m_defaultPosition is the row reselected after each rebuild; m_selectedPosition is the
     * position of the last successful selectPosition, or any requested position while the list is
     * empty.
     */
    private int m_defaultPosition;
    private int m_selectedPosition;
    private LinearLayout m_listLayout;

    private BaseAdapter m_adapter;
    private AdapterDataObserver m_adapterObserver;
    private View m_selectedView;
    private OnSelectItemListener m_itemListener;

    /**
     * Rows removed by the last rebuild, handed back to the adapter as convertViews and emptied
     * when filling ends.
     */
    private List<View> m_recycledViews;

    public MenusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows go into this inner layout, never directly into the ScrollView, which holds only
        // this one child.
        m_listLayout = new LinearLayout(context);
        m_listLayout.setOrientation(LinearLayout.VERTICAL);
        addView(m_listLayout);
        m_adapterObserver = new AdapterDataObserver();
        m_adapterObserver.m_owner = this;
        m_recycledViews = new ArrayList<>();
    }

    public void setAdapter(BaseAdapter a_adapter) {
        // Passing the current adapter again does nothing, so the observer is never registered
        // twice on one adapter.
        if (m_adapter != a_adapter) {
            if (m_adapter != null) {
                m_adapter.unregisterDataSetObserver(m_adapterObserver);
            }
            m_adapter = a_adapter;
            if (m_adapter != null) {
                m_adapter.registerDataSetObserver(m_adapterObserver);
            }
            refreshItems();
        }
    }

    private void recycleChildViews() {
        for (int i = 0; i < m_listLayout.getChildCount(); ++i) {
            m_recycledViews.add(m_listLayout.getChildAt(i));
        }
        // Selection flags are cleared because the old selected view may be reused for a different
        // position.
        m_listLayout.removeAllViewsInLayout();
        if (m_selectedView != null) {
            m_selectedView.setSelected(false);
            m_selectedView.setActivated(false);
            m_selectedView = null;
        }
    }

    private View obtainRecycledView() {
        if (m_recycledViews.size() == 0) {
            return null;
        } else {
            // Taking from the front reuses views in their old order, so position 0 gets the old
            // row 0 as its convertView.
            return m_recycledViews.remove(0);
        }
    }

    private void fillAdapterViews() {
        int count = getItemCount();
        for (int position = 0; position < count; position++) {
            View view = m_adapter.getView(position, obtainRecycledView(), this);
            m_listLayout.addView(view);
        }

        // When the new count is smaller, the unused leftovers are dropped rather than kept.
        m_recycledViews.clear();
    }

    /**
     * Moves the selected and activated flags from the old row to the new one; activated follows
     * focus, so a row can look selected while the menu is unfocused.
     */
    private void setSelectedView(View a_selectedView) {
        if (m_selectedView != a_selectedView) {
            if (m_selectedView != null) {
                m_selectedView.setSelected(false);
                m_selectedView.setActivated(false);
            }

            m_selectedView = a_selectedView;

            if (m_selectedView != null) {
                m_selectedView.setSelected(true);
                m_selectedView.setActivated(isFocused());
            }
        }
    }

    private int getItemCount() {
        if (m_adapter == null) {
            return 0;
        }

        return m_adapter.getCount();
    }

    /**
     * Rows must exist before selectPosition can find a child; selection runs without the listener
     * and the listener is then told once here, even when the position did not change.
     */
    private void refreshItems() {
        recycleChildViews();
        fillAdapterViews();
        selectPosition(m_defaultPosition, false);
        notifyItemSelected();
    }

    private void notifyItemSelected() {
        if (m_itemListener != null) {
            // Skips positions left past the end, e.g. m_selectedPosition 3 after a rebuild to 2
            // rows, since selectPosition then failed and kept 3.
            if (m_selectedPosition >= m_listLayout.getChildCount()) {
                return;
            }
            m_itemListener.onItemSelected(this, m_selectedPosition);
        }
    }

    private void notifyItemClicked() {
        if (m_itemListener != null) {
            if (m_selectedPosition >= m_listLayout.getChildCount()) {
                return;
            }
            m_itemListener.onItemClicked(this, m_selectedPosition);
        }
    }

    private View getChildAtPosition(int a_position) {
        if (a_position >= 0 && a_position < getItemCount()) {
            return m_listLayout.getChildAt(a_position);
        }

        return null;
    }

    /**
     * Returns true only when a row exists at a_position; the listener is told only if the position
     * differs from the previous one and a_callListener is set.
     */
    private boolean selectPosition(int a_position, boolean a_callListener) {
        boolean notifyChanged = false;

        if (m_selectedPosition != a_position) {
            notifyChanged = true;
        }

        View itemView = getChildAtPosition(a_position);

        // With no items the requested position is stored though nothing is shown; with items and
        // an out-of-range position, m_selectedPosition keeps its old value.
        if (getItemCount() == 0) {
            m_selectedPosition = a_position;
        }

        if (itemView == null) {
            return false;
        }

        setSelectedView(itemView);
        m_selectedPosition = a_position;

        if (notifyChanged && a_callListener) {
            notifyItemSelected();
        }

        return true;
    }

    /**
     * Reports a click for m_selectedPosition, behind the same end-of-list guard as selection.
     */
    private boolean onEnterPressed(int a_position) {
        notifyItemClicked();
        return true;
    }

    /**
     * super handles the key first (scrolling), and its result is returned unchanged. On key down,
     * center, enter or A clicks the current item, and down or up move the selection by one. Past
     * either end nothing new is selected, and m_defaultPosition keeps the current item.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent a_keyEvent) {
        boolean result = super.dispatchKeyEvent(a_keyEvent);

        // Read before the switch so the selection and m_defaultPosition use the same base; e.g. on
        // row 4 of 5, down tries 5, finds no child and both stay at 4.
        int currentPosition = m_selectedPosition;
        if (a_keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return result;
        }
        int keyCode = a_keyEvent.getKeyCode();

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_BUTTON_A: {
            onEnterPressed(currentPosition);
            break;
        }
        case KeyEvent.KEYCODE_DPAD_DOWN: {
            if (selectPosition(currentPosition + 1, true)) {
                m_defaultPosition = currentPosition + 1;
            }
            break;
        }
        case KeyEvent.KEYCODE_DPAD_UP: {
            if (selectPosition(currentPosition - 1, true)) {
                m_defaultPosition = currentPosition - 1;
            }
            break;
        }
        }

        return result;
    }

    /**
     * Limits ScrollView's arrow scroll step to one selected row's height, or 0 when there are no
     * rows or no selection.
     */
    @Override
    public int getMaxScrollAmount() {
        if (m_listLayout.getChildCount() == 0) {
            return 0;
        }

        if (m_selectedView != null) {
            return m_selectedView.getHeight();
        } else {
            return 0;
        }

    }

    /**
     * Up and down return the selected row, null when there is none, instead of searching past the
     * menu; row changes happen in dispatchKeyEvent. Left and right search the whole window from
     * the selected row, else ScrollView's own search.
     */
    @Override
    public View focusSearch(int a_direction) {

        switch (a_direction) {
        case View.FOCUS_RIGHT:
        case View.FOCUS_LEFT: {
            if (m_selectedView != null) {
                ViewGroup root = (ViewGroup) getRootView();
                View focusView = FocusFinder.getInstance().findNextFocus(root, m_selectedView,
                        a_direction);
                if (focusView != null) {
                    return focusView;
                }
            }
            break;
        }
        case View.FOCUS_UP: {
            return m_selectedView;
        }
        case View.FOCUS_DOWN: {
            return m_selectedView;
        }
        }

        return super.focusSearch(a_direction);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Keeps the selected row's activated state equal to this view's focus.
        if (m_selectedView != null) {
            m_selectedView.setActivated(gainFocus);
        }
    }
}
