/*
 * Animates a row of bars whose heights come from a string-array resource, with one array entry per
 * frame. The constructor reads styled attributes and parses every entry into a Bar of height
 * fractions, and onMeasure derives the spacing between bars. A FrameTicker runnable posted on the
 * view advances currentIndex every frameDelay milliseconds and invalidates, and dispatchDraw
 * paints the Bar at that index. Attach, detach and visibility callbacks start and stop the ticker.
 */
package quavolix.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import quavolix.support.AppAttrs;

public class ArrayLoadingView extends View {

	/**
	 * One Bar per frame in array order; currentIndex selects which one is drawn.
	 */
	private Bar[] segments = null;
	/**
	 * Horizontal pixel space between bars, recomputed on every measure pass.
	 */
	private int gap = 0;
	private int currentIndex = 0;
	private RectF rect = new RectF();
	private Paint paint = new Paint();
	private FrameTicker frameTicker = new FrameTicker();
	/**
	 * postFrames only posts while this is true; it starts true, resume() sets it true and pause()
	 * sets it false.
	 */
	private boolean paused = true;
	/**
	 * 1 centres each bar vertically; any other value aligns bars to the bottom edge.
	 */
	private int alignment = 1;

	private int segmentCount;
	private int dataArrayId;
	private int segmentWidth;
	private int maxSegmentHeight;
	private int color;
	private int frameDelay;
	private int cornerRadius;
	private int frameCount;

	public ArrayLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray attributeArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.ArrayLoadingView);

		segmentCount = attributeArray.getInt(AppAttrs.Styleable.ArrayLoadingView_segmentCount, -1);
		dataArrayId = attributeArray.getResourceId(AppAttrs.Styleable.ArrayLoadingView_dataArray, -1);
		segmentWidth = attributeArray.getDimensionPixelSize(AppAttrs.Styleable.ArrayLoadingView_segmentWidth, 0);
		maxSegmentHeight = attributeArray.getDimensionPixelSize(AppAttrs.Styleable.ArrayLoadingView_maxSegmentHeight, 0);
		// The default colour 0 is fully transparent, so bars are invisible unless color is set.
		color = attributeArray.getColor(AppAttrs.Styleable.ArrayLoadingView_color, 0x00);
		// Milliseconds between frames, passed to postDelayed by the ticker.
		frameDelay = attributeArray.getInt(AppAttrs.Styleable.ArrayLoadingView_frameDelay, 60);
		cornerRadius = attributeArray.getDimensionPixelSize(AppAttrs.Styleable.ArrayLoadingView_cornerRadius, 0);
		alignment = attributeArray.getInt(AppAttrs.Styleable.ArrayLoadingView_alignment, 1);
		attributeArray.recycle();

		Resources resources = context.getResources();

		String[] frames = resources.getStringArray(dataArrayId);
		frameCount = frames.length;
		segments = new Bar[frameCount];

		// Each entry is one frame of space-separated fractions of maxSegmentHeight, at least
		// segmentCount of them: "0.2 0.5 1" with segmentCount 3 gives 0.2, 0.5 and 1.0 times the
		// maximum; extra tokens are ignored.
		for (int i = 0; i < frameCount; i++) {
			String currentFrames = frames[i];
			// Splits on single spaces, so two adjacent spaces yield an empty token, which
			// Float.parseFloat rejects.
			String[] segmentsBar = currentFrames.split("[ ]");

			float[] bar = new float[segmentCount];

			for (int j = 0; j < segmentCount; j++) {
				float heightPercentage = Float.parseFloat(segmentsBar[j]);
				bar[j] = heightPercentage;
			}

			segments[i] = new Bar(bar);
		}

		paint.setColor(color);
		paint.setAntiAlias(true);
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// frameTicker is null only if this callback arrives before the field initializers run,
		// which happens after the super constructor returns.
		if (this.frameTicker == null) {
			return;
		}

		if (visibility != View.VISIBLE) {
			this.frameTicker.cancelFrames();
		} else {
			this.frameTicker.postFrames();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		if (this.frameTicker == null) {
			return;
		}

		if (visibility != View.VISIBLE) {
			this.frameTicker.cancelFrames();
		} else {
			this.frameTicker.postFrames();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (this.frameTicker != null) {
			this.frameTicker.postFrames();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (this.frameTicker != null) {
			this.frameTicker.cancelFrames();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Drawn after the children so the bars sit above any child content; run() wraps
		// currentIndex so it stays within segments.
		Bar bar = segments[currentIndex];
		bar.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Splits the width left after the bars into segmentCount - 1 gaps with integer division:
		// width 100, segmentWidth 10 and segmentCount 5 give (100 - 50) / 4 = 12.
		gap = (width - segmentWidth * segmentCount) / (segmentCount - 1);

		setMeasuredDimension(width, height);
	}

	public void pause() {
		if (!paused) {
			return;
		}

		paused = false;
		
		if (this.frameTicker != null) {
			this.frameTicker.cancelFrames();
		}
	}

	public void resume() {
		if (paused) {
			return;
		}

		paused = true;

		if (this.frameTicker != null) {
			this.frameTicker.postFrames();
		}
	}
	
	/**
	 * Holds one frame's height fractions and draws them left to right with the outer view's shared
	 * rect and paint.
	 */
	private class Bar {
		public float[] heights;

		public Bar(float[] heights) {
			this.heights = heights;
		}

		public void draw(Canvas canvas) {
			int heightsLength = heights.length;

			for (int i = 0; i < heightsLength; i++) {
				float heightScale = heights[i];

				// With segmentWidth 10 and gap 12 the left edges are 0, 22, 44, 66 and 88.
				rect.left = i * (segmentWidth + gap);
				rect.right = rect.left + segmentWidth;

				// The pixel height is truncated: maxSegmentHeight 30 and fraction 0.5 give 15.
				drawSegment(canvas, rect, (int) (maxSegmentHeight * heightScale));
			}
		}

		private void drawSegment(Canvas canvas, RectF rect, int height) {
			// 1 = vertically centered, otherwise aligned to the bottom
			int top = alignment == 1 ? (getHeight() - height) >> 1 : getHeight() - height;
			// With view height 40 and bar height 15, the centred top is (40 - 15) >> 1 = 12 and
			// the bottom-aligned top is 25.
			rect.top = top;
			rect.bottom = top + height;

			if (cornerRadius > 0) {
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
			} else {
				canvas.drawRect(rect, paint);
			}
		}
	}

	/**
	 * Posted to the view's own message queue, so every frame runs on the UI thread; it reschedules
	 * itself after each run until cancelled.
	 */
	private class FrameTicker implements Runnable {
		public void cancelFrames() {
			removeCallbacks(this);
		}

		public void postFrames() {
			if (!paused) {
				return;
			}

			// Removing pending copies first keeps at most one runnable queued, so repeated attach
			// and visibility calls do not speed up the animation.
			cancelFrames();
			post(this);
		}

		private void scheduleNextFrame() {
			postDelayed(this, frameDelay);
		}

		@Override
		public void run() {
			currentIndex++;

			// Wraps back to frame 0 after the last frame, so the animation loops.
			if (currentIndex >= segments.length) {
				currentIndex = 0;
			}

			invalidate();

			scheduleNextFrame();
		}
	}
}
