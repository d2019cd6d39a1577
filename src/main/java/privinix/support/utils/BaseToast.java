/*
 * In-app toasts drawn as views inside the content FrameLayout of the most recently resumed
 * activity, shown one at a time. A builder subclass supplies the view, obtain() creates a toast,
 * and show() posts it to one static manager whose main-looper Handler owns the queue and the
 * current toast. When the attached view gets its first layout, the toast runs a show animation and
 * then a dismiss animation that is also given the display time, and the end of the dismiss asks
 * the manager for the next toast. Without animation, the next toast is scheduled after the total
 * time instead. init(Application) must run first, because it enables builders and lets the resumed
 * activity be tracked.
 */
package privinix.support.utils;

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

import com.lordaren.lib_log.LogManager;

import quavolix.common.utils.ActivityCallbacks;
import quavolix.common.utils.ViewAnimator;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class BaseToast extends ViewAnimator implements View.OnLayoutChangeListener {
    private static final TipToastManager MANAGER = new TipToastManager();

    public static void init(Application app) {
        if (app == null) {
            return;
        }
        BaseToast.sApplication = app;
        // This registration is what keeps ADAPTER.weakResumeActivity up to date. findContentLayout
        // returns null until an activity has resumed.
        BaseToast.sApplication.registerActivityLifecycleCallbacks(ADAPTER);
    }

    private static Application sApplication;

    public static Context getGlobalContext() {
        return sApplication;
    }

    private static final int CMD_ADD_TOAST = 1;

    private static final int CMD_CANCEL_TOAST = 2;

    private static final int CMD_SHOW_NEXT_TOAST = 4;

    /**
     * LENGTH_LONG (0) and LENGTH_SHORT (-1) are markers that updateParams maps to 3000 and 2000
     * ms. Any other duration is taken as milliseconds.
     */
    public static final int LENGTH_LONG = 0;

    public static final int LENGTH_SHORT = -1;

    private static final int SHORT_DURATION_MS = 2000;

    private static final int LONG_DURATION_MS = 3000;

    private static final int ANIMATION_DURATION = 300;

    public static boolean isHasToastShowing() {
        return sIsHasToastShowing;
    }

    /**
     * The field is volatile because isHasToastShowing may be called from any thread, while only
     * the main-looper handler writes it.
     */
    private static volatile boolean sIsHasToastShowing = false;

    private static final ActivityLifecycleCallbacksAdapterImpl ADAPTER = new ActivityLifecycleCallbacksAdapterImpl();

    private BaseTipToastBuilder mBuilder;

    private int mToastTime = SHORT_DURATION_MS;

    private FrameLayout mContentFrameLayout = null;

    private int mAnimationTime = ANIMATION_DURATION;

    private FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private int mGravity;

    private boolean mFade = true;

    private boolean mFling = false;

    private boolean mIsShow = false;

    private CharSequence mMessage = null;

    private View mView;

    /**
     * This flag is true during the show phase and false during the dismiss phase. onAnimationEnd
     * uses it to decide whether to start dismissing or to advance the queue.
     */
    private boolean mIsAnimatoringShow = false;

    /**
     * This holds the activity that was resumed when the toast started. isNeedEnd compares it with
     * the currently resumed one.
     */
    private Activity mAttachActivity = null;

    private boolean presentation = false;

    public boolean isPresentation() {
        return presentation;
    }

    public BaseToast setPresentation(boolean presentation) {
        this.presentation = presentation;
        return this;
    }

    private static LogPrinter sLogPrinter;

    public static void setLogPrinter(LogPrinter printer) {
        BaseToast.sLogPrinter = printer;
    }

    public final CharSequence getMessage() {
        return mMessage;
    }

    /**
     * The queue and currentToast are touched only inside handler callbacks on the main looper. The
     * public enqueue, cancel and sendShowNextToast methods just post messages, so callers on any
     * thread are serialized through the handler.
     */
    private static final class TipToastManager {
        private List<BaseToast> waitingToShowToasts = new LinkedList<BaseToast>();
        private BaseToast currentToast = null;

        private Handler toastManagerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case CMD_ADD_TOAST: {
                        BaseToast toast = (BaseToast) msg.obj;
                        if (toast == null) {
                            return;
                        }
                        doAddAndShowToast(toast);
                        break;
                    }
                    case CMD_CANCEL_TOAST: {
                        BaseToast toast = (BaseToast) msg.obj;
                        if (toast == null) {
                            return;
                        }
                        doCancelToast(toast);
                        break;
                    }
                    case CMD_SHOW_NEXT_TOAST: {
                        doShowNextToast();
                        break;
                    }
                }
            }
        };

        /**
         * A toast cancelled while it is still waiting is removed so it is never shown. The queue
         * advances only when the toast being cancelled is the one on screen.
         */
        private void doCancelToast(BaseToast toast) {
            waitingToShowToasts.remove(toast);

            toast.reset();

            if (currentToast == toast) {
                currentToast = null;

                sIsHasToastShowing = false;

                doShowNextToast();
            }
        }

        private void doShowNextToast() {

            sIsHasToastShowing = false;

            // Any pending delayed advance is dropped here, so a timer left by the previous toast
            // cannot cut short the toast that is about to start.
            toastManagerHandler.removeMessages(CMD_SHOW_NEXT_TOAST);

            if (currentToast != null) {
                currentToast.reset();
                currentToast = null;
            }

            // get toast view
            while (waitingToShowToasts.size() > 0) {
                BaseToast toast = waitingToShowToasts.remove(0);
                if (toast.getView() != null) {
                    currentToast = toast;
                    break;
                }
            }

            if (currentToast != null) {
                sIsHasToastShowing = true;
                currentToast.startShow();
            }
        }

        private void doAddAndShowToast(BaseToast toast) {
            if (toast == null) {
                return;
            }

            // A waiting instance is not queued twice. The current toast has already been removed
            // from the list, so calling show() on it again queues it once more.
            if (waitingToShowToasts.contains(toast)) {
                return;
            }

            waitingToShowToasts.add(toast);

            // The toast starts right away only when nothing is on screen. Otherwise it waits until
            // the current toast's dismiss or timer advances the queue.
            if (currentToast == null) {
                doShowNextToast();
            }
        }

        public void enqueueTipToast(BaseToast toast) {
            if (toast == null) {
                return;
            }
            Message.obtain(toastManagerHandler, CMD_ADD_TOAST, toast).sendToTarget();
        }

        public void cancelTipToast(BaseToast toast) {
            if (toast == null) {
                return;
            }
            Message.obtain(toastManagerHandler, CMD_CANCEL_TOAST, toast).sendToTarget();
        }

        /**
         * This replaces any pending advance. Animation end passes 0, and the no-animation path
         * passes getOverTime().
         */
        public void sendShowNextToast(long delayMillis) {

            toastManagerHandler.removeMessages(CMD_SHOW_NEXT_TOAST);
            toastManagerHandler.sendEmptyMessageDelayed(CMD_SHOW_NEXT_TOAST, delayMillis);
        }
    }

    private static class ActivityLifecycleCallbacksAdapterImpl extends ActivityCallbacks {

        /**
         * This is a weak reference to the last resumed activity, so a finished activity can still
         * be garbage-collected. It is not cleared on pause, so it keeps pointing at the last
         * resumed activity while that object is alive.
         */
        private WeakReference<Activity> weakResumeActivity;

        @Override
        public void onActivityResumed(Activity activity) {
            weakResumeActivity = new WeakReference<>(activity);
        }
    }

    private boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Builder settings are copied into this toast. mBuilder is kept only for finding the content
     * layout and creating the view.
     */
    private void updateParams(BaseTipToastBuilder builder) {
        mBuilder = builder;

        setGravity(mBuilder.gravity);

        mFade = mBuilder.fade;

        mFling = mBuilder.fling;

        mParams.topMargin = mBuilder.marginTop;

        mParams.bottomMargin = mBuilder.marginBottom;

        // Example: the builder's default of -1 gives 2000 ms, 0 gives 3000 ms, and 5000 gives 5000
        // ms.
        switch (mBuilder.duration) {
            case BaseToast.LENGTH_SHORT:
                mToastTime = BaseToast.SHORT_DURATION_MS;
                break;

            case BaseToast.LENGTH_LONG:
                mToastTime = BaseToast.LONG_DURATION_MS;
                break;

            default:
                mToastTime = mBuilder.duration;
                break;
        }
    }

    /**
     * 设置显示的位置，
     *
     * @param gravity 位置。
     * @return
     */
    BaseToast setGravity(int gravity) {
        // The result always includes CENTER_HORIZONTAL. For example, Gravity.BOTTOM yields
        // BOTTOM|CENTER_HORIZONTAL, and 0 falls through to TOP|CENTER_HORIZONTAL. Any argument
        // with the CENTER_HORIZONTAL bit set, including a left or right value, adds CENTER and so
        // centres vertically too.
        int g = Gravity.CENTER_HORIZONTAL;
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            g = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        if ((gravity & Gravity.CENTER) != 0) {
            g |= Gravity.CENTER;
        }

        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            g |= Gravity.BOTTOM;
        }

        if (g == Gravity.CENTER_HORIZONTAL) {
            g |= Gravity.TOP;
        }

        mParams.gravity = g;

        mGravity = g;
        return this;
    }

    private BaseToast(BaseTipToastBuilder builder) {
        updateParams(builder);
    }

    /**
     * 动画开始显示，只在动画开始前调用一次。
     */
    private void startShowAnimation() {
        // Fraction 0 is applied first so the view is in its hidden pose before the animator's
        // first frame.
        mIsAnimatoringShow = true;
        onAnimationUpdate(0);
        start(mView, 0, 1, mAnimationTime);
    }

    /**
     * 动画开始，只在动画开始前调用一次。
     */
    private void startDismissAnimation() {
        mIsAnimatoringShow = false;
        // The dismiss phase runs from 1 back to 0, and mToastTime is passed along so the display
        // time becomes part of this phase.
        start(mView, 1, 0, mAnimationTime, mToastTime);
    }

    /**
     * The toast returns to idle: the animation is stopped, the view is detached, and mIsShow is
     * cleared so a later enqueue restarts the show sequence on the next layout.
     */
    private void reset() {
        stopAnimation();

        detachFromWindow();

        mIsShow = false;

        mAttachActivity = null;
    }

    private void startShow() {
        // weakResumeActivity is non-null here, because getView already succeeded through
        // findContentLayout. The animation itself starts only from onLayoutChange, once the view
        // has a measured height for the fling offset.
        this.mAttachActivity = ADAPTER.weakResumeActivity.get();

        stopAnimation();

        mIsAnimatoringShow = true;

        attachToWindow();
    }

    /**
     * The total time is both animation lengths plus the display time. For example, 300 × 2 + 2000
     * = 2600 ms for a short toast.
     */
    private int getOverTime() {
        return (mAnimationTime << 1) + mToastTime;
    }

    /**
     * 是否需要动画。
     *
     * @return
     */
    public final boolean hasAnimation() {
        return (mFade || mFling) && mAnimationTime > 0;
    }

    /**
     * 显示内容。
     */
    public final void show() {
        MANAGER.enqueueTipToast(this);
    }

    private View getView() {
        // The view is rebuilt each time the toast reaches the head of the queue. The previous view
        // is passed as convertView so the builder may reuse it.
        mContentFrameLayout = mBuilder.findContentLayout(this);
        if (mContentFrameLayout == null) {
            return null;
        }

        mView = mBuilder.createView(this, mView, mContentFrameLayout);

        return mView;
    }

    private void detachFromWindow() {
        if (mContentFrameLayout != null && mView != null) {

            mContentFrameLayout.removeView(mView);

            mContentFrameLayout = null;
        }
        if (mView != null) {
            // Fraction 1 restores full alpha and zero translation, so a reused view is not left
            // hidden or shifted.
            onAnimationUpdate(1);
        }
    }

    private void attachToWindow() {

        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params == null) {
            params = mParams;
        }

        // A view that still has another parent, such as a previous activity's content layout, must
        // be detached first, because addView throws IllegalStateException for a child that already
        // has a parent.
        if (mView.getParent() != mContentFrameLayout) {
            ViewGroup p = (ViewGroup) mView.getParent();
            if (p != null) {
                p.removeViewInLayout(mView);
            }
        }
        // Removing the listener before adding it keeps exactly one registration when the same view
        // is reused.
        mView.removeOnLayoutChangeListener(this);
        mView.addOnLayoutChangeListener(this);

        mContentFrameLayout.addView(mView, params);

        // The view is kept off-screen and transparent until its first layout starts the show
        // animation, which avoids a flash at full opacity.
        if (mFling) {
            mView.setTranslationY(Integer.MAX_VALUE);
        }
        if (mFade) {
            mView.setAlpha(0f);
        }
    }

    @Override
    protected void onAnimationEnd() {
        if (mIsAnimatoringShow) {
            startDismissAnimation();
        } else {
            MANAGER.sendShowNextToast(0);
        }
    }

    /**
     * 是否强制取消动画。
     *
     * @return
     */
    @Override
    protected boolean isNeedEnd() {
        if (mAttachActivity == null) {
            return true;
        }
        // This compares object identity. Once another activity resumes, the weak reference points
        // to it and this returns true; it also returns true after the reference has been cleared.
        return mAttachActivity != ADAPTER.weakResumeActivity.get();
    }

    /**
     * 动画更新。
     */
    @Override
    protected void onAnimationUpdate(float fraction) {
        if (mFling) {
            int trans = 0;
            // Fling slides the view in from its edge. Example with TOP, height 100, topMargin 20
            // and fraction 0.25: translationY = -120 × 0.75 = -90. Vertically centred gravity
            // gives 0, so only the fade applies.
            int gravity = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (gravity != 0) {
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    trans = -(mView.getHeight() + mParams.topMargin);
                } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    trans = mView.getHeight() + mParams.bottomMargin;
                }
            }
            mView.setTranslationY(trans * (1 - fraction));
        }
        if (mFade) {
            mView.setAlpha(fraction);
        }

        log("onAnimationUpdate " + fraction);
    }

    @Override
    protected void onCancel() {
        System.out.println("oncancel!!");

        // After stopping locally, the toast posts a cancel so the manager removes it and, if it
        // was on screen, shows the next toast.
        stopAnimation();

        MANAGER.cancelTipToast(this);
    }

    private static void log(String log) {
        if (sLogPrinter != null) {
            sLogPrinter.onMessagePrint(log);
        }
    }

    public interface LogPrinter {
        void onMessagePrint(String msg);
    }

    /**
     * Subclasses implement onCreateView. The constructor throws unless init(Application) has
     * already been called.
     */
    public abstract static class BaseTipToastBuilder {
        protected abstract View onCreateView(Context context, BaseToast tipToast, View convertView, FrameLayout parent);

        public BaseTipToastBuilder() {
            if (sApplication == null) {
                throw new RuntimeException("Call TipToast.init(Application) before!");
            }
        }

        public Application getApplication() {
            return sApplication;
        }

        public FrameLayout findContentLayout(BaseToast toast) {
            if(ADAPTER.weakResumeActivity == null){
                return  null;
            }
            Activity act = ADAPTER.weakResumeActivity.get();
            if (act == null) {
                return null;
            }

            // The activity's android.R.id.content view is cast to FrameLayout.
            return (FrameLayout) act.findViewById(android.R.id.content);
        }

        private View createView(BaseToast tipToast, View convertView, FrameLayout parent) {
            return this.onCreateView(getApplication(), tipToast, convertView, parent);
        }

        private int duration = -1;

        protected boolean isRecycle() {
            return true;
        }

        /**
         * Every branch stores the argument unchanged; the mapping to milliseconds happens later in
         * updateParams.
         */
        public BaseTipToastBuilder setDuration(int duration) {
            switch (duration) {
                case BaseToast.LENGTH_LONG:
                    this.duration = BaseToast.LENGTH_LONG;
                    break;

                case BaseToast.LENGTH_SHORT:
                    this.duration = BaseToast.LENGTH_SHORT;
                    break;

                default:
                    this.duration = duration;
                    break;
            }
            return this;
        }

        private boolean fade = true;

        public BaseTipToastBuilder setFade(boolean fade) {
            this.fade = fade;
            return this;
        }

        private boolean fling = false;

        public BaseTipToastBuilder setFling(boolean fling) {
            this.fling = fling;
            return this;
        }

        private int gravity;

        private int marginTop;
        private int marginBottom;

        public BaseTipToastBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public BaseTipToastBuilder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public BaseTipToastBuilder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        /**
         * The toast copies the builder's settings at this moment, so later builder changes affect
         * only view lookup and creation.
         */
        public final BaseToast obtain(CharSequence message) {
            BaseToast toast = new BaseToast(this);
            toast.mMessage = message;
            return toast;
        }
    }

    /**
     * mParams is used only when the view has no layout params of its own.
     */
    public BaseToast setWidth(int width) {
        mParams.width = width;
        return this;
    }

    public BaseToast setHeight(int height) {
        mParams.height = height;
        return this;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        LogManager.debug("ToastDebug", "onLayoutChange mIsShow = " + mIsShow);
        // onLayoutChange fires on every layout pass, and this flag ensures that only the first
        // pass after attaching starts the sequence.
        if (!mIsShow) {
            mIsShow = true;
            if (this.hasAnimation()) {
                startShowAnimation();
            } else {
                MANAGER.sendShowNextToast(getOverTime());
            }
        }
    }

    @Override
    public String toString() {
        return "[Toast: msg = " + mMessage + "]";
    }

}
