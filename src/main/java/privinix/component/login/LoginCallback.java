/*
 * Receives tagged messages; HttpDnsRouter sends its log lines through it.
 */
package privinix.component.login;

public interface LoginCallback {

    void onLoginResult(String tag, String msg);

}
