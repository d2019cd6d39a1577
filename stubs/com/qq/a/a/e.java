// Stands in for the maker's JCE SDK (wup): UniPacket, an attribute packet with request id, servant and function.
package com.qq.a.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public class e extends d {
    private int requestId;
    private String servantName = "";
    private String funcName = "";

    public void a(int requestId) {
        this.requestId = requestId;
    }

    public void d(String servantName) {
        this.servantName = servantName;
    }

    public void e(String funcName) {
        this.funcName = funcName;
    }

    // Drops the values once the packet is encoded or read.
    public void a() {
        data.clear();
        types.clear();
    }

    @Override
    protected void writeTo(JceOutputStream os) {
        super.writeTo(os);
        os.a(requestId, 2);
        os.a(servantName, 3);
        os.a(funcName, 4);
    }

    @Override
    protected void readFrom(JceInputStream is) {
        requestId = is.a(requestId, 2, false);
        servantName = is.a(3, false);
        funcName = is.a(4, false);
    }
}
