// Stand-in for the beacon analytics SDK (the maker's SDK, not served): keeps the settings and the events it is given.
package com.tencent.beacon.event.open;

import android.content.Context;

import com.tencent.beacon.qimei.IAsyncQimeiListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();

    public final List<BeaconEvent> events = new ArrayList<>();
    public String appKey, appVersion, channelId, userId;
    public Map<String, String> additionalParams;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void setAppVersion(String v) { appVersion = v; }
    public void setChannelID(String v) { channelId = v; }
    public void setCollectProcessInfo(boolean v) { }
    public void setLogAble(boolean v) { }
    public void setUserID(String v) { userId = v; }
    public void setAdditionalParams(Map<String, String> params) { additionalParams = params; }

    public void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
    }

    public void getQimei(IAsyncQimeiListener listener) {
    }

    public synchronized void report(BeaconEvent event) {
        events.add(event);
    }
}
