/*
 * Draws a floating ShadowView over the currently selected FocusLayout in each window and shakes it
 * when a D-pad press leaves that same layout selected. FocusLayouts call addFocusLayout and
 * removeFocusLayout, and attachLayout finds or creates one FocusTracker per root view. Each
 * tracker adds the shadow to a container and keeps it hidden, shown, aligned and scaled on every
 * pre-draw, and drops it when global focus moves elsewhere. Key handling has two phases: onKeyDown
 * records the current layout as pending, then onDirectionKey shakes the shadow along the key's
 * axis if that layout is still the tracker's current one. Activity lifecycle callbacks are
 * registered once and mark trackers of destroyed activities for removal.
 */
package quavolix.support.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import android.animation.ObjectAnimator;
import android.util.FloatProperty;

import quavolix.common.utils.ActivityCallbacks;
import quavolix.common.utils.TaggedLogger;
import quavolix.common.utils.ViewUtils;
import quavolix.support.AppAttrs;
import quavolix.support.widget.FocusLayout;
import quavolix.support.widget.ShadowView;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton: the private constructor and INSTANCE make every field below shared by all callers in
 * the process.
 */
public final class QuavoLixManager {

    private static final QuavoLixManager INSTANCE = new QuavoLixManager();
    private static final TaggedLogger LOG = new TaggedLogger(QuavoLixManager.class).addTag("tvdev").setEnabled(false);

    /**
     * Keys are root views held strongly, while each tracker holds its root only weakly; stale
     * entries are pruned by removeDetachedStates at the start of each synchronized lookup.
     */
    private androidx.collection.ArrayMap<View, FocusTracker> states = new androidx.collection.ArrayMap<View, FocusTracker>();
    private boolean enabled = true;
    private ActivityWatcher lifecycleCallbacks = new ActivityWatcher();
    /**
     * getAndSet makes registration happen once per process, whichever public entry point runs
     * first.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    private boolean focusEnabled = true;
    /**
     * Read by trackers in onPreDraw; while true, a shadow hidden for an invisible layout is not
     * shown again.
     */
    private boolean shadowHidden = false;
    private boolean running = false;

    private int threshold = 50;
    private int flags = 0;

