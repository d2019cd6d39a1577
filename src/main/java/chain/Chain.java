package chain;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs interceptors one after another on a looper and holds the values they share, one per class.
 * proceed, retry and fail may be called from any thread; each acts on the step that was current
 * when it was called and is dropped if that step is over or the chain was cancelled.
 */
public class Chain {

    private final Handler handler;
    private final Map<Class<?>, Object> values = new ConcurrentHashMap<>();
    private ChainListener listener;
    private ChainInterceptor[] interceptors;
    private volatile int index = -1;
    private volatile boolean cancelled;
    private volatile boolean ended;
    private volatile Throwable error;
    private long startTime;
    private long stepTime;

    public Chain(Looper looper) {
        handler = new Handler(looper);
    }

    public void put(Object value) {
        values.put(value.getClass(), value);
    }

    public <T> T get(Class<T> type) {
        return type.cast(values.get(type));
    }

    public Throwable getError() {
        return error;
    }

    public void execute(ChainListener listener, ChainInterceptor... interceptors) {
        this.listener = listener;
        this.interceptors = interceptors;
        for (ChainInterceptor interceptor : interceptors) {
            interceptor.chain = this;
        }
        handler.post(() -> {
            startTime = SystemClock.uptimeMillis();
            next();
        });
    }

    public void proceed() {
        int step = index;
        handler.post(() -> {
            if (isCurrent(step)) {
                listener.onExecuteEnd(this, interceptors[step], SystemClock.uptimeMillis() - stepTime);
                next();
            }
        });
    }

    /** Runs the current step's onIntercept again after delayMs. */
    public void retry(long delayMs, String why) {
        int step = index;
        Log.d("Chain", "retry in " + delayMs + "ms: " + why);
        handler.postDelayed(() -> {
            if (isCurrent(step)) {
                intercept(interceptors[step]);
            }
        }, delayMs);
    }

    public void fail(Throwable ex) {
        int step = index;
        handler.post(() -> {
            if (isCurrent(step)) {
                ended = true;
                error = ex;
                listener.onExecuteFail(this, interceptors[step], ex, SystemClock.uptimeMillis() - stepTime);
            }
        });
    }

    public void cancel() {
        if (cancelled || interceptors == null) {
            return;
        }
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        for (ChainInterceptor interceptor : interceptors) {
            interceptor.cancelled = true;
        }
        int step = index;
        if (!ended && step >= 0 && step < interceptors.length) {
            interceptors[step].onCancel();
        }
        listener.onExecuteCancel(this);
    }

    private boolean isCurrent(int step) {
        return !cancelled && !ended && step == index;
    }

    private void next() {
        int step = index + 1;
        index = step;
        if (step >= interceptors.length) {
            ended = true;
            listener.onExecuteFinish(this, SystemClock.uptimeMillis() - startTime);
            return;
        }
        ChainInterceptor interceptor = interceptors[step];
        listener.onExecuteProgress(this, interceptor, step);
        listener.onExecuteStart(this, interceptor);
        stepTime = SystemClock.uptimeMillis();
        intercept(interceptor);
    }

    private void intercept(ChainInterceptor interceptor) {
        try {
            interceptor.onIntercept(this);
        } catch (RuntimeException e) {
            fail(e);
        }
    }
}
