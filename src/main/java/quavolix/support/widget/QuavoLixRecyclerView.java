/*
 * A RecyclerView with four additions: one chosen child drawn above the rest, a focus search that
 * refuses off-screen items while scrolling and lets a listener veto moves, queued actions run on
 * the next draw or visibility change, and callbacks when the first or last visible or fully
 * visible position changes. Position tracking works only with a LinearLayoutManager; other
 * managers still get the scroll and state callbacks.
 */
package quavolix.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quavolix.support.compat.CompatRecyclerView;

import java.util.ArrayList;

public class QuavoLixRecyclerView extends CompatRecyclerView {
	public static interface PendingAction {
		public void run();
	}

	public static interface OnFocusSearchListener {
		/**
		 * 是否拦截焦点搜索,拦截后,当前焦点不会交给searchFocus;
		 * 
		 * @param focusView
		 *            当前焦点view;
		 * @param searchFocus
		 *            即将要把焦点交给的view; 可能为null;
		 * @param direction
		 *            焦点移动的方向;
		 * @return 拦截返回true; 否则返回false;
		 */
		public boolean interceptFocusSearch(View focusView, View searchFocus, int direction);
	}

	public static interface OnPositionChangeListener {
		public void onFirstCompleteChanged(RecyclerView rv, int curPos, int oldPos);

		public void onFirstVisibleChanged(RecyclerView rv, int curPos, int oldPos);

		public void onLastCompleteChanged(RecyclerView rv, int curPos, int oldPos);

		public void onLastVisibleChanged(RecyclerView rv, int curPos, int oldPos);

		public void onScrolled2(RecyclerView recyclerView, int dx, int dy);

		public void onScrollStateChanged2(RecyclerView recyclerView, int newState);
	}

	/**
	 * Child index moved to the end of drawing order; 0 until set.
	 */
	private int frontChildIndex;
	/**
	 * Last reported positions; they start at 0 and update even without a listener, so each change
	 * is reported once against the previous value.
	 */
	private int lastFirstCompletePos;
	private int lastFirstPos;
	private int lastLastCompletePos;
	private int lastLastPos;
	private int pendingCount;
	private OnFocusSearchListener focusSearchListener;
	private OnPositionChangeListener positionListener;
	private ArrayList<PendingAction> pendingActions;

	public QuavoLixRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// If the index no longer names a child, the natural order is kept.
		if (getChildCount() <= frontChildIndex) {
			return i;
		}
		if (i >= childCount - 1) {
			return frontChildIndex;
		}
		if (i < frontChildIndex) {
			return i;
		}
		return i + 1;
	}

	public void setIndexOfFrontChild(int index) {
		// Negative indexes are ignored, keeping the previous value.
		if (index < 0) {
			return;
		}
		frontChildIndex = index;
	}

	@Override
	public View focusSearch(View focused, int direction) {
		View ret = super.focusSearch(focused, direction);
		// Applies only while scrolling and only to views inside an item, which may have been laid
		// out past the visible edge.
		if (getScrollState() != SCROLL_STATE_IDLE && ret != null && findContainingItemView(ret) != null) {
			Rect rect = new Rect();
			// Offsetting an empty rect gives the found view's top-left corner in this view's
			// coordinates.
			offsetDescendantRectToMyCoords(ret, rect);
			// A target that starts at or past the bottom edge when moving down, or the right edge
			// when moving right, is refused, so focus does not jump to an off-screen item.
			if (direction == FOCUS_DOWN && rect.top >= getHeight()) {
				return null;
			}
			if (direction == FOCUS_RIGHT && rect.left >= getWidth()) {
				return null;
			}
		}
		// The listener sees the result after that check and may receive null as the target.
		if (focusSearchListener != null) {
			if (focusSearchListener.interceptFocusSearch(focused, ret, direction)) {
				return null;
			}
		}
		return ret;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Runs each non-null queued action once and then empties the queue; onDraw does the same,
		// so whichever comes first runs them.
		if (pendingCount > 0) {
			for (PendingAction a : pendingActions) {
				if (a != null) {
					a.run();
				}
			}
			pendingCount = 0;
			pendingActions.clear();
		}
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		if (pendingCount > 0) {
			for (PendingAction a : pendingActions) {
				if (a != null) {
					a.run();
				}
			}
			pendingCount = 0;
			pendingActions.clear();
		}
	}

	public void setOnFocusSearchListener(OnFocusSearchListener listener) {
		focusSearchListener = listener;
	}

	public void setOnPositionChangeListener(OnPositionChangeListener l) {
		positionListener = l;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (positionListener != null) {
			positionListener.onScrollStateChanged2(this, state);
		}
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		RecyclerView.LayoutManager lm = getLayoutManager();
		if (lm != null && lm instanceof LinearLayoutManager) {
			LinearLayoutManager llm = (LinearLayoutManager) lm;
			int firstCompleteItemPos = llm.findFirstCompletelyVisibleItemPosition();
			int firstItemPos = llm.findFirstVisibleItemPosition();
			int lastCompleteItemPos = llm.findLastCompletelyVisibleItemPosition();
			int lastItemPos = llm.findLastVisibleItemPosition();
			// Each position is compared with its last value and reported as new then old: first
			// visible moving from 3 to 4 calls onFirstVisibleChanged(this, 4, 3); a position can
			// be RecyclerView.NO_POSITION when no item qualifies.
			if (lastFirstCompletePos != firstCompleteItemPos) {
				if (positionListener != null) {
					positionListener.onFirstCompleteChanged(this, firstCompleteItemPos, lastFirstCompletePos);
				}
				lastFirstCompletePos = firstCompleteItemPos;
			}
			if (lastFirstPos != firstItemPos) {
				if (positionListener != null) {
					positionListener.onFirstVisibleChanged(this, firstItemPos, lastFirstPos);
				}
				lastFirstPos = firstItemPos;
			}
			if (lastLastCompletePos != lastCompleteItemPos) {
				if (positionListener != null) {
					positionListener.onLastCompleteChanged(this, lastCompleteItemPos, lastLastCompletePos);
				}
				lastLastCompletePos = lastCompleteItemPos;
			}
			if (lastLastPos != lastItemPos) {
				if (positionListener != null) {
					positionListener.onLastVisibleChanged(this, lastItemPos, lastLastPos);
				}
				lastLastPos = lastItemPos;
			}
		}
		// Called on every scroll, whatever the layout manager.
		if (positionListener != null) {
			positionListener.onScrolled2(this, dx, dy);
		}
	}

}
