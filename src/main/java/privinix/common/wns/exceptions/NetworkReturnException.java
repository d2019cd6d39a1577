/*
 * Base for failures carried by a WNS transfer result. It keeps the call, and each subclass
 * constructor fills in the code and message after super returns.
 */
package privinix.common.wns.exceptions;

import com.tencent.wns.ipc.IpcBundle.TransferResult;

import privinix.common.wns.client.WnsCall;

public abstract class NetworkReturnException extends Exception {

    private int errorCode;

    private String errorMsg;

    private WnsCall call;

    /**
     * resp is not stored here. Until a subclass calls the setters, errorCode reads 0 and errorMsg
     * reads null.
     */
    NetworkReturnException(WnsCall call, TransferResult resp) {
        this.call = call;
    }

    protected void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    protected void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 请求体
     */
    public final WnsCall getCall() {
        return call;
    }

    /**
     * 错误码
     */
    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * 错误信息
     */
    public final String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":{ call:" + call + ", errorCode :" + errorCode
                + ", errorMsg :" + errorMsg + "}";
    }

}
