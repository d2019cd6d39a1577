package privinix.component.login.services.scancode;

/**
 * ScanCodeService sends errorType 1 when the link is ready (errorMsg null), 2 for a failure before
 * that point, and 3 for a failure after it.
 */
public interface ScanErrorListener {
    /**
     *
     * @param errorType 发生的错误类型
     * @param errorMsg 错误细节信息
     */
    void onError(int errorType, String errorMsg);

}
