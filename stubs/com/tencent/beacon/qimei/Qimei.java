// Stand-in for the beacon SDK's device id (the maker's SDK, not served).
package com.tencent.beacon.qimei;

public class Qimei {
    public String getQimeiOld() { return ""; }
    public String getQimeiNew() { return ""; }
}
