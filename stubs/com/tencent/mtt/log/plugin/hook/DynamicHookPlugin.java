// Stand-in for the log SDK's dynamic-hook plugin, not served: started, it does nothing here.
package com.tencent.mtt.log.plugin.hook;

import android.content.Context;

public enum DynamicHookPlugin {
    INSTANCE;

    public void start(Context context) {
    }
}
