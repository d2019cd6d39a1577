// Stand-in for the beacon SDK's device-id callback (the maker's SDK, not served).
package com.tencent.beacon.qimei;

public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
