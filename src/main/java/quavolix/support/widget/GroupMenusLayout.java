/*
 * A two-level, key- and focus-driven menu that shows one vertical list at a time: the root list of
 * groups, or the sub list holding the children of the current group. Each list is a MenuItem that
 * lazily builds a MenuScrollView and fills it from a MenuAdapter. The adapter's data-set notices
 * reach performDataChange, which rebuilds or switches lists through showItem. Row views are pooled
 * when a list is cleared and handed back to the adapter as convertView. A row that gains focus
 * selects its own position. Selecting a group pushes that group's child selection into the sub
 * list, and changes in the sub list are reported to the SelectionListener. A confirm key or a
 * click on a root row with children opens the sub list.
 */
package quavolix.support.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import quavolix.common.utils.TaggedLogger;
import quavolix.support.AppAttrs;

import java.util.ArrayList;
import java.util.List;

public class GroupMenusLayout extends FrameLayout {
    private final static TaggedLogger logger = new TaggedLogger(GroupMenusLayout.class);
    /**
     * The two lists never change identity; currentItem is whichever one is attached, or null
     * before the first show and after clearing.
     */
    private MenuItem rootItem;
    private MenuItem subItem;
    private MenuItem currentItem;
    private AdapterObserver adapterObserver;
    private MenuAdapter adapter;
    /**
     * Filled by detachViews and emptied from the front by pollRecycledView, so the oldest pooled
     * view is reused first.
     */
    private List<View> recycledViews = new ArrayList<>();
    private SelectionListener selectionListener;
    /**
     * Set only while showItem swaps one list for the other; getRootView returns null during that
     * window.
     */
    private boolean suppressRootView;

