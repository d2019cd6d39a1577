// Stand-in for the carrier one-click login SDK's listener of the authorisation (code 1000: JSON token).
package com.chuanglan.shanyan_sdk.e;

public interface h {
    void a(int code, String json);
}
