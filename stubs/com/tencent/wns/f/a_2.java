// Stand-in for the WNS SDK's device-info provider (not served): the device text of com.tencent.wns.f.a.
package com.tencent.wns.f;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public String a(boolean unused) {
        return com.tencent.wns.f.a.g();
    }
}
