/*
 * Reports overall completion and per-action success or error strings.
 */
package privinix.support.compats.service;

public interface CompatCallback {


    void notifyComplete();

    void onSuccess(String actionKey, String action);

    void onFailure(String actionKey, String errStr);


}
