/*
 * A checked exception type that adds nothing to Exception.
 */
package privinix.support.exceptions;

public class SupportException extends Exception {
}
