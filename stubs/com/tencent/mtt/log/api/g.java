// Stand-in for the log SDK's obfuscated request name (com.tencent.mtt.log.api.g): the same request as LogRequest.
package com.tencent.mtt.log.api;

public class g extends LogRequest {
    public void a(String name) {
        setName(name);
    }

    public void a(boolean forceUpload) {
        setForceUpload(forceUpload);
    }
}
