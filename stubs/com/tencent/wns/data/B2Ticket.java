// Stand-in for the WNS SDK's B2 ticket: ticket bytes and session key from the backend stand-in.
package com.tencent.wns.data;

public class B2Ticket {
    private final byte[] bytes;
    private final byte[] key;

    public B2Ticket(byte[] bytes, byte[] key) {
        this.bytes = bytes;
        this.key = key;
    }

    public byte[] getBytes() { return bytes; }

    public byte[] getKey() { return key; }
}
