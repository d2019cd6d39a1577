/*
 * Holds string keys for logout options; each constant is a plain key string, and the class carries
 * no state or logic.
 */
package tencent.component.account.wns.consts;

public class Logout
{
    /**
     * 是否静默注销
     */
    public static final String EXTRA_SILENT_LOGOUT = "silent_logout";
    /**
     * 注销后是否立即自动登录
     */
    public static final String EXTRA_AUTO_RE_LOGIN = "auto_re_login";
    /**
     * 是否为快速注销
     */
    public static final String EXTRA_FAST_LOGOUT = "fast_logout";
    public static final String EXTRA_REMEMBER_TOKEN = "remember_token";
}
