/*
 * Null-safe view helpers that check layout size, detach a view from its parent and change
 * visibility only when it differs.
 */
package quavolix.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static boolean hasSize(View view) {
		if (view == null) {
			return false;
		}
		// True only when both dimensions are positive, as after the view has been laid out.
		return view.getWidth() > 0 && view.getHeight() > 0;
	}

	public static void removeFromParent(View child) {
		if (child != null) {
			ViewParent parent = child.getParent();
			if (parent != null && ViewGroup.class.isInstance(parent)) {
				((ViewGroup) parent).removeView(child);
			}
		}
	}

	public static boolean setVisibilityIfChanged(View target, int desire) {
		if (target == null) {
			return false;
		}
		int current = target.getVisibility();
		// Returns false without touching the view when the visibility already matches.
		if (desire == current) {
			return false;
		}
		target.setVisibility(desire);
		// request a redraw
		target.invalidate();
		return true;
	}
}