    /**
     * who must yield an Application from getApplicationContext because of the cast; unregistering
     * first keeps the watcher from being added twice.
     */
    public void registerCallbacks(Context who) {

        if (!registered.getAndSet(true)) {

            Application application = (Application) who.getApplicationContext();
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Focus effects need both this flag and the global enabled switch.
     */
    public boolean isFocusEnabled() {
        return focusEnabled && isEnabled();
    }

    public enum VIBRATE_DIR {
        VIBRATE_DIR_HORIZONTAL,
        VIBRATE_DIR_VERTICAL,
    }

    private QuavoLixManager() {
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * Acts as its own animated property: the ObjectAnimator calls setValue on this object, which
     * writes the value into the target view's translation on the chosen axis.
     */
    private static class VibrateAnimator extends FloatProperty<VibrateAnimator> {
        private boolean horizontal;
        private float offset;
        private AccelerateInterpolator interpolator = new AccelerateInterpolator();
        private ObjectAnimator animator = null;
        private View lastTarget;
        private View view;
        private FocusTracker owner;

        public VibrateAnimator(FocusTracker owner) {
            super("Vibrate");
            this.owner = owner;
        }

        /**
         * Falls back to the owner's current shadow, so the target changes when the tracker
         * replaces its shadow.
         */
        private View getTargetView() {
            return view != null ? view : owner.shadow;
        }

        private int getDistance() {
            return owner != null ? owner.vibrateDistance : 20;
        }

        /**
         * With offset 0 and distance 10 the keyframes run 0, -10, 0, 10, 0, -5, 0, 5, 0, -5, 0, 5,
         * 0 over 500 ms, ending back at the start offset; distance >> 1 truncates, so 11 gives 5.
         */
        public void start3(boolean horizontal, float offset) {
            this.horizontal = horizontal;
            this.offset = offset;
            // 先停止之前的动画
            ObjectAnimator animator = createAnimator();
            // 再启动新动画。
            int distance = getDistance();
            animator.setFloatValues(new float[]{
                    offset,
                    offset - distance,
                    offset,
                    offset + distance,
                    offset,
                    offset - (distance >> 1),
                    offset,
                    offset + (distance >> 1),
                    offset,
                    offset - (distance >> 1),
                    offset,
                    offset + (distance >> 1),
                    offset,
            });
            animator.start();

            // Records which view the shake began on; setValue ignores frames once the target
            // differs, so a replaced shadow is never moved by an old shake.
            lastTarget = getTargetView();
        }

        /**
         * Cancelling first puts any running shake back at its offset before a fresh animator with
         * a fixed 500 ms duration replaces it.
         */
        private ObjectAnimator createAnimator() {
            cancel();
            animator = new ObjectAnimator();
            animator.setDuration(500L);
            animator.setTarget((Object) this);
            animator.setProperty(this);
            animator.setInterpolator(interpolator);
            return animator;
        }

        /**
         * The offset is written back while lastTarget is still set, because setValue's guard would
         * block the reset once lastTarget is cleared; an interrupted shake therefore never leaves
         * the view displaced.
         */
        public void cancel() {
            if (animator != null) {
                animator.cancel();
                setValue(this, offset);
                animator = null;
            }
            lastTarget = null;
        }

        @Override
        public void setValue(VibrateAnimator vibrateAnimator, float v) {
            if (getTargetView() != null && getTargetView() == lastTarget) {
                if (horizontal) {
                    getTargetView().setTranslationX(v);
                } else {
                    getTargetView().setTranslationY(v);
                }
            }
        }

        @Override
        public Float get(VibrateAnimator vibrateAnimator) {
            // Every start passes thirteen explicit keyframes, so no start value is read through
            // this getter.
            return null;
        }
    }

    /**
     * Per-root focus state. As a Handler it runs message 1, which aligns or scales the shadow and
     * is called directly through dispatchMessage, and message 2, which removes a discarded shadow
     * from its parent on a later looper turn.
     */
    private static class FocusTracker extends Handler implements
            ViewTreeObserver.OnGlobalFocusChangeListener,
            ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {

        private boolean needsAnimation = false;
        private boolean destroyed = false;
        private WeakReference<View> viewRef;
        private ShadowView shadow;
        private ViewGroup.LayoutParams shadowParams = new ViewGroup.LayoutParams(0, 0);
        private FocusLayout focusLayout;
        private FocusLayout pendingFocus;
        private VibrateAnimator vibrator = new VibrateAnimator(this);
        private boolean enabledByStyle = true;
        private int vibrateDistance = 10;
        private int vibrateDuration = 500;
        private boolean shadowVisible = true;
        private boolean attached = true;

        /**
         * Each listener is removed before it is added so that registering twice cannot duplicate
         * callbacks. The FocusVibrate style values are read from the view's theme, and
         * non-positive distance or duration values fall back to 10 and 500.
         */
        public FocusTracker(View view) {
            viewRef = new WeakReference<>(view);
            ViewTreeObserver observer = view.getViewTreeObserver();
            view.removeOnAttachStateChangeListener(this);
            view.addOnAttachStateChangeListener(this);
            observer.removeOnPreDrawListener(this);
            observer.addOnPreDrawListener(this);
            observer.removeOnGlobalFocusChangeListener(this);
            observer.addOnGlobalFocusChangeListener(this);
            // read style for vibrate
            TypedArray attributes = view.getContext().getTheme().obtainStyledAttributes(AppAttrs.Styleable.FocusVibrate);
            enabledByStyle = attributes.getBoolean(AppAttrs.Styleable.FocusVibrate_enabled, true);
            vibrateDistance = attributes.getDimensionPixelSize(AppAttrs.Styleable.FocusVibrate_distance, 10);
            vibrateDuration = attributes.getInt(AppAttrs.Styleable.FocusVibrate_duration, 500);
            attributes.recycle();
            if (vibrateDistance <= 0) {
                vibrateDistance = 10;
            }

            if (vibrateDuration <= 0) {
                vibrateDuration = 500;
            }
        }

        /**
         * The flag is kept so that addShadow can apply it again to a shadow created later.
         */
        public void setShadowVisible(boolean visible) {
            shadowVisible = visible;
            ViewUtils.setVisibilityIfChanged(shadow, visible ? View.VISIBLE : View.INVISIBLE);
        }

        public void cancelVibration() {
            vibrator.cancel();
        }

        private void markDestroyed() {
            this.destroyed = true;
        }

        private boolean canShowFocus() {
            return enabledByStyle && INSTANCE.isFocusEnabled();
        }

        /**
         * Skipped when focus effects are off, which leaves nothing pending, so the following
         * direction key cannot shake.
         */
        public void saveFocusTarget() {
            if (!canShowFocus()) {
                return;
            }
            pendingFocus = focusLayout;
        }

        /**
         * Shakes only if the layout current at key-down is still current and a shadow exists. For
         * example, UP pressed on layout A with focus staying on A gives a vertical shake.
         * pendingFocus is cleared either way, so one key-down yields at most one shake.
         */
        public void onKey(int key) {
            // what if key be pressed in another view now?
            if (pendingFocus != null) {
                if (focusLayout == pendingFocus && shadow != null) {
                    switch (key) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            vibrate(VIBRATE_DIR.VIBRATE_DIR_VERTICAL);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            vibrate(VIBRATE_DIR.VIBRATE_DIR_HORIZONTAL);
                            break;
                    }
                }
                pendingFocus = null;
            }
        }

        /**
         * Starts from the shadow's present translation on that axis, so the shake oscillates
         * around where the shadow already sits.
         */
        private void vibrate(VIBRATE_DIR dir) {
            vibrator.cancel();
            if (shadow != null) {
                switch (dir) {
                    case VIBRATE_DIR_HORIZONTAL:
                        vibrator.start3(true, shadow.getTranslationX());
                        break;
                    case VIBRATE_DIR_VERTICAL:
                        vibrator.start3(false, shadow.getTranslationY());
                        break;
                }
            }
        }

        public boolean hasPendingFocus() {
            return pendingFocus != null;
        }

        public void clearPendingFocus() {
            pendingFocus = null;
        }

        public Activity getActivity() {
            View view = viewRef.get();
            if (view != null && Activity.class.isInstance(view.getContext())) {
                return (Activity) view.getContext();
            }
            return null;
        }

        public View getView() {
            return viewRef.get();
        }

        public boolean isViewAlive() {
            return attached && getView() != null;
        }

        /**
         * Like the negation of isViewAlive, but also true once the owning activity has been marked
         * destroyed.
         */
        public boolean canRemove() {
            if (destroyed) {
                return true;
            } else {
                return !(attached && getView() != null);
            }
        }

        /**
         * The container id is read from focusLayout rather than from, and every caller passes
         * focusLayout. Falls back to the window content view, and returns null if neither is
         * found, in which case addShadow adds nothing.
         */
        private ViewGroup findFocusContainer(FocusLayout from) {
            View root = from.getRootView();
            ViewGroup parentView = null;
            FocusLayout.FocusParams focusParams = focusLayout.getFocusParams();
            if (focusParams.focusContainerId != View.NO_ID) {
                parentView = (ViewGroup) root.findViewById(focusParams.focusContainerId);
            }
            if (parentView == null) {
                parentView = (ViewGroup) root.findViewById(android.R.id.content);
            }
            return parentView;
        }

        /**
         * The field is cleared at once so that addShadow can create a replacement immediately,
         * while message 2 removes the old view from its parent later.
         */
        private void removeShadow() {
            if (shadow != null) {
                Message message = Message.obtain(this);
                message.what = 2;
                message.obj = shadow;
                shadow.resetTarget();
                message.sendToTarget();
                shadow = null;
            }
        }

        /**
         * The new shadow is added with 0x0 params and then sized from its target. needsAnimation
         * makes the next message 1 apply the scale once.
         */
        private void addShadow() {
            removeShadow();
            ViewGroup parentView = findFocusContainer(focusLayout);
            if (parentView != null) {
                shadow = new ShadowView(focusLayout.getContext());
                FocusLayout.FocusParams focusParams = focusLayout.getFocusParams();
                if (focusParams.focusDrawableId != View.NO_ID) {
                    shadow.setBackgroundResource(focusParams.focusDrawableId);
                }

                shadow.setShadowTarget(focusLayout);
                shadow.refreshTarget();
                parentView.addView(shadow, shadowParams);
                shadow.syncSizeToLayout();
                shadow.requestLayout();
                needsAnimation = true;
                // in case the shadowVisible is changed before attachFocusLayout
                setShadowVisible(shadowVisible);
            }
        }

        private boolean shouldAnimate() {
            // Type 0 means no animation, and a nonzero type still jumps straight to its final
            // state when the manager is globally disabled.
            return focusLayout.getFocusParams().animationType != 0 && INSTANCE.isEnabled();
        }

        /**
         * Runs handleMessage synchronously on the current thread instead of queueing the message.
         */
        private void dispatchMessage(int what) {
            Message message = Message.obtain();
            message.what = what;
            handleMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Once the scale has been applied, later redraws only realign the stub with the
                // target. The instant-scale branch runs only for type 1 when the manager is
                // globally disabled, because shouldAnimate is already false for type 0.
                case 1: {
                    if (focusLayout == null) {
                        return;
                    }
                    if (!needsAnimation) {
                        shadow.alignStubToTarget();
                        return;
                    }
                    FocusLayout.FocusParams focusParams = focusLayout.getFocusParams();
                    if (shouldAnimate()) {
                        if (focusParams.animationType == 1) {
                            shadow.animate()
                                    .scaleX(focusParams.scaleValue)
                                    .scaleY(focusParams.scaleValue)
                                    .setDuration(focusParams.animationTime)
                                    .start();
                        }
                    } else {
                        if (focusParams.animationType == 1) {
                            shadow.setScaleX(focusParams.scaleValue);
                            shadow.setScaleY(focusParams.scaleValue);
                        }
                    }
                    // Clearing the flag means the scale is applied once per new shadow, not once
                    // per frame.
                    needsAnimation = false;
                    break;
                }
                case 2: {
                    // obj is a shadow queued by removeShadow.
                    View view = (View) msg.obj;
                    ViewUtils.removeFromParent(view);
                    break;
                }
            }
        }

        /**
         * Walks from who up through its parents, stopping below the root, and returns true if any
         * of them is marked dirty. Every parent below the root is cast to View.
         */
        private boolean hasDirtyChild(View who) {
            if (who == null) {
                return false;
            }
            View top = who.getRootView();
            View next = who;
            while (next != top && null != next) {
                if (next.isDirty()) {
                    return true;
                }
                ViewParent parent = next.getParent();
                if (parent == top) {
                    break;
                }
                next = (View) parent;
            }
            return false;
        }

        /**
         * True only if who and every View ancestor are VISIBLE; the walk ends at the first parent
         * that is not a View.
         */
        private boolean isVisibleChain(View who) {
            while (who != null) {
                if (who.getVisibility() != View.VISIBLE) {
                    return false;
                }
                if (who.getParent() instanceof View) {
                    who = (View) who.getParent();
                } else {
                    who = null;
                }
            }
            return true;
        }

        @Override
        public boolean onPreDraw() {
            LOG.log("onPreDraw");
            if (focusLayout != null) {
                if (!isVisibleChain(focusLayout)) {
                    if (shadow.getVisibility() != View.INVISIBLE) {
                        shadow.setVisibility(View.INVISIBLE);
                        shadow.invalidate();
                    }
                    return true;
                } else if (shadow.getVisibility() != View.VISIBLE) {
                    if (!INSTANCE.shadowHidden) {
                        shadow.setVisibility(View.VISIBLE);
                        shadow.invalidate();
                    }
                }
                if (hasDirtyChild(focusLayout.getWarpperedView())) {
                    cancelVibration();
                    shadow.invalidate();
                    dispatchMessage(1);
                }
            }
            return true;
        }

        private void attachFocusLayout(FocusLayout whom) {
            // Same layout is a no-op; otherwise the old layout's shadow is removed before one is
            // built for the new layout.
            if (focusLayout != whom) {
                detachFocusLayout(focusLayout);
                focusLayout = whom;
                if (whom != null) {
                    addShadow();
                }
            }
        }

        private void detachFocusLayout(FocusLayout whom) {
            // Acts only when whom is the current layout. If layout B replaced A, a late detach of
            // A leaves B's shadow alone.
            if (focusLayout == whom) {
                if (focusLayout != null) {
                    removeShadow();
                }
                focusLayout = null;
            }
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (focusLayout == null) {
                return;
            }
            if (ViewGroup.class.isInstance(newFocus)) {
                boolean contains = containsView(newFocus, focusLayout);
                if (!contains) {
                    detachFocusLayout(focusLayout);
                    return;
                }
            } else {

                if (newFocus != focusLayout) {
                    detachFocusLayout(focusLayout);
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            attached = true;
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            attached = false;
        }
    }

    /**
     * Breadth-first search over the whole subtree of root, so the cost grows with the subtree
     * size.
     */
    private static boolean containsView(View root, View target) {
        if (root == null) {
            return false;
        }
        Queue<View> walker = new LinkedList<View>();
        walker.add(root);
        while (walker.size() > 0) {
            View view = walker.remove();
            if (view == target) {
                return true;
            }
            if (ViewGroup.class.isInstance(view)) {
                ViewGroup parent = (ViewGroup) view;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    walker.add(parent.getChildAt(i));
                }
            }
        }

        return false;
    }

    /**
     * Drops trackers whose root is detached or collected; a tracker that is only marked destroyed
     * is removed later through canRemove in detachLayout.
     */
    private void removeDetachedStates() {
        Iterator<Map.Entry<View, FocusTracker>> iter = states.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<View, FocusTracker> entry = iter.next();
            if (!entry.getValue().isViewAlive()) {
                iter.remove();
            }
        }
    }

    public static QuavoLixManager getInstance() {
        return INSTANCE;
    }

    /**
     * Marks at most one tracker per destroyed activity, the first whose root view's context is
     * that activity.
     */
    private class ActivityWatcher extends ActivityCallbacks {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            Collection<FocusTracker> values = states.values();
            for (FocusTracker tracker : values) {
                if (tracker.getActivity() == activity) {
                    tracker.markDestroyed();
                    break;
                }
            }
        }
    }

