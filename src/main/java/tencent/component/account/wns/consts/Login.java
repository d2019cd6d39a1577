/*
 * Repeats four of Auth's key strings with identical values, so keys from either class match each
 * other.
 */
package tencent.component.account.wns.consts;

public class Login
{
    public static final String DATA_FAIL_CODE = "fail_code";
    public static final String DATA_FAIL_MSG = "fail_msg";
    public static final String EXTRA_PUSH_ENABLED = "push_enabled";
    public static final String EXTRA_PUSH_FLAGS = "push_flags";
}
