// Stand-in for the upload SDK's result base: the flow id of the upload that produced the result.
package com.tencent.d.d;

public class a {
    public int a;
}