    public void setCallback(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public final LEVEL getCurrentLevel() {
        // TWO exactly while the sub list is attached; ONE otherwise, including when nothing is
        // shown.
        if (currentItem == subItem) {
            return LEVEL.TWO;
        }
        return LEVEL.ONE;
    }

    public void setAdapter(MenuAdapter adapter) {
        MenuAdapter old = this.adapter;
        // Setting the same adapter again does nothing; otherwise the observer moves to the new
        // adapter and the lists are rebuilt.
        if (old != adapter) {
            if (old != null) {
                old.unregisterObserver(adapterObserver);
            }
            this.adapter = adapter;
            if (adapter != null) {
                adapter.registerObserver(adapterObserver);
            }

            performDataChange();
        }
    }

    private View pollRecycledView() {
        if (recycledViews.size() == 0) return null;
        return recycledViews.remove(0);
    }

    /**
     * Returns true only when the attached list changed. Four moves are allowed: clearing with
     * null, showing root when nothing is shown, going from sub back to root, and going from root
     * to sub. Asking for sub with nothing shown, or for the list already shown, returns false.
     */
    private boolean showItem(MenuItem item) {
        if (currentItem == item) return false;

        if (item == null) {
            removeAllViews();
            currentItem = item;
            return true;
        }

        MenuItem current = currentItem;

        if (current == null) {
            if (item != rootItem) {
                return false;
            }
            currentItem = rootItem;

            removeAllViews();
            addView(item.getScrollView());
            return true;
        }

        if (isSubLevelShowing()) {
            if (item == rootItem) {
                suppressRootView = true;
                removeAllViews();
                addView(item.getScrollView());
                suppressRootView = false;
                currentItem = rootItem;
                return true;
            }
        } else {
            if (item == subItem) {

                suppressRootView = true;
                removeAllViews();
                addView(subItem.getScrollView());
                suppressRootView = false;

                MenuItem next = subItem;
                currentItem = next;
                // Re-applies the sub list's stored index now that it is attached, so its row gets
                // selected and focused.
                next.selectPosition(next.index);
                return true;


            }
        }

        return false;
    }

    /**
     * With hasSelection set, only the sub list is refilled, and only while it is showing the
     * adapter's selected group. Otherwise the root list is attached, or refilled if it is already
     * attached. The sub list then takes the child selection of the current group, and on the very
     * first show a resolved level of TWO opens the sub list at once.
     */
    private void performDataChange() {
        logger.log("performDataChange ");

        if (adapter == null || adapter.getGroupCount() == 0) {
            // nothing to show, so the screen is cleared.
            showItem(null);
        } else if (adapter.hasSelection()) {
            // reload sub item.
            if (isSubLevelShowing() && rootItem.index == adapter.getSelectedPosition()) {
                subItem.populate();
            }
        } else {
            LEVEL level = adapter.resolveLevel();

            MenuItem old = currentItem;
            // False here means root was already attached, so its rows are rebuilt in place; on a
            // true result the rows are not rebuilt.
            if (!showItem(rootItem)) {
                rootItem.populate();
            }
            subItem.selectPosition(adapter.getChildSelection(rootItem.index));

            // old is null only on the first show, so the resolved level is applied once; later
            // changes never reopen the sub list from here.
            if (old == null && level == LEVEL.TWO) {
                showItem(subItem);
            }
        }
    }

    private boolean isSubLevelShowing() {
        return currentItem == subItem;
    }

    private View createRootItemView(int groupPosition) {
        // Both row factories pass the root list's container as parent, and either one may reuse a
        // pooled view.
        return adapter.getGroupView(rootItem.getScrollView().container, groupPosition,
                pollRecycledView());
    }

    private View createSubItemView(int groupPosition, int position) {
        return adapter.getChildView(rootItem.getScrollView().container, groupPosition, position, pollRecycledView());
    }

    @Override
    public View getRootView() {
        if (suppressRootView)
            return null;
        return super.getRootView();
    }

    protected GroupMenusLayout() {
        // Both lists and the observer get a back-reference to this layout; their scroll views are
        // built later, on the first getScrollView.
        super(null);
        rootItem = new MenuItem();
        rootItem.owner = this;
        subItem = new MenuItem();
        subItem.owner = this;
        subItem.isSub = true;
        adapterObserver = new AdapterObserver();
        adapterObserver.owner = this;
    }

    private class MenuScrollView extends ScrollView {
        private View selectedView;
        /**
         * An index waiting to be applied at the next layout; -1 means none.
         */
        private int selectedIndex = -1;
        private final GroupMenusLayout.MenuItem item;
        private LinearLayout container;

        public MenuScrollView(Context context, MenuItem menuItem) {
            super(context, null, AppAttrs.attr.menuScrollViewStyle);
            this.item = menuItem;

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            setFocusable(true);
            // The scroll view is focusable and takes focus before its rows, so its requestFocus
            // override can pass focus on to the selected row.
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
            super.addView(container);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (selectedView != null) {
                selectedView.requestFocus();
            }
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The key is dispatched normally first, and that result is returned. A confirm key
            // then opens the sub list when it was pressed on the root list, the adapter has more
            // than one level and the current group has children.
            boolean ret = super.dispatchKeyEvent(event);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_BUTTON_A) {

                    if (!item.isSub && adapter.getLevelCount() > 1
                            && adapter.getChildCount(item.index) > 0) {


                        subItem.selectPosition(adapter.getChildSelection(item.index));
                        showItem(subItem);
                    }
                }
            }
            return ret;

        }

        public void clearItems() {
            container.removeAllViews();
        }

        public void addItem(View view) {
            container.addView(view);
        }

        public int getItemCount() {
            return container.getChildCount();
        }

        public View getItemAt(int i) {
            return container.getChildAt(i);
        }


        public boolean selectView(View targetView) {
            // Moves the selected and activated marks from the old row to targetView and focuses
            // it; activated follows whether this scroll view has focus. Returns false when
            // targetView is already selected, and clearing with null also drops the pending index.
            View old = selectedView;
            if (old != targetView) {
                if (old != null) {
                    old.setSelected(false);
                    old.setActivated(false);
                }
                selectedView = targetView;
                if (selectedView != null) {
                    selectedView.setSelected(true);
                    selectedView.requestFocus();
                    selectedView.setActivated(isFocused());
                }
                if (selectedView == null) {
                    selectedIndex = -1;
                }
                return true;
            }
            return false;
        }


