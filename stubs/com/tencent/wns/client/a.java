// Stand-in for the WNS SDK's client under its short name: start, stop, address switch, transfer and push flag.
package com.tencent.wns.client;

import com.tencent.wns.data.AppInfo;
import com.tencent.wns.ipc.Callbacks;
import com.tencent.wns.ipc.IpcBundle;

public class a extends WnsClient {
    public a(AppInfo info) {
        super(info);
    }

    public void a(WnsServiceHost.b callback) {
        start(callback);
    }

    public void a() {
        stop();
    }

    public void a(String environmentJson) {
        setEnvironment(environmentJson);
    }

    public void a(IpcBundle.TransferArgs args, Callbacks.TransferCallback callback) {
        transfer(args, callback);
    }

    public void a(long uid, boolean enable) {
        setPushState(uid, enable);
    }
}
