package privinix.common.wns.exceptions;

import com.tencent.wns.data.e;
import com.tencent.wns.ipc.d.q;

import privinix.common.wns.client.WnsCall;

public class ErrorCodeException extends NetworkReturnException {


    public ErrorCodeException(WnsCall call, q resp) {
        super(call, resp);
        setErrorCode(resp.d());
        String errMsg = e.a(getErrorCode());
        setErrorMsg(errMsg == null ? "" : errMsg);
    }

}
