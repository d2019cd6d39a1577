package chain;

/**
 * One step of a {@link Chain}. onIntercept runs on the chain's looper; the step ends when it (or a
 * callback it started) calls proceed, retry or fail on the chain.
 */
public abstract class ChainInterceptor {

    Chain chain;
    volatile boolean cancelled;

    public abstract void onIntercept(Chain chain);

    /** Called once when the chain is cancelled while this step runs. */
    protected void onCancel() {
    }

    public boolean isCancel() {
        return cancelled;
    }

    public Chain getCurrentChain() {
        return chain;
    }
}
