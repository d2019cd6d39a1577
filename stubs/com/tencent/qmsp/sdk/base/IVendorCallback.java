// Stand-in for the vendor advertising-id SDK's callback (not served).
package com.tencent.qmsp.sdk.base;

public interface IVendorCallback {
    void onResult(boolean isEnable, String aaid, String oaid);
}
