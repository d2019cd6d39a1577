/*
 * Shows toast views one at a time inside the content FrameLayout of the most recently resumed
 * activity, with optional fade and slide animations driven by the ViewAnimator superclass. A
 * static queue holds pending toasts and changes state through a main-thread handler. showNext
 * attaches the next toast that finds a container, and that toast's first layout starts either its
 * entry animation or a display timer. The end of the entry animation starts the exit, the end of
 * the exit schedules the next toast, and a cancel posts a removal. install must run first so that
 * resumed activities are tracked.
 */
package quavolix.common.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import quavolix.common.utils.ActivityCallbacks;
import quavolix.common.utils.ViewAnimator;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Toast2 is an advanced toast that could be async and customized behaviours and UI like showing,
 * disappearing with android propertied animations, when the UI disappears, cancel or not, etc.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public class Toast2 extends ViewAnimator implements View.OnLayoutChangeListener {
    private static Application application;
    private static ToastLogger logger;
    private static final ToastQueue queue = new ToastQueue();
    // Written by the queue on the main thread and volatile so isShowing can read it from other
    // threads.
    private static volatile boolean showing = false;
    private static final ActivityTracker activityTracker = new ActivityTracker();


    private CharSequence message;
    private int gravity;
    private int offset;
    private FrameLayout.LayoutParams layoutParams;
    private ViewFactory viewFactory;

    private View view;
    private FrameLayout container;
    private Activity activity;

    /* state tracking */
    private boolean fade, slide;
    private int animDuration;
    // Set by the first layout change after attaching, so later layout passes do not restart the
    // animation; cleared in cancelAndRemove.
    private boolean laidOut;
    // True while the toast is shown or entering, so the next animation end starts the exit; false
    // once the exit runs, so its end advances the queue.
    private boolean fadingOut;


    /**
     * Must be installed before using, it will register activities lifecycle callback to track
     * current top level activity.
     *
     * @param app the application whose activities are tracked
     */
    public static void install(Application app) {
        if (app == null) return;

        application = app;
        app.registerActivityLifecycleCallbacks(activityTracker);
    }

    /**
     * Implement the factory to makes it easy to compose the view.
     */
    @SuppressWarnings("unused")
    public abstract static class ViewFactory {
        public Application getApplication() {
            return application;
        }

        /**
         * Returns null when no activity has resumed yet or the last resumed one has been
         * collected.
         */
        public final FrameLayout getContainer() {
            WeakReference<Activity> ref = activityTracker.activityRef;
            if (ref == null) {
                return null;
            }
            Activity activity = ref.get();
            if (activity == null) {
                return null;
            }
            return activity.findViewById(android.R.id.content);
        }

        /**
         * The previous view is handed back as convertView so the factory can reuse it.
         */
        private View createView(Toast2 toast, View convertView, FrameLayout parent) {
            Application app = getApplication();
            return buildView(app, toast, convertView, parent);
        }

        protected abstract View buildView(Context app, Toast2 toast, View convertView,
                FrameLayout parent);
    }

    public interface ToastLogger {
        void write(String message);
    }

    // Stores the container even when it is null and returns null in that case. showNext then drops
    // this toast from the queue without showing it.
    private View attachView() {
        FrameLayout container = viewFactory.getContainer();
        this.container = container;
        if (container == null) {
            return null;
        }
        return view = viewFactory.createView(this, view, container);
    }

    // Putting the view back at percent 1 leaves translation 0 and alpha 1, so a reused view does
    // not start hidden or offset.
    private void detachView() {
        if (container != null && view != null) {
            container.removeView(view);
            container = null;
        }
        if (view != null) {
            onAnimationUpdate(1);
        }
    }

    private void addViewToContainer() {
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        if (lp == null) lp = layoutParams;
        if (view.getParent() != container) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeViewInLayout(view);
            }
        }
        view.removeOnLayoutChangeListener(this);
        view.addOnLayoutChangeListener(this);
        container.addView(view, lp);

        // Until the first layout, the view is pushed far off screen and made transparent. This
        // keeps it from being seen at rest before onLayoutChange starts the entry animation.
        if (slide) {
            view.setTranslationY(Integer.MAX_VALUE);
        }
        if (fade) {
            view.setAlpha(0);
        }
    }

    private static class ActivityTracker extends ActivityCallbacks {
        private WeakReference<Activity> activityRef;

        /**
         * Only resumes are recorded, so the reference keeps the last resumed activity even after
         * it pauses.
         */
        @Override public void onActivityResumed(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    private void showNow() {
        // activityRef is set here because attachView finds a container only when a resumed
        // activity is recorded; isNeedEnd compares against this captured activity.
        activity = activityTracker.activityRef.get();

        stopAnimation();
        fadingOut = true;

        addViewToContainer();
    }

    private void animateIn() {
        fadingOut = true;
        onAnimationUpdate(0);
        start(view, 0, 1, animDuration);
    }

    private void animateOut() {
        fadingOut = false;
        start(view, 1, 0, animDuration, offset);
    }

    @Override protected void onAnimationEnd() {
        if (fadingOut) {
            animateOut();
        }
        else {
            queue.scheduleNext(0);
        }
    }

    @Override protected boolean isNeedEnd() {
        // Ends the animation when no activity was captured or another activity has resumed since
        // the toast was shown.
        if (activity == null) return true;
        Activity topActivity = activityTracker.activityRef.get();
        return activity != topActivity;
    }

    @Override protected void onAnimationUpdate(float percent) {
        if (slide) {
            int slideOffset = 0;
            // Example with TOP gravity, height 100 and top margin 20: percent 0 gives -120, 0.5
            // gives -60 and 1 gives 0. BOTTOM gravity uses the bottom margin and a positive
            // offset, and vertical centering gives 0.
            int my = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (my != 0) {
                if ((my & Gravity.TOP) == Gravity.TOP) {
                    slideOffset = -(view.getHeight() + layoutParams.topMargin);
                }
                else if ((my & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    slideOffset = view.getHeight() + layoutParams.bottomMargin;
                }
            }
            view.setTranslationY(slideOffset * (1 - percent));
        }
        if (fade) {
            view.setAlpha(percent);
        }
        log("onAnimationUpdate " + percent);
    }

    @Override protected void onCancel() {
        System.out.println("oncancel!!");
        stopAnimation();

        // Posted instead of removed here, so the queue is changed on the main thread where its
        // handler runs.
        queue.requestRemoval(this);
    }

    private void cancelAndRemove() {
        stopAnimation();
        detachView();

        // Clearing laidOut lets the next showing's first layout start the animation again.
        laidOut = false;
        activity = null;
    }

    private int getDisplayDuration() {
        // Used when there is no animation, e.g. animDuration 300 and offset 2000 give 600 + 2000 =
        // 2600 ms.
        return (animDuration << 1) + offset;
    }

    private static void log(String msg) {
        ToastLogger current = logger;
        if (current != null) {
            current.write(msg);
        }
    }

    public static boolean isShowing() {
        return showing;
    }

    public final boolean hasAnimation() {
        // Needs both an effect and a positive duration; fade with duration 0 shows the toast
        // without animating.
        return (fade || slide) && animDuration > 0;
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {

        if (!laidOut) {
            laidOut = true;

            if (hasAnimation()) {
                animateIn();
            }
            else {
                // Without animation the toast stays for getDisplayDuration, then the queue moves
                // on.
                queue.scheduleNext(getDisplayDuration());
            }
        }
    }

    @Override
    public String toString() {
        return "[Toast: msg = " + message + "]";
    }

    /** Message codes handled by the queue's main-thread handler. */
    private static final class MessageType {
        static final int ENQUEUE = 1;
        static final int REMOVE_TOAST = 2;
        static final int SCHEDULE_NEXT = 4;
    }

    private static final class ToastQueue {
        private List<Toast2> pending = new LinkedList<>();
        private Toast2 current = null;
        /**
         * dispatchMessage is overridden, so every message goes through this switch, and a message
         * with a null obj is dropped.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case MessageType.ENQUEUE: {
                        Toast2 toast = (Toast2) msg.obj;
                        if (toast == null) {
                            return;
                        }
                        enqueue(toast);
                        break;
                    }
                    case MessageType.REMOVE_TOAST: {
                        Toast2 toast = (Toast2) msg.obj;
                        if (toast == null) {
                            return;
                        }
                        removeToast(toast);
                        break;
                    }
                    case MessageType.SCHEDULE_NEXT: {
                        showNext();
                        break;
                    }
                }
            }
        };

        /**
         * A pending toast is just dropped, while the shown toast is torn down and the next pending
         * one shown.
         */
        private void removeToast(Toast2 toast) {
            pending.remove(toast);
            toast.cancelAndRemove();
            if (current == toast) {
                current = null;
                showing = false;
                showNext();
            }
        }

        private void showNext() {
            showing = false;

            // Clears any queued advance so a timer set for the previous toast cannot cut this one
            // short.
            handler.removeMessages(MessageType.SCHEDULE_NEXT);
            if (current != null) {
                current.cancelAndRemove();
                current = null;
            }

            while (pending.size() > 0) {
                Toast2 toast = pending.remove(0);
                if (toast.attachView() != null) {
                    current = toast;
                    break;
                }
            }

            if (current != null) {
                showing = true;
                current.showNow();
            }
        }

        private void enqueue(Toast2 toast) {
            if (toast == null) return;
            // A toast already pending is not added twice, and an idle queue starts showing at
            // once.
            if (pending.contains(toast)) return;

            pending.add(toast);
            if (current == null) {
                showNext();
            }
        }

        public void requestRemoval(Toast2 toast) {
            if (toast == null) return;
            Message.obtain(handler, MessageType.REMOVE_TOAST, toast).sendToTarget();
        }

        public void scheduleNext(long delay) {
            handler.removeMessages(MessageType.SCHEDULE_NEXT);
            // Replaces any earlier scheduled advance, so only the latest delay counts; delay 0
            // advances on the next handler turn.
            handler.sendEmptyMessageDelayed(MessageType.SCHEDULE_NEXT, delay);
        }
    }
}
