/*
 * Animates a float linearly between two values on the main looper and delivers each value to a
 * subclass hook. start cancels any running animation and then either jumps straight to the end
 * value or, after an optional delay, records start and end times. It then queues frames every 16
 * ms until the duration passes or isNeedEnd asks to stop.
 */
package quavolix.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public class ViewAnimator implements Runnable {
	private static final Handler UIHANDLER = new Handler(
			Looper.getMainLooper());
	/**
	 * Changes of at most this size, or durations under ZERO (10 ms), jump straight to the end
	 * value; delays of at most 10 ms start at once.
	 */
	private static final float FLOAT_ZERO = 0.001f;
	private static final long ZERO = 10;

	private View view;
	private DelayStarter delayAction = new DelayStarter();
	private float from;
	private float to;
	private float delta;
	private long useTime;
	private long startAnimationTime;
	private long endAnimationTime;

	protected void onAnimationUpdate(float value) {

	}

	protected void onAnimationStart() {

	}

	protected void onAnimationEnd() {

	}

	protected void onCancel() {

	}

	private class DelayStarter implements Runnable {
		@Override
		public void run() {
			startAnimationTime = SystemClock.uptimeMillis();
			endAnimationTime = SystemClock.uptimeMillis() + useTime;
			// The first frame is only queued, so when started on the main thread onAnimationStart
			// runs before it.
			repost(0);
			onAnimationStart();
		}
	};

	public final void start(View view, float from, float to, long useTime) {
		start(view, from, to, useTime, 0);
	}

	public final void stopAnimation() {
		cancel(false);
	}

	public final void start(View view, float from, float to, long useTime,
			long delay) {
		this.cancel(false);
		this.from = from;
		this.to = to;
		this.delta = to - from;

		if (useTime < ZERO || Math.abs(delta) <= FLOAT_ZERO) {
			// 没有动画，直接到指定值
			onAnimationStart();
			onAnimationUpdate(this.to);
			onAnimationEnd();
			return;
		}
		this.view = view;
		this.useTime = useTime;
		if (delay <= ZERO) {
			// 没有延时，马上开始
			delayAction.run();
		} else {
			post(delayAction, delay);
		}
	}

	private void repost(long delayMillis) {
		// Removing both callbacks first leaves at most one pending frame.
		this.cancel(false);
		post(this, delayMillis);
	}

	protected final void post(Runnable action, long delayMillis) {
		UIHANDLER.removeCallbacks(action);
		UIHANDLER.postDelayed(action, delayMillis);
	}

	public final void cancel() {
		cancel(true);
	}

	private void removeCallback(Runnable action) {
		removeCallback(view, action);
	}

	protected final void removeCallback(View v, Runnable action) {
		UIHANDLER.removeCallbacks(action);
	}

	/**
	 * Only the public cancel() passes true and so calls onCancel; stopAnimation stops without it.
	 */
	private void cancel(boolean finishAnimation) {
		removeCallback(delayAction);
		removeCallback(this);
		if (finishAnimation) {
			onCancel();
		}
	}

	private boolean isEnd() {
		return SystemClock.uptimeMillis() >= endAnimationTime;
	}

	private void doAnimationEnd() {
		// The last update uses to itself, so the final value is exact and not the last frame's
		// approximation.
		onAnimationUpdate(to);
		cancel(false);
		onAnimationEnd();
	}

	@Override
	public final void run() {
		float offset = SystemClock.uptimeMillis() - startAnimationTime;

		if (isEnd() || isNeedEnd()) {
			doAnimationEnd();
			return;
		}

		// For 0 to 100 over 400 ms, a frame 100 ms in gives percent 0.25 and value 25.
		float percent = offset / useTime;
		if (percent >= 1f) {
			doAnimationEnd();
			return;
		}

		float value = from + delta * percent;
		onAnimationUpdate(value);
		repost(16);
	}

	protected boolean isNeedEnd() {
		return false;
	}
}
