/*
 * An abstract activity base that rewrites display density each time resources are fetched and can
 * letterbox its content to a target aspect ratio. getResources picks fill or fit density scaling
 * from getScaleMode, treating null as FIT. When getCompatRate returns a ScreenRate, every
 * setContentView overload ends up putting the view inside one lazily created ContentContainer. On
 * each measure pass, that container resizes the view whenever the display's width/height ratio
 * falls outside the rate's range. Key events reach the QuavoLixManager singleton before or after
 * normal dispatch, depending on the action.
 */
package quavolix.support.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import quavolix.common.app.BaseStackActivity;
import quavolix.common.debugs.DebugFlags;
import quavolix.support.compat.ScreenCompat;
import quavolix.support.utils.QuavoLixManager;
import quavolix.support.widget.FocusLayout;

public abstract class BaseQuavoLixActivity extends BaseStackActivity {

    /**
     * Read once at class load from DebugFlags.
     */
    private static final boolean debugEnabled = DebugFlags.isEnabled();

    /**
     * Receives the size diagnostics that ContentContainer produces during measurement.
     */
    protected void logDebug(String message) {
        // hook for subclasses, no-op by default
    }

    /**
     * A non-null value makes setContentView wrap content in ContentContainer. The container calls
     * this again on every measure pass, so the value it returns may change over time.
     */
    protected ScreenRate getCompatRate() {
        return null;
    }

    /**
     * -1 means no resource, and the container then falls back to getBackgroundColor.
     */
    protected int getBackgroundResource() {
        return -1;
    }

    protected int getBackgroundColor() {
        return Color.BLACK;
    }

    protected ScaleMode getScaleMode() {
        return ScaleMode.FIT;
    }

    @Override
    public View onCreateView(String tag, Context context, AttributeSet attrs) {
        // A layout tag named "focus" inflates a FocusLayout, and every other tag goes through the
        // normal inflation path.
        if ("focus".equals(tag)) {
            FocusLayout layout = new FocusLayout(context, attrs);
            return layout;
        }

        return super.onCreateView(tag, context, attrs);
    }


    @SuppressWarnings("deprecation")
    @Override
    public Resources getResources() {
        // Runs on every call and overwrites density and scaledDensity on the DisplayMetrics that
        // Resources returns, so any code fetching resources sees the adjusted values.
        ScaleMode mode = getScaleMode();
        if (mode == null) {
            mode = ScaleMode.FIT;
        }
        Resources res = super.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (mode == ScaleMode.SCALE_FIT) {
            ScreenCompat.adjustDensityFill(dm, res.getConfiguration());
        } else {
            ScreenCompat.adjustDensityFit(dm, res.getConfiguration());
        }
        return res;
    }


    /**
     * Uses pixel sizes, which the density adjustment leaves alone; for example, 1920x1080 gives
     * about 1.778.
     */
    private float getScreenRate() {
        DisplayMetrics displayMetrics = super.getResources().getDisplayMetrics();
        return (displayMetrics.widthPixels + 0.0f) / (displayMetrics.heightPixels);
    }


    @Override
    public final void setContentView(View view) {
        if (getCompatRate() == null) {
            super.setContentView(view);
        } else {
            // The container is attached as the real content view only once, and later calls just
            // swap its single child.
            if (scaleContainer == null) {
                scaleContainer = new ContentContainer(this);
                super.setContentView(scaleContainer);
                scaleContainer.setContent(view);
            } else {
                scaleContainer.setContent(view);
            }

        }
    }

    @Override
    public final void setContentView(int res) {
        // The layout is inflated without a parent, so layout_ attributes on the XML root are not
        // turned into layout params.
        View root = getLayoutInflater().inflate(res, null);
        setContentView(root);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        // When content is wrapped, setContent replaces these params with MATCH_PARENT FrameLayout
        // params.
        view.setLayoutParams(params);
        setContentView(view);
    }


    /**
     * A FrameLayout holding one content child, whose size it forces to the ScreenRate's
     * currentRate when the display ratio is out of range; measuredWidth and measuredHeight keep
     * the last computed size.
     */
    private static class ContentContainer extends FrameLayout {
        private BaseQuavoLixActivity activity;
        private View content;
        private ScreenRate rate;
        private int measuredWidth;
        private int measuredHeight;

