package privinix.common.wns.client;

/**
 * Result of one WnsCall, delivered once on the looper given to enqueue.
 */
public interface WnsCallback<R> {

    void onSuccess(WnsCall call, R result);

    void onFailure(WnsCall call, Throwable throwable);
}
