// Stands in for the maker's JCE SDK: the reader under its full name.
package com.qq.taf.jce;

public class JceInputStream extends d {
    public JceInputStream(byte[] buf) {
        super(buf);
    }

    public void setServerEncoding(String charset) {
        this.charset = charset;
    }
}
