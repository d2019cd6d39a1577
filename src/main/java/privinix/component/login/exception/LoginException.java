/*
 * Checked exception that carries only a detail message.
 */
package privinix.component.login.exception;

public class LoginException extends Exception {

    public LoginException(String message) {
        super(message);
    }

}
