// Stand-in for the carrier one-click login SDK's listener of the init (code 1022: ready).
package com.chuanglan.shanyan_sdk.e;

public interface f {
    void a(int code, String json);
}
