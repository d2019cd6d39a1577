// Stand-in for the watch vendor's share SDK: the reply to a share request (its result code).
package com.xtc.shareapi.share.communication;

public class BaseResponse {
    private final int code;

    public BaseResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + "}";
    }
}
