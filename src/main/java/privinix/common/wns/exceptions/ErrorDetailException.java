package privinix.common.wns.exceptions;

import com.tencent.wns.data.e;
import com.tencent.wns.ipc.d.q;

import privinix.common.wns.client.WnsCall;

public class ErrorDetailException extends NetworkReturnException {

    public ErrorDetailException(WnsCall call, q resp) {
        super(call, resp);
        setErrorCode(resp.c());
        String errMsg = e.a(resp.c(), resp.e());
        setErrorMsg(errMsg == null ? "" : errMsg);
    }

}
