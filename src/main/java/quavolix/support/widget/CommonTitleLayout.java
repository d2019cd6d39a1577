/*
 * A RelativeLayout that keeps at most two direct children and moves any extra children into
 * titleLayout before each measure pass. The background setters apply only when backgroundView is
 * set, and the remaining members just store a flag and two margins for callers.
 */
package quavolix.support.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自定义通用标题容器
 */
public class CommonTitleLayout extends RelativeLayout {
	
	/**
	 * 是否有动画
	 */
	private boolean animEnabled;
	private int highMargin;
	private int lowMargin;
	/**
	 * 背景view
	 */
	private View backgroundView;
	/**
	 * 标题的容器view
	 */
	private RelativeLayout titleLayout;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the last child each time and inserts it at index 0, so the order is kept: extras C
		// and D go in as D, then C in front of it, giving C, D.
		while (getChildCount() > 2) {
			View view = getChildAt(getChildCount() - 1);
			// The cast is RelativeLayout.LayoutParams, which are reused unchanged in titleLayout,
			// itself a RelativeLayout.
			LayoutParams p = (LayoutParams) view.getLayoutParams();
			removeView(view);
			titleLayout.addView(view, 0, p);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setAnim(boolean animEnabled) {
		this.animEnabled = animEnabled;
	}

	/**
	 * 设置背景颜色 
	 */
	public void setBackGroundViewBGColor(int color) {
		// Does nothing while backgroundView is null; the two setters below follow the same rule.
		if (backgroundView != null) {
			backgroundView.setBackgroundColor(color);
		}
	}
	
	/**
	 * 设置背景图片 
	 */
	public void setBackGroundViewBGDrawble(Drawable drawable) {
		if (backgroundView != null) {
			backgroundView.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * 设置背景图片 
	 */
	public void setBackGroundViewBGResource(int resourceID) {
		if (backgroundView != null) {
			backgroundView.setBackgroundResource(resourceID);
		}
	}
	
	// get and set params
	
	public View getmBackGroundView() {
		return backgroundView;
	}

	public RelativeLayout getmTitleLayout() {
		return titleLayout;
	}

	public int getmHighMargin() {
		return highMargin;
	}

	public void setmHighMargin(int highMargin) {
		this.highMargin = highMargin;
	}

	public int getmLowMargin() {
		return lowMargin;
	}

	public void setmLowMargin(int lowMargin) {
		this.lowMargin = lowMargin;
	}

	protected CommonTitleLayout() {
		super(null);
	}

}
