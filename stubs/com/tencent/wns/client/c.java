// Stand-in for the WNS SDK's observer base: every event has an empty default.
package com.tencent.wns.client;

import android.os.Message;

import java.util.Map;

public class c {
    public void onlineStateUpdate() { }
    public void onSuicideTime(int reason) { }
    public void onServerLoginSucc(long webAppId, int msgCacheFlag) { }
    public void onServerLoginFailed(long webAppId, int reason, String flag) { }
    public void onAuthFailed(String msg, int code) { }
    public void onExpVersionLimit(int reason, String msg, String buildno) { }
    public void onUploadLog() { }
    public void onGetClinetInfo(Map<String, String> clientinfo) { }
    public void onInternalError(int code, String msg) { }
    public void onServiceConnected(long top) { }
    public void onServerStateUpdate(int newState, int oldState) { }
    public void onWnsHeartbeat(int ret, long uin) { }
    public void onConfigUpdate(Map<String, byte[]> config) { }
    public void onOtherEvent(Message msg) { }
}
