/*
 * A FrameLayout that keeps focus on itself rather than its children and registers with
 * QuavoLixManager while attached and focused or selected, unregistering on blur, deselect or
 * detach. FocusParams reads focus styling from layout attributes, falling back on a style named by
 * the theme. The foreground can be hidden for normal drawing while drawContent still renders it.
 */
package quavolix.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import quavolix.common.utils.TaggedLogger;
import quavolix.support.AppAttrs;
import quavolix.support.utils.QuavoLixManager;

/**
 * A focusable wrapper that takes focus itself and stays registered with QuavoLixManager while it is
 * attached and focused or selected.
 */
public class FocusLayout extends FrameLayout {

	private static final TaggedLogger LOG = new TaggedLogger(FocusLayout.class).setEnabled(false);
	
	private FocusParams focusParams = null;
	
	/**
	 * Records window attachment so focus or selection arriving while detached does not register
	 * the layout.
	 */
	private boolean attached = false;
	
	private boolean foregroundVisible = true;
	
	public FocusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		focusParams = new FocusParams(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Descendants never take focus, so focus always lands on this wrapper.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}
	
	public View getWarpperedView() {
		if (getChildCount() == 0) {
			return null;
		}
		return getChildAt(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters before super runs, while attached is still true.
		QuavoLixManager.getInstance().removeFocusLayout(this);
		super.onDetachedFromWindow();
		attached = false;
	}

	public final FocusParams getFocusParams() {
		return focusParams;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		
		if (gainFocus && attached) {
			QuavoLixManager.getInstance().addFocusLayout(this);
		} else {
			QuavoLixManager.getInstance().removeFocusLayout(this);
		}
	}
	
	@Override
	public void setSelected(boolean selected) {
		// Returning on an unchanged value avoids repeated add or remove calls.
		if (isSelected() == selected) {
			return;
		}
		
		super.setSelected(selected);
		
		if (selected && attached) {
			QuavoLixManager.getInstance().addFocusLayout(this);
		} else {
			QuavoLixManager.getInstance().removeFocusLayout(this);
		}
	}
	
	@Override
	public void onDrawForeground(Canvas canvas) {
		if (foregroundVisible) {
			super.onDrawForeground(canvas);
		} else {
			// Drawing a transparent colour with the default blend mode leaves the canvas
			// unchanged, so the foreground is simply skipped.
			canvas.drawColor(Color.TRANSPARENT);
		}
	}
	
	/**
	 * There is no invalidate here, so the hidden state shows only from the next redraw.
	 */
	void hideForeground() {
		if (!foregroundVisible) {
			return;
		}
		foregroundVisible = false;
	}
	
	void showForeground() {
		if (foregroundVisible) {
			return;
		}
		foregroundVisible = true;
		invalidate();
	}
	
	public void drawContent(Canvas canvas) {
		// Forces the foreground on for one draw and restores the flag afterwards, so a caller can
		// render the full look onto another canvas.
		boolean visible = foregroundVisible;
		foregroundVisible = true;
		draw(canvas);
		foregroundVisible = visible;
	}
	
	public boolean isAttachedToRoot() {
		if (!attached) {
			return false;
		}
		View rootView = getRootView();
		if (rootView == null) {
			return false;
		}
		// Climbs the parent chain until it meets getRootView(); a parent that is not a View ends
		// the walk with false.
		View v = this;
		while (v != null && v instanceof View) {
			if (v == rootView) {
				return true;
			}
			ViewParent p = v.getParent();
			v = null;
			if (p != null && p instanceof View) {
				v = (View) p;
			}
		}
		return false;
	}

	public static final class FocusParams {

		public int focusStyleId;
		
		public int focusDrawableId;
		
		public int animationType = 0;
		
		public int animationTime = 200;
		
		public float scaleValue;
		
		public int focusContainerId;
		
		public FocusParams(Context context, AttributeSet attrs) {
			// When the theme defines focusStyle, that style becomes the default style for the
			// FocusLayout attributes, and values set in the layout override it.
			int attrId = -1;
			TypedArray ta1 = context.getTheme().obtainStyledAttributes(AppAttrs.Styleable.FocusTheme);

			attrId = ta1.getResourceId(AppAttrs.Styleable.FocusTheme_focusStyle, -1);
			ta1.recycle();
			
			TypedArray ta2 = null;
			if (attrId != -1) {
				ta2 = context.getTheme().obtainStyledAttributes(attrs, AppAttrs.Styleable.FocusLayout, 0, attrId);
			} else {
				ta2 = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.FocusLayout);
			}
			
			focusDrawableId = ta2.getResourceId(AppAttrs.Styleable.FocusLayout_focusDrawable, -1);
			focusStyleId = ta2.getResourceId(AppAttrs.Styleable.FocusLayout_focusStyle, -1);
			animationType = ta2.getInt(AppAttrs.Styleable.FocusLayout_animationType, 0);
			animationTime = ta2.getInt(AppAttrs.Styleable.FocusLayout_animationTime, 200);
			focusContainerId = ta2.getResourceId(AppAttrs.Styleable.FocusLayout_focusContainer, -1);
			scaleValue = ta2.getFloat(AppAttrs.Styleable.FocusLayout_scaleValue, 1.1f);
			
			// A missing or non-positive scale falls back to 1.1, and an animationTime of 0 or
			// below becomes 200.
			if (scaleValue <= 0f) {
				scaleValue = 1.1f;
			}
			
			if (animationTime <= 0) {
				animationTime = 200;
			}
			
			ta2.recycle();
		}
		
		/**
		 * Writes the field values to the logger, which is disabled for this class, and returns
		 * Object's default string.
		 */
		@Override
		public String toString() {
			LOG.log("animationType = " + animationType);
			LOG.log("scaleValue = " + scaleValue);
			LOG.log("focusDrawableId = " + focusDrawableId);
			LOG.log("focusContainerId = " + focusContainerId);
			LOG.log("scaleValue = " + scaleValue);
			LOG.log("animationTime = " + animationTime);
			return super.toString();
		}
	}
}
