/*
 * Named business result codes; all three listed here are negative.
 */
package privinix.support.configs;

public final class BizCodes {

    /**
     * 没登陆，需重登
     */
    public static final int BizCodes_ReLoginError = -4001;

    /**
     * 登陆错误
     */
    public static final int BizCodes_LoginError = -4002;

    /**
     * 不能点歌
     */
    public static final int BizCodes_UNABLE = -10013;

    /**
     * Any nonzero code counts as an error, including codes not listed here; only 0 means success.
     */
    public static boolean isErrorCode(int code) {
        return code != 0;
    }

}