    /**
     * Pruning happens even when who is null.
     */
    synchronized private FocusTracker getState(View who) {
        removeDetachedStates();
        if (who == null) {
            return null;
        }
        return states.get(who);
    }

    private synchronized FocusTracker getStateOf(Activity activity) {
        // The window's decor view is the key, matching the root that attachLayout stores for
        // layouts inside that activity's window.
        return getState(activity.getWindow().getDecorView());
    }

    /**
     * A tracker is created lazily the first time a layout under a given root is attached.
     */
    synchronized private void attachLayout(FocusLayout layout) {
        removeDetachedStates();
        View root = layout.getRootView();
        if (root == null) {
            return;
        }
        FocusTracker state = states.get(root);
        if (state == null) {
            state = new FocusTracker(root);
            states.put(root, state);
        }
        state.attachFocusLayout(layout);
    }

    synchronized private void detachLayout(FocusLayout layout) {
        removeDetachedStates();
        View root = layout.getRootView();
        if (root == null) {
            return;
        }
        FocusTracker state = states.get(root);
        if (state != null) {
            // The pending key-down target is dropped so that the next direction key cannot shake a
            // layout that has gone.
            state.clearPendingFocus();
            if (state.canRemove()) {
                states.remove(root);
            } else {
                state.detachFocusLayout(layout);
            }
        }
    }

