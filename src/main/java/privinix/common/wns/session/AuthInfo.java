/*
 * Holds an authorization token that callers read through getToken.
 */
package privinix.common.wns.session;

public class AuthInfo {

	private String token;

	/**
	 * 授权Token
	 */
	public String getToken() {
		return token;
	}

}
