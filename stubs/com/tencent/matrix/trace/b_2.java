// Stand-in for the Matrix APM SDK's trace plugin: keeps its config.
package com.tencent.matrix.trace;

public class b_2 {
    public final com.tencent.matrix.trace.a.a.a_2 config;

    public b_2(com.tencent.matrix.trace.a.a.a_2 config) {
        this.config = config;
    }
}
