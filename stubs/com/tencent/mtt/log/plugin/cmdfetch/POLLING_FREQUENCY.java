// Stand-in for the log SDK's command-fetch polling rates (not served).
package com.tencent.mtt.log.plugin.cmdfetch;

public enum POLLING_FREQUENCY {
    FASTEST
}
