// Stands in for the maker's JCE SDK: the writer under its full name.
package com.qq.taf.jce;

public class JceOutputStream extends e {
    public void setServerEncoding(String charset) {
        this.charset = charset;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
