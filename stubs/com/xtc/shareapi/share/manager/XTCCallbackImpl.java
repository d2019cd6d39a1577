// Stand-in for the watch vendor's share SDK: hands an intent's share extras to the callback
// (ext info of an opened message as onReq, a reply code as onResp, 1 = sent).
package com.xtc.shareapi.share.manager;

import android.content.Intent;

import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;
import com.xtc.shareapi.share.interfaces.IResponseCallback;
import com.xtc.shareapi.share.interfaces.IXTCCallback;

public class XTCCallbackImpl implements IXTCCallback {
    public static final String EXTRA_EXT_INFO = "xtc_share_ext_info";
    public static final String EXTRA_RESP_CODE = "xtc_share_resp_code";

    @Override
    public void handleIntent(Intent intent, IResponseCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            callback.onReq(new ShowMessageFromXTC.Request(intent.getStringExtra(EXTRA_EXT_INFO)));
        }
        if (intent.hasExtra(EXTRA_RESP_CODE)) {
            int code = intent.getIntExtra(EXTRA_RESP_CODE, 0);
            callback.onResp(code == 1, new BaseResponse(code));
        }
    }
}
