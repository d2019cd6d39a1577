// Stand-in for the WNS SDK's device info: the device's make, model and Android version.
package com.tencent.wns.f;

import android.os.Build;

public class a {
    public static String g() {
        return "manu=" + Build.MANUFACTURER + "&model=" + Build.MODEL + "&os=" + Build.VERSION.RELEASE + "&api=" + Build.VERSION.SDK_INT;
    }

    /** The SDK's uncompressor (content type 1 is zlib); null when the data does not inflate. */
    public static class a {
        public byte[] a(byte[] src) {
            if (src == null) {
                return null;
            }
            java.util.zip.Inflater inflater = new java.util.zip.Inflater();
            try {
                inflater.setInput(src);
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(src.length * 2);
                byte[] buf = new byte[4096];
                while (!inflater.finished()) {
                    int n = inflater.inflate(buf);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        return null;
                    }
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } catch (java.util.zip.DataFormatException e) {
                return null;
            } finally {
                inflater.end();
            }
        }
    }
}
