package com.tencent.wns.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.a.a.d;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import bratarel.Content;
import bratarel.GetPriviNixInfoRsp;

// The packet as Request.encode builds it and Request.decode reads it.
public class UniAttributeTest {
    @Test
    public void aReplyStructAndMessageDecodeUnderTheirNames() {
        GetPriviNixInfoRsp rsp = new GetPriviNixInfoRsp();
        rsp.strPriviNixMid = "mid1";
        rsp.iStatus = 1;
        rsp.stHcContentPassBack = new byte[] {1, -2, 3};
        rsp.mapContent = new HashMap<>();
        Content lrc = new Content();
        lrc.iTime = 42;
        rsp.mapContent.put(0, lrc);

        d packet = new d();
        packet.a("utf8");
        packet.a("hostuid", "");
        packet.a("ksonginfo.get", rsp);
        packet.a("msg", "已下架");
        byte[] data = packet.c();

        d in = new d();
        in.a("utf8");
        in.a(data);
        assertEquals(new HashSet<>(Arrays.asList("hostuid", "ksonginfo.get", "msg")), in.b());
        assertTrue(in.b("msg"));
        assertEquals("已下架", in.c("msg"));
        GetPriviNixInfoRsp back = (GetPriviNixInfoRsp) in.c("ksonginfo.get");
        assertEquals("mid1", back.strPriviNixMid);
        assertEquals(1, back.iStatus);
        assertArrayEquals(new byte[] {1, -2, 3}, back.stHcContentPassBack);
        assertEquals(42, back.mapContent.get(0).iTime);
    }
}
