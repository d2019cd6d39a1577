/*
 * Base class with empty hooks that ScanCodeService calls on the main thread as one scan moves from
 * start to result, error or finish.
 */
package privinix.component.login.services.scancode;

public abstract class ScanCodeCallback
{
    protected void onStart() {}

    protected void onMessage(String msg) {

    }

    protected void onError(Throwable e) {

    }

    /**
     * Passes extParams to onParams so a subclass can add its extra parameters.
     */
    public final void start(ExtParams extParams) {
        onParams(extParams);
    }

    protected void onParams(ExtParams extParams) {

    }

    protected void onResult(ScanResult result) {

    }

    protected void onFinish() {

    }

    /**
     * Called when the scan times out; returning true makes the service start a new scan with this
     * callback.
     */
    protected boolean shouldRetry()
    {
        return true;
    }


}
