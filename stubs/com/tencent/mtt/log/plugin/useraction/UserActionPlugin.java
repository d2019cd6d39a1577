// Stand-in for the log SDK's user-action plugin, not served: started, it does nothing here.
package com.tencent.mtt.log.plugin.useraction;

import android.content.Context;

public enum UserActionPlugin {
    INSTANCE;

    public void start(Context context) {
    }
}
