/*
 * Shows a stack of child views in which index 0 of stack is the front view. addView pushes and
 * removeView pops through pushView and removeStackView, which swap frontView and leavingView, lay
 * the new front out directly, and then either start the animator or finish at once. resetViews
 * restores alpha and scale and drops the leaving view. Listeners get push or pop callbacks
 * according to pendingAdd, and a measured size change makes the next onLayout relayout every
 * child.
 */
package quavolix.support.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import android.animation.ObjectAnimator;

import quavolix.common.utils.TaggedLogger;

import java.util.List;
import java.util.Set;

public class EasyStackLayout extends FrameLayout {

	private static final TaggedLogger LOG = new TaggedLogger(EasyStackLayout.class).addTag("dev");
	
	/**
	 * Front view first; lower views stay in the list even while removed from layout.
	 */
	private List<View> stack;
	private Set<StackListener> listeners;
	
	/**
	 * True after a push, false after a pop; notifyListeners uses it to choose the push or pop
	 * callbacks.
	 */
	private boolean pendingAdd;
	
	private int lastWidth;
	private int lastHeight;
	/**
	 * Set when the measured size changes, and cleared by onLayout after it has forced every child
	 * to relayout.
	 */
	private boolean sizeChanged;
	
	private View frontView;
	private View leavingView;
	
	private boolean hasAnimation;
	
	private ObjectAnimator animator;
	
	/**
	 * Finishes a transition: restores the front view, hides and detaches the leaving view, then
	 * fires the start callback that matches pendingAdd.
	 */
	private void resetViews(boolean requestLayout) {
		if (frontView != null) {
			frontView.setAlpha(1f);
			setViewScale(frontView, 1f);
		}
		
		if (leavingView != null) {
			leavingView.setVisibility(View.INVISIBLE);
			leavingView.setAlpha(1f);
			setViewScale(leavingView, 1f);
			removeViewInLayout(leavingView);
			leavingView = null;
		}
		
		if (requestLayout) {
			invalidate();
		}
		
		notifyListeners(false);
	}
	
	private void setViewScale(View target, float scale) {
		target.setScaleX(scale);
		target.setScaleY(scale);
	}
	
	public void setHasAnimation(boolean value) {
		hasAnimation = value;
	}

	@Override
	public final void addView(View child) {
		LOG.log("addView " + child);
		pushView(child, hasAnimation);
	}

	@Override
	public final void removeView(View child) {
		removeStackView(child, hasAnimation);
	}
	
	private boolean isSized() {
		return getWidth() > 0 && getHeight() > 0;
	}
	
	/**
	 * Only popping the front view changes frontView and notifies listeners; any other view is
	 * removed from the list and layout without callbacks.
	 */
	private void removeStackView(View view, boolean hasAnimation) {
		cancelAnimation();
		
		pendingAdd = false;
		
		if (view == frontView) {
			leavingView = frontView;
			stack.remove(0);
			
			if (stack.size() == 0) {
				frontView = null;
				// This assigns the parameter, which shadows the field, so popping the last view
				// never animates.
				hasAnimation = false;
			} else {
				frontView = stack.get(0);
				// A lower view may have been removed from layout while it was covered, so it is
				// re-attached and laid out before it shows.
				if (frontView.getParent() != this) {
					attachView(frontView);
					layoutView(frontView);
					frontView.invalidate();
				}
			}
			
			if (!hasAnimation) {
				notifyListeners(true);
				resetViews(true);
			} else {
				runTransition(false);
			}
		} else {
			stack.remove(view);
			removeViewInLayout(view);
		}
	}
	
	private void attachView(View child) {
		child.setVisibility(View.VISIBLE);
		// Index 0 puts the view first in drawing order.
		addViewInLayout(child, 0, generateDefaultLayoutParams());
	}
	
