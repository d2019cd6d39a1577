// Stands in for the maker's JCE SDK: base of every protocol struct.
package com.qq.taf.jce;

public abstract class JceStruct {
    public abstract void writeTo(e os);

    public abstract void readFrom(d is);

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
