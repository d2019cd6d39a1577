package privinix.component.login.services.scancode.model;

import android.text.TextUtils;

/**
 * The login code the server hands out ("data" of GetCodeRsp): the poll sends sig and code back.
 */
public class ScanChainState {

    public String sig;

    public String code;

    public String sigCode;

    public boolean isValid() {
        return !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(code);
    }

    @Override
    public String toString() {
        return "{sig = " + sig + ", code = " + code + ", sigCode = " + sigCode + "}";
    }
}
