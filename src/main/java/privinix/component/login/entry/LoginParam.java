/*
 * Builds the parameter set for one login attempt. The constructor reads a ParamHolder.Params map:
 * openType "0" selects QQ and copies openId and accessToken, "1" selects WeChat and copies the
 * code, and any other value gives authType 3. The two static factories instead create an openId
 * start-up login (authType 5) or a share-code login (authType 4), setting only the field that kind
 * needs. Callers then read authType to decide which of the remaining fields matter.
 */
package privinix.component.login.entry;

import quavolix.common.proguard.NoProguard;

import privinix.component.login.util.ParamHolder;

/**
 * 登录参数
 */
public final class LoginParam implements NoProguard
{
    /**
     * 参数名 qq or 微信
     */
    private static final String PARAMS_OPEN_TYPE = "openType";
    /**
     * 扫码后参数
     */
    private static final String PARAMS_SCAN_CODE = "scanCode";
    /**
     * 是否关注公众号
     */
    private static final String PARAMS_FOLLOW_PUBLIC = "willFollowPublic";
    /**
     * qq授权参数 openId
     */
    private static final String PARAMS_OPEN_ID = "openId";
    /**
     * qq授权参数 accessToken
     */
    private static final String PARAMS_ACCESS_TOKEN = "accessToken";
    /**
     * 微信授权参数 code
     */
    private static final String PARAMS_CODE = "code";
    private boolean isAnonymous = false;

    /**
     * 0 为qq登录
     */
    private String openType;
    /**
     * 0 为关注
     */
    private static final int IS_FOLLOW = 0;
    /**
     * 扫码后参数
     */
    private String scanCode;
    /**
     * qq授权参数
     */
    private String openId;
    private String accessToken;
    /**
     * 微信授权参数
     */
    private String authCode;
    /**
     * 授权方式{1：qq,2：微信,3：其他,4：分享码,5：openId启动时登录}
     */
    private int authType;
    /**
     * Raw willFollowPublic value; it defaults to IS_FOLLOW when the key is missing or not an
     * integer, so an absent flag reads as following.
     */
    private int follow;
    /**
     * 分享码
     */
    private String shareCode;
    private boolean bindAccount;

    public LoginParam()
    {
    }

    /**
     * Example: openType "1" with code "abc" gives authType 2 and authCode "abc", while openId and
     * accessToken stay null. A null openType fails both equalsIgnoreCase checks and falls through
     * to authType 3.
     */
    public LoginParam(ParamHolder.Params params)
    {
        openType = params.getString(PARAMS_OPEN_TYPE);
        scanCode = params.getString(PARAMS_SCAN_CODE);
        follow = params.getInt(PARAMS_FOLLOW_PUBLIC, IS_FOLLOW);
        // The comparison is on the literal string, so "0" and "1" must arrive exactly as digits;
        // equalsIgnoreCase adds nothing for digits.
        if ("0".equalsIgnoreCase(openType))
        {
            // qq授权
            authType = 1;
            openId = params.getString(PARAMS_OPEN_ID);
            accessToken = params.getString(PARAMS_ACCESS_TOKEN);
        }
        else if ("1".equalsIgnoreCase(openType))
        {
            // 微信登录授权
            authType = 2;
            authCode = params.getString(PARAMS_CODE);
        }
        else {
            // unknown third party
            authType = 3;
        }

    }

    @Override
    public String toString() {
        return "[LoginParam:" +
                "scanCode = " + scanCode +
                ",openId = " + openId +
                ",accessToken = " + accessToken +
                ",authType = " + authType + "]";
    }

    /**
     * Only the same reference is equal, because super.equals is Object identity; two instances
     * with identical fields are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LoginParam) {
            return super.equals(obj);
        }
        return false;
    }

    /**
     * For a login at start-up that uses a stored openId. Only openId and authType 5 are set;
     * scanCode, authCode and shareCode stay null and follow stays 0, so isFollow() returns true.
     */
    public static LoginParam obtain(String param)
    {
        LoginParam loginParam = new LoginParam();
        loginParam.setOpenId(param);
        loginParam.setAuthType(5);
        loginParam.isAnonymous = false;
        return loginParam;
    }

    /**
     * Share-code login: only shareCode and authType 4 are set. Like obtain, follow stays 0, so
     * isFollow() is true.
     */
    public static LoginParam obtainShareCode(String param)
    {
        LoginParam loginParam = new LoginParam();
        loginParam.setShareCode(param);
        loginParam.setAuthType(4);
        loginParam.isAnonymous = false;
        return loginParam;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    /**
     * True when the stored value equals 0, which also covers a missing or unparsable
     * willFollowPublic parameter.
     */
    public boolean isFollow()
    {
        return follow == IS_FOLLOW;
    }

    public String getScanCode()
    {
        return scanCode;
    }

    public String getAuthCode()
    {
        return authCode;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public final String getOpenId() {
        return openId;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }
}
