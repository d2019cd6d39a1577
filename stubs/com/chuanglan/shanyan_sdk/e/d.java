// Stand-in for the carrier one-click login SDK's listener of the pre-login (code 1022: JSON number, telecom).
package com.chuanglan.shanyan_sdk.e;

public interface d {
    void a(int code, String json);
}
