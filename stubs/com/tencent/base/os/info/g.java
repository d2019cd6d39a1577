// Stand-in for the maker's base SDK network state listener.
package com.tencent.base.os.info;

public interface g {
    void onNetworkStateChanged(f prevState, f state);
}
