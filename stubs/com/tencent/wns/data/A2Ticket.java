// Stand-in for the WNS SDK's A2 ticket: the ticket bytes the backend stand-in issued.
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

public class A2Ticket implements Parcelable {
    private final byte[] bytes;

    public A2Ticket(byte[] bytes) { this.bytes = bytes; }

    public byte[] getBytes() { return bytes; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(bytes); }

    public static final Creator<A2Ticket> CREATOR = new Creator<A2Ticket>() {
        @Override
        public A2Ticket createFromParcel(Parcel in) { return new A2Ticket(in.createByteArray()); }

        @Override
        public A2Ticket[] newArray(int size) { return new A2Ticket[size]; }
    };
}
