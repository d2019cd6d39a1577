/*
 * Exception raised when a request interceptor stops a request, naming the interceptor's class.
 */
package privinix.common.wns.exceptions;

import android.text.TextUtils;

import privinix.common.wns.client.RequestInterceptor;

public class InterceptedException extends Exception {

    /**
     * Message example: with msg "timeout" it reads "[intercept by class a.B ] cause by: timeout";
     * an empty or null msg leaves nothing after the bracket.
     */
    public InterceptedException(RequestInterceptor requestInterceptor, String msg) {
        super(
                "[intercept by " + requestInterceptor.getClass() + " ] " + (TextUtils.isEmpty(msg) ? ""
                        : "cause by: " + msg));
    }


}