        @Override
        public View focusSearch(int direction) {
            // hand focus to other UI.
            switch (direction) {
                // Left and right search from the selected row across the whole view tree, so focus
                // can leave the menu sideways, and fall back to the default search when nothing is
                // found. Up and down answer the selected row itself.
                case View.FOCUS_RIGHT:
                case View.FOCUS_LEFT:
                    if (selectedView != null) {
                        View next = FocusFinder.getInstance().findNextFocus((ViewGroup) getRootView(),
                                selectedView,
                                direction);
                        if (next != null) return next;
                    }
                    break;
                case View.FOCUS_UP:
                    return selectedView;
                case View.FOCUS_DOWN:
                    return selectedView;
            }

            return super.focusSearch(direction);
        }

        @Override
        public int getMaxScrollAmount() {
            // Limits ScrollView's arrow-key scroll step to one selected row's height, and to 0
            // with no rows or no selection.
            if (container.getChildCount() == 0)
                return 0;
            if (selectedView != null) {
                return selectedView.getHeight();
            }
            return 0;
        }

        @Override
        protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            if (selectedView != null) {
                // The selected row looks activated only while the list itself has focus.
                selectedView.setActivated(gainFocus);
            }
        }

        @Override
        public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
            View targetView = selectedView;
            // Focus goes to the selected row when it can take it, otherwise to the scroll view.
            if (targetView != null &&
                    targetView.requestFocus(direction, previouslyFocusedRect))
                return true;
            return super.requestFocus(direction, previouslyFocusedRect);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Applies an index stored while the list had no size. It scrolls to the row's top only
            // when the selection really changed, so repeated layouts don't keep scrolling;
            // out-of-range indices are ignored.
            if (selectedIndex >= 0 && selectedIndex < container.getChildCount()) {
                View view = container.getChildAt(selectedIndex);
                if (selectView(view)) {
                    scrollTo(0, view.getTop());
                }
            }
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    private class MenuItem implements View.OnClickListener {
        /**
         * index is the selected row in this list, and for root it is the current group.
         * selectedIndex is the group the sub list is showing; lastSelected is the group the sub
         * list was last rebuilt for in selectPosition.
         */
        int index;
        int selectedIndex;
        int lastSelected;
        boolean isSub;
        GroupMenusLayout owner;

        private MenuScrollView view;

        @Override
        public String toString() {
            return "[isSub = " + isSub + ",layout = " + view + "]";
        }

        public MenuScrollView getScrollView() {
            if (view == null) {
                // First creation also fills the new view from the adapter.
                view = owner.new MenuScrollView(owner.getContext(), this);
                populate();
            }
            return view;
        }

        /**
         * Does nothing until the scroll view exists. Old rows go to the pool, then rows are
         * rebuilt: groups for root, and the children of root's current group for sub. Root rows
         * open the sub list on click, sub rows get no click handler, and every row selects its
         * position when focused. The adapter's selection is applied last.
         */
        public void populate() {
            if (this.view == null)
                return;
            detachViews();
            if (owner.adapter == null) return;

            boolean isSub = this.isSub;
            int parentPosition = owner.rootItem.index;
            selectedIndex = parentPosition;
            int count;
            int selection;
            if (isSub) {
                count = owner.adapter.getChildCount(parentPosition);
                selection = owner.adapter.getChildSelection(parentPosition);
            } else {
                count = owner.adapter.getGroupCount();
                selection = owner.adapter.getSelection();
            }
            if (count > 0) {
                for (int position = 0; position < count; position++) {
                    View child;
                    if (isSub) {
                        child = owner.createSubItemView(parentPosition, position);
                        // remove click callback for sub item.
                        child.setOnClickListener(null);
                    } else {
                        child = owner.createRootItemView(position);
                        child.setOnClickListener(this);
                    }

                    bindFocusListener(child, position);
                    view.addItem(child);
                }

            }

            selectPosition(selection);
        }

        public void detachViews() {
            MenuScrollView scrollView = this.view;
            if (scrollView == null) return;
            // Clearing the selection first takes the selected and activated marks off the row
            // before it is pooled.
            scrollView.selectView(null);
            for (int i = 0; i < scrollView.getItemCount(); i++) {
                View view = scrollView.getItemAt(i);
                view.setOnClickListener(null);
                owner.recycledViews.add(view);
            }
            scrollView.clearItems();
        }

        /**
         * @param position the item position in adapter
         */
        public void selectPosition(int position) {
            if (!isSub) {
                // A new group pushes its stored child selection into the sub list, and that may
                // refill the sub list.
                if (index != position) {
                    index = position;
                    owner.subItem.selectPosition(owner.adapter.getChildSelection(index));
                }
            } else {
                int parent = owner.rootItem.index;
                // When root's group changed since the last rebuild and the sub list is showing,
                // the list is rebuilt for the new group instead. populate ends by calling back
                // here with the adapter's child selection.
                if (parent != lastSelected && owner.isSubLevelShowing()) {
                    lastSelected = parent;
                    populate();
                    return;
                }
                if (index != position || selectedIndex != parent) {
                    selectedIndex = parent;
                    index = position;
                    // Only real changes with both indices set reach the listener; e.g. moving to
                    // child 2 of group 3 while the sub list is showing reports (TWO, 3, 2).
                    if (owner.selectionListener != null && selectedIndex != -1 &&
                            position != -1) {
                        SelectionListener callback = owner.selectionListener;
                        callback.onSelected(owner,
                                owner.getCurrentLevel(),
                                selectedIndex,
                                position);
                    }
                }
            }

            if (view == null)
                return;
            // The index is stored for the next layout and applied at once if the list already has
            // a size. An index past the last row yields a null view, which clears the selection.
            view.setSelectedIndex(index);
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                // width or height == 0, perform layout later.
                view.selectView(view.getItemAt(index));
            }
        }

        private void bindFocusListener(final View child, int position) {
            final int finalIndex = position;
            // Focus, not a click, drives selection: a row that gains focus selects its own
            // position.
            child.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        selectPosition(finalIndex);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Only root rows with children open the sub list, and only when the adapter reports
            // more than one level.
            if (isSub || owner.adapter.getLevelCount() <= 1
                    || owner.adapter.getChildCount(index) <= 0) return;
            owner.subItem.selectPosition(owner.adapter.getChildSelection(index));
            owner.showItem(owner.subItem);
        }
    }

    private class AdapterObserver extends DataSetObserver {
        GroupMenusLayout owner;

        @Override
        public void onChanged() {
            // Every adapter notice rebuilds through performDataChange.
            owner.performDataChange();
        }
    }

    public enum LEVEL {ONE, TWO}

    public interface SelectionListener {
        void onSelected(GroupMenusLayout v, LEVEL level, int rootSelected, int childSelected);
    }

    /**
     * Subclasses must supply the group count, the selection and the group views; the defaults
     * describe a single-level menu with no children.
     */
    public static abstract class MenuAdapter {
        private DataSetObservable observable = new DataSetObservable();

        private int selectedPosition;

        private void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        private boolean hasSelection() {
            // -1 means no selection.
            return selectedPosition != -1;
        }

        private LEVEL resolveLevel() {
            // A single-level adapter always resolves to ONE; otherwise the subclass decides
            // through getMenuLevel.
            if (getLevelCount() <= 1) {
                return LEVEL.ONE;
            }
            return getMenuLevel();
        }

        protected LEVEL getMenuLevel() {
            return LEVEL.ONE;
        }

        private int getSelectedPosition() {
            return selectedPosition;
        }

        private void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        protected abstract int getGroupCount();

        protected abstract int getSelection();

        protected abstract View getGroupView(ViewGroup parent, int groupPosition, View convertView);


        protected int getLevelCount() {
            return 1;
        }

        protected int getChildCount(int groupPosition) {
            return 0;
        }

        protected int getChildSelection(int groupPosition) {
            return 0;
        }

        protected View getChildView(ViewGroup parent, int groupPosition, int childPosition, View convertView) {
            return null;
        }
    }
}