	private void pushView(View child, boolean hasAnimation) {
		cancelAnimation();
		
		pendingAdd = true;
		
		leavingView = frontView;
		
		frontView = child;
		
		attachView(frontView);
		stack.add(0, frontView);
		
		// Before the first layout there is no size to animate in, so the push finishes at once
		// without invalidating.
		if (!isSized()) {
			notifyListeners(true);
			resetViews(false);
			return;
		} 
		
		hasAnimation = leavingView == null ? false : hasAnimation;	// 没有前一个页面时不要动画
		
		layoutView(frontView);
		
		if (hasAnimation) {
			runTransition(true);
		} else {
			notifyListeners(true);
			resetViews(true);
		}
	}
	
	private void notifyListeners(boolean transitionEnd) {
		for (StackListener listener : listeners) {
			if (transitionEnd) {
				if (pendingAdd) {
					listener.onPushEnd();
				} else {
					listener.onPopEnd();
				}
			} else {
				if (pendingAdd) {
					listener.onPushStart();
				} else {
					listener.onPopStart();
				}
			}
		}
	}
	
	private void runTransition(boolean isPush) {
		// Runs from 0 to 1; a pushed view starts at scale 0 and a view revealed by a pop starts at
		// scale 2, both at alpha 0, while the leaving view starts at full scale and alpha.
		animator.setFloatValues(new float[]{0.0F, 1.0F});
		
		if (leavingView != null) {
			setViewScale(leavingView, 1f);
			leavingView.setAlpha(1f);
		}
		
		if (frontView != null) {
			setViewScale(frontView, isPush ? 0f : 2f);
			frontView.setAlpha(0f);
		}
		
		animator.start();
		
		// The end callback fires as the animation starts, not when it finishes.
		notifyListeners(true);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		
		// Only the spec sizes are recorded; children are measured in layoutChild, not here.
		boolean invalidSize = lastWidth != w || lastHeight != h;
		
		if (invalidSize) {
			lastWidth = w;
			lastHeight = h;
			sizeChanged = true;
		}
		
		setMeasuredDimension(w, h);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			layoutChild(getChildAt(i), sizeChanged);
		}
		sizeChanged = false;
	}
	
	private void layoutView(View child) {
		layoutChild(child, false);
	}
	
	private void layoutChild(View child, boolean forceLayout) {
		LayoutParams params = (LayoutParams) child.getLayoutParams();
		
		int horizontalPadding = getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin;
		int verticalPadding = getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin;
		
		int w = getWidth();
		int h = getHeight();
		
		// With width 1080, left and right padding of 20 and no margins, cw is 1040.
		int cw = w - horizontalPadding;
		int ch = h - verticalPadding;
		
		boolean sizeChanged = child.isLayoutRequested()	// 被调用了requestLayout()后，再次遍历时也返回true
				|| params.width != cw || params.height != ch;
		
		// Storing cw and ch in params lets later passes skip unchanged children; the first pass
		// always runs because default params hold MATCH_PARENT, not a size.
		if (forceLayout || sizeChanged) {
			// OR-ing the mode with a non-negative size gives the same spec as
			// MeasureSpec.makeMeasureSpec.
			int widthMesureSpec = MeasureSpec.EXACTLY | cw;
			int heightMeasureSpec = MeasureSpec.EXACTLY | ch;
			child.measure(widthMesureSpec, heightMeasureSpec);

			params.width = cw;
			params.height = ch;

			int top = getPaddingTop() + params.topMargin;
			int left = getPaddingLeft() + params.leftMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());

			// Centre pivots make the scaling in runTransition grow and shrink about the middle of
			// the view.
			child.setPivotX(child.getWidth() >> 1);
			child.setPivotY(child.getHeight() >> 1);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		LayoutParams params = super.generateDefaultLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		return params;
	}

	@Override
	public void removeAllViews() {
		cancelAnimation();
		stack.clear();
		leavingView = null;
		frontView = null;
		super.removeAllViews();
	}
	
	private void cancelAnimation() {
		if (animator.isRunning()) {
			animator.cancel();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		cancelAnimation();	// 触摸则立即终结动画
		// Only the front view receives touches; covered views never see them.
		if (frontView != null) {
			return frontView.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	protected EasyStackLayout() {
		super(null);
	}
	
	public static interface StackListener {
		
		public void onPushStart();
		public void onPushEnd();
		public void onPopStart();
		public void onPopEnd();
	}
}
