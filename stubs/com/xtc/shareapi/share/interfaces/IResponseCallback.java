// Stand-in for the watch vendor's share SDK: receives opened messages and share replies.
package com.xtc.shareapi.share.interfaces;

import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;

public interface IResponseCallback {
    void onReq(ShowMessageFromXTC.Request request);

    void onResp(boolean success, BaseResponse response);
}
