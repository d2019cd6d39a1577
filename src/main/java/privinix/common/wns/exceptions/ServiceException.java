/*
 * Checked exception carrying a message and, in the second constructor, the throwable that caused
 * it.
 */
package privinix.common.wns.exceptions;

public class ServiceException extends Exception {

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }

    public ServiceException(Throwable e, String detailMessage) {
        super(detailMessage, e);
    }

}
