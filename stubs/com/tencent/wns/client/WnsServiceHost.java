// Stand-in for the WNS SDK's service host: the start callback and its result.
package com.tencent.wns.client;

public class WnsServiceHost {
    public enum ServiceStartResult { Success, Failed }

    public interface b {
        void a(ServiceStartResult result);
    }
}