    /**
     * Marks the layout selected before the tracker builds its shadow.
     */
    public void addFocusLayout(FocusLayout layout) {
        registerCallbacks(layout.getContext());
        layout.setSelected(true);
        attachLayout(layout);
    }

    public void removeFocusLayout(FocusLayout layout) {

        registerCallbacks(layout.getContext());
        layout.setSelected(false);
        detachLayout(layout);
    }

    /**
     * Phase one: D-pad keys record the current layout as pending, and other keys change nothing.
     */
    public void onKeyDown(Activity activity, KeyEvent event) {
        registerCallbacks(activity);
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                FocusTracker focusTracker = getStateOf(activity);
                if (focusTracker != null) {
                    focusTracker.saveFocusTarget();
                }
                break;
        }

    }

    /**
     * Phase two: the tracker is asked to shake only when phase one left a pending target.
     */
    public void onDirectionKey(Activity activity, KeyEvent event) {
        registerCallbacks(activity);
        int key = event.getKeyCode();
        switch (key) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                FocusTracker tracker = getStateOf(activity);
                if (tracker != null && tracker.hasPendingFocus()) {
                    tracker.onKey(key);
                }
                break;
        }
    }

    /**
     * Cancels a pending target so the next direction key produces no shake.
     */
    public void clearPendingFocus(Activity activity) {
        registerCallbacks(activity);
        FocusTracker tracker = getStateOf(activity);
        if (tracker != null && tracker.hasPendingFocus()) {
            tracker.clearPendingFocus();
        }
    }
}
