package privinix.support.exceptions;

/**
 * 超时异常
 */
public class SupportTimeoutException extends Exception {

}
