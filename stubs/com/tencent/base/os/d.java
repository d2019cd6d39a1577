// Stand-in for the base SDK's library loader: loads a native library, false when it cannot be loaded.
package com.tencent.base.os;

public class d {
    public static boolean a(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
