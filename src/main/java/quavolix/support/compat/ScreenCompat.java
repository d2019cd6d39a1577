/*
 * Static helpers that scale DisplayMetrics density against a 1920x1080 design at density 2.0, and
 * that compute a view's position from the window content view's visible top-left corner. The fit
 * variant makes the whole design fit in both directions, while the fill variant fills the width on
 * landscape screens. Both set scaledDensity to density times the user's font scale.
 * getGlobalLocation walks from a view up to android.R.id.content, adding up offsets, and it also
 * traces the chain while QuavoLixManager reports that it is running.
 */
package quavolix.support.compat;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;

import quavolix.common.utils.TaggedLogger;
import quavolix.support.utils.QuavoLixManager;

public final class ScreenCompat {
    private static final TaggedLogger logger = new TaggedLogger(ScreenCompat.class);

    private static void logTrace(String message) {
        // trace output is disabled
    }

    /**
     * Sets density and scaledDensity relative to a 1920x1080 layout.
     */
    public static boolean adjustDensityFit(DisplayMetrics metrics, Configuration configuration) {
        final float targetWidth = 1920;
        final float targetHeight = 1080;
        final float targetDensity = 2.0f;

        float dpiWidth = metrics.widthPixels;
        float dpiHeight = metrics.heightPixels;

        float scaleWidth, scaleHeight;
        float densityTo = 0.0f;
        boolean scaled = false;

        // Takes the smaller of the two axis scales so the design fits. Example: 2560x1080 gives
        // scales 1.333 and 1.0, so density is 2.0. The return value is a float equality check: in
        // landscape it is true when the width scale is the smaller one, and in portrait it is true
        // when it is not.
        if (dpiWidth > dpiHeight) {
            // horizontal screen
            scaleWidth = dpiWidth / targetWidth;
            scaleHeight = dpiHeight / targetHeight;
            densityTo = Math.min(scaleWidth, scaleHeight) * targetDensity;
            scaled = (scaleWidth == densityTo / targetDensity);
        } else {
            // In portrait, the height is compared against 1920 and the width against 1080.
            // Example: 1080x1920 gives scales 1 and 1, so density is 2.0.
            scaleWidth = dpiHeight / targetWidth;
            scaleHeight = dpiWidth / targetHeight;
            densityTo = Math.min(scaleWidth, scaleHeight) * targetDensity;
            scaled = (scaleWidth != densityTo / targetDensity);
        }

        metrics.density = densityTo;
        // sp-based text scales by the same factor, multiplied by the configuration's fontScale.
        metrics.scaledDensity = metrics.density * configuration.fontScale;

        return scaled;
    }

    /**
     * Sets density and scaledDensity relative to a 1920x1080 layout, filling the width on a horizontal screen.
     */
    public static boolean adjustDensityFill(DisplayMetrics metrics, Configuration configuration) {
        final float targetWidth = 1920;
        final float targetHeight = 1080;
        final float targetDensity = 2.0f;

        float dpiWidth = metrics.widthPixels;
        float dpiHeight = metrics.heightPixels;

        float scaleWidth, scaleHeight;
        float densityTo = 0.0f;

        boolean densitySame = false;

        // Landscape always scales by width, so the screen is 960 dp wide. Example: 2560x1080 gives
        // density 2.667, and 2560/2.667 = 960.
        if (dpiWidth > dpiHeight) {
            scaleWidth = dpiWidth / targetWidth;
            densityTo = scaleWidth * targetDensity;
            densitySame = true;
        } else {
            // Portrait follows the same min-of-scales rule as adjustDensityFit.
            scaleWidth = dpiHeight / targetWidth;
            scaleHeight = dpiWidth / targetHeight;
            densityTo = Math.min(scaleWidth, scaleHeight) * targetDensity;
            densitySame = (scaleWidth != densityTo / targetDensity);
        }

        metrics.density = densityTo;
        metrics.scaledDensity = metrics.density * configuration.fontScale;

        return densitySame;
    }


    /**
     * Overwrites point. v must sit under the android.R.id.content view, because the loop climbs
     * through View parents until it reaches that view.
     */
    public static void getGlobalLocation(View v, Point point) {
        point.x = 0;
        point.y = 0;

        View realRoot = v.getRootView();
        View root = realRoot.findViewById(android.R.id.content);

        // Tracing runs only while QuavoLixManager reports running and walks parents up to the first
        // non-View parent.
        boolean inTrace = QuavoLixManager.getInstance().isRunning();
        if (inTrace) {
            // A call off the main thread is only logged.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                logTrace("------->>> wrong thread!  = " + Thread.currentThread().getName());
            }
            logTrace("view = " + v);
            logTrace("realRoot = " + realRoot);
            logTrace("root = " + root);
            {
                logTrace("START [pre] getGlobalVisibleLocation get view stack:");
                View view = v;
                while (view != null) {
                    logTrace("   v = " + view);
                    ViewParent vp = view.getParent();
                    logTrace("   vp = " + vp);
                    // The climb stops at the first parent that is not a View, which is the top of
                    // the hierarchy.
                    if (vp == null || !(vp instanceof View)) {
                        view = null;
                    } else {
                        view = (View) vp;
                    }
                }
                // isAttachedToWindow requires API level 19 or higher.
                if (Build.VERSION.SDK_INT >= 19) {
                    logTrace("END [pre] getGlobalVisibleLocation get view stack" + " isAttachedToWindow = "
                            + v.isAttachedToWindow() + ", root = " + v.getRootView() + ",view = " + v);
                } else {
                    logTrace("END [pre] getGlobalVisibleLocation get view stack" + "root = " + v.getRootView()
                            + ",view = " + v);
                }
            }
        }

        Rect rect = new Rect();
        // Seeds point with the content view's visible top-left corner in window coordinates.
        root.getGlobalVisibleRect(rect);
        point.x = rect.left;
        point.y = rect.top;
        inTrace = QuavoLixManager.getInstance().isRunning();
        if (inTrace) {
            logTrace("START [after] getGlobalVisibleLocation get view stack:");
        }
        // Starts from the content view's visible top-left and adds each level's left/top plus
        // translation minus its parent's scroll. Example: v at left 100 in a parent at left 50 with scrollX 20
        // adds 130.
        while (v != root) {
            logTrace("   " + v);

            point.x += (v.getLeft() + v.getTranslationX() - ((View) v.getParent()).getScrollX());
            point.y += (v.getTop() + v.getTranslationY() - ((View) v.getParent()).getScrollY());

            v = (View) v.getParent();
        }
        if (inTrace) {
            logTrace("START [after] getGlobalVisibleLocation get view stack");
        }

    }

}
