// Stand-in for the vendor advertising-id SDK (not served): this device has no advertising id.
package com.tencent.qmsp.sdk.u;

import android.content.Context;

import com.tencent.qmsp.sdk.base.IVendorCallback;

public class U {
    public static void init_o(Context context, boolean a, boolean b) { }

    public static void getOAID(IVendorCallback callback) {
        callback.onResult(false, "", "");
    }

    public static String getOAIDSync(Context context) {
        return "";
    }
}
