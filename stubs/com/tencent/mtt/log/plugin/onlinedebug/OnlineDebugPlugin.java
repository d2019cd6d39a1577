// Stand-in for the log SDK's online-debug plugin (a remote debug service), not served: started, it does nothing here.
package com.tencent.mtt.log.plugin.onlinedebug;

import android.content.Context;

public enum OnlineDebugPlugin {
    INSTANCE;

    public void start(Context context) {
    }
}