        public ContentContainer(BaseQuavoLixActivity activity) {
            super(activity);
            this.activity = activity;
            int bgResId = activity.getBackgroundResource();
            if (bgResId != -1) {
                setBackgroundResource(bgResId);
            } else {
                setBackgroundColor(this.activity.getBackgroundColor());
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // try to get compatible rate
            rate = activity.getCompatRate();

            float displayRate = activity.getScreenRate();
            activity.logDebug("displayRate = " + displayRate + ",compat rate = " + rate);
            // The range check includes both ends; for example, a display at 1.778 with min 1.7 and
            // max 1.8 is measured normally and rate is cleared.
            if (rate == null || rate.contains(displayRate) == true) {
                rate = null;
                // no rate given or display rate already in range, DO NOTHING
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
            int screenHeight = MeasureSpec.getSize(heightMeasureSpec);
            ScaleMode mode = activity.getScaleMode();
            if (mode == null) {
                mode = ScaleMode.FIT;
            }
            float screenRate = activity.getScreenRate();

            // The cast relies on content having been added through setContent, which gives it
            // FrameLayout params.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            // The screen is narrower than the target, so width fills and height is
            // width/currentRate. Example: 1440x1080 with currentRate 1.7778 gives a height of
            // about 810, centered vertically.
            if (screenRate < rate.currentRate) {
                // fit width
                measuredWidth = screenWidth;
                measuredHeight = (int) (measuredWidth / rate.currentRate);
                params.gravity = Gravity.CENTER;
            } else {
                // The screen is wider than the target. FIT fills the height, so 2560x1080 at
                // 1.7778 gives a centered width of about 1920. SCALE_FIT fills the width, so the
                // height becomes about 1440, top-aligned, and extends past the bottom of the
                // screen.
                if (mode == ScaleMode.FIT) {

                    measuredHeight = screenHeight;
                    measuredWidth = (int) (measuredHeight * rate.currentRate);
                    params.gravity = Gravity.CENTER;
                } else if (mode == ScaleMode.SCALE_FIT) {
                    measuredWidth = screenWidth;
                    measuredHeight = (int) (measuredWidth / rate.currentRate);
                    params.gravity = Gravity.TOP;
                }

            }
            content.getLayoutParams().width = measuredWidth;
            content.getLayoutParams().height = measuredHeight;
            // Reassigning the params makes the view request a new layout.
            content.setLayoutParams(content.getLayoutParams());

            activity.logDebug("screen.size = " + screenWidth + "x" + screenHeight);
            activity.logDebug("content.size = " + measuredWidth + "x" + measuredHeight);

            // The child params are updated first, so FrameLayout measures the child at the exact
            // computed size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        public final void setContent(View v) {
            // Setting the same view again does nothing. The old child is removed with
            // removeViewInLayout, and null leaves the container empty.
            if (content == v) {
                return;
            }
            if (content != null) {
                removeViewInLayout(content);
            }
            content = v;
            if (content != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                addView(content, lp);
            }
        }

    }

    /**
     * currentRate is the target width/height ratio, and minRate to maxRate is the band in which no
     * resizing happens.
     */
    protected static class ScreenRate {
        float currentRate;
        float minRate;
        float maxRate;

        public boolean contains(float thisRate) {
            if (thisRate >= minRate && thisRate <= maxRate) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "[ScreenRate :currentRate = " + currentRate + "]";
        }
    }

    /**
     * FIT also selects adjustDensityFit in getResources, and SCALE_FIT selects adjustDensityFill.
     */
    public enum ScaleMode {
        FIT,
        SCALE_FIT
    }

    private ContentContainer scaleContainer = null;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // On key down, the manager sees the event before normal dispatch. On key up, it sees it
        // after dispatch. Any other action first clears the manager's pending focus for this
        // activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            QuavoLixManager.getInstance().onKeyDown(this, event);
            ret = super.dispatchKeyEvent(event);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            ret = super.dispatchKeyEvent(event);
            QuavoLixManager.getInstance().onDirectionKey(BaseQuavoLixActivity.this, event);
        } else {
            QuavoLixManager.getInstance().clearPendingFocus(this);
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

}
