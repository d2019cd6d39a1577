/*
 * Immutable holder for a failed request with its error code and message, built in
 * SenderManager.reportError and read back on its handler thread.
 */
package com.tencent.wns.request;

/**
 * 保存错误信息
 */
public class ErrorInfo {
    private Request request;
    private int errorCode;
    private String errorMessage;

    public ErrorInfo(Request request, int errorCode, String errorMessage) {
        this.request = request;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Request getRequest() {
        return request;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
