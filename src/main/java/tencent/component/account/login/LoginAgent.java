/*
 * Operations a login agent implements: auth, login and logout report through callbacks, while get
 * returns a value directly.
 */
package tencent.component.account.login;

public interface LoginAgent extends LoginBasic
{
	void auth(AuthArgs args, AuthCallback callback);
	void login(LoginArgs args, LoginCallback callback);
	void logout(LogoutArgs args, LogoutCallback callback);
	Object get(GetArgs args);
}
