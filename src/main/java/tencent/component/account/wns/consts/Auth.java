/*
 * Collects authentication constants: integer result and failure codes, plus string keys grouped by
 * prefix into TYPE_, DATA_ and EXTRA_ sets. The class is final, holds no state or logic, and every
 * value is a compile-time constant, so callers inline it.
 */
package tencent.component.account.wns.consts;

public final class Auth
{
    public static final int RESULT_SUCCEED_NEED_REGISTER = 1;
    public static final int RESULT_NEED_VERIFY = -10030;

    public static final String TYPE_PHONE_NUM = "phone_num";
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WECHAT = "wechat";
    public static final String TYPE_PWD = "pwd";
    public static final String TYPE_ANONYMOUS = "anonymous";
    public static final String TYPE_LITTLE_GENIUS = "little_genius";

    /**
     * DATA_FAIL_CODE and DATA_FAIL_MSG carry the same strings as their namesakes in Login, so keys
     * written under one class are read back under the other.
     */
    public static final String DATA_ACCOUNT_INFO = "account_info";
    public static final String DATA_FAIL_CODE = "fail_code";
    public static final String DATA_FAIL_MSG = "fail_msg";
    public static final String DATA_REGISTER_ID = "register_id";
    public static final String DATA_REGISTER_TYPE = "register_type";
    public static final String DATA_COST_TIME = "cost_time";

    public static final String DATA_GETUID_RESULT_OPENID = "getuid_result_openid";
    public static final String DATA_GETUID_RESULT_OPENKEY = "getuid_result_openkey";

    /**
     * These two EXTRA_ keys also match Login's constants of the same names, character for
     * character.
     */
    public static final String EXTRA_PUSH_ENABLED = "push_enabled";
    public static final String EXTRA_PUSH_FLAGS = "push_flags";

    public static final int FAIL_CODE_RETRY = 600;
}
