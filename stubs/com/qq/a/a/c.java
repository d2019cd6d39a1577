// Stands in for the maker's JCE SDK (wup): the base of the attribute packet, holding its string charset.
package com.qq.a.a;

public class c {
    protected String encodeName = "UTF-8";

    public void a(String encodeName) {
        this.encodeName = encodeName;
    }
}
