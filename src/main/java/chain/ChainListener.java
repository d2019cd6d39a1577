package chain;

/**
 * Told of each step of a {@link Chain}, on the chain's looper (cancel: on the thread that cancels).
 */
public interface ChainListener {

    void onExecuteStart(Chain chain, ChainInterceptor interceptor);

    void onExecuteProgress(Chain chain, ChainInterceptor interceptor, int index);

    void onExecuteEnd(Chain chain, ChainInterceptor interceptor, long timeUse);

    void onExecuteFail(Chain chain, ChainInterceptor interceptor, Throwable ex, long timeUse);

    void onExecuteFinish(Chain chain, long timeUse);

    void onExecuteCancel(Chain chain);
}
