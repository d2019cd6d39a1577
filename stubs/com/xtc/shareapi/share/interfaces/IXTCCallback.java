// Stand-in for the watch vendor's share SDK: reads the vendor's extras from an intent.
package com.xtc.shareapi.share.interfaces;

import android.content.Intent;

public interface IXTCCallback {
    void handleIntent(Intent intent, IResponseCallback callback);
}
