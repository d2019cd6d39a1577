// Stand-in for the WNS SDK's error text table: the message the server sent, else the code.
package com.tencent.wns.data;

public class e {
    public static String a(int code) {
        return code == 0 ? "" : "error " + code;
    }

    public static String a(int code, String msg) {
        return msg != null && !msg.isEmpty() ? msg : a(code);
    }
}
