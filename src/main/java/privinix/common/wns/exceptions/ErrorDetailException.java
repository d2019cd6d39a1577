/*
 * Builds a network failure whose error code is the response's WNS code and whose message is what
 * e.a returns for that code and the business message, with null stored as an empty string.
 */
package privinix.common.wns.exceptions;

import com.tencent.wns.data.e;
import com.tencent.wns.ipc.IpcBundle.TransferResult;

import privinix.common.wns.client.WnsCall;

public class ErrorDetailException extends NetworkReturnException {

    public ErrorDetailException(WnsCall call, TransferResult resp) {
        super(call, resp);
        setErrorCode(resp.getWnsCode());
        String errMsg = e.a(resp.getWnsCode(), resp.getBizMsg());
        setErrorMsg(errMsg == null ? "" : errMsg);
    }

}
