// Stand-in for the WNS service's event channel to its clients: no binder service runs here, so no client hears it.
package com.tencent.wns.service;

public class WnsNotify {
    public static void sendEvent(int event, int value) {
    }
}
