/*
 * Builds a network failure whose error code is the response's business code and whose message is
 * what e.a returns for that code, stored as an empty string when it returns null.
 */
package privinix.common.wns.exceptions;

import com.tencent.wns.data.e;
import com.tencent.wns.ipc.IpcBundle.TransferResult;

import privinix.common.wns.client.WnsCall;

public class ErrorCodeException extends NetworkReturnException {


    public ErrorCodeException(WnsCall call, TransferResult resp) {
        super(call, resp);
        setErrorCode(resp.getBizCode());
        String errMsg = e.a(getErrorCode());
        setErrorMsg(errMsg == null ? "" : errMsg);
    }

}
