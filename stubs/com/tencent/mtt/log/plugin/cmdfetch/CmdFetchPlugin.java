// Stand-in for the log SDK's command-fetch plugin (polls the maker's server), not served: started, it does nothing here.
package com.tencent.mtt.log.plugin.cmdfetch;

import android.content.Context;

public enum CmdFetchPlugin {
    INSTANCE;

    public void start(Context context) {
    }

    public void setPollingFrequency(POLLING_FREQUENCY frequency) {
    }
}
