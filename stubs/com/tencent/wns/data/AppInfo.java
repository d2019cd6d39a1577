// Stand-in for the WNS SDK's app description (app id, QUA, build, versions) handed to the client and to WnsGlobal.
package com.tencent.wns.data;

public class AppInfo {
    protected int appId;
    protected String qua;
    protected String build;
    protected String releaseVersion;
    protected int versionCode;
    private int appType, infoFlag;
    private String appKey = "", imei = "", os = "", model = "", channel = "", appVersion = "";

    public AppInfo() {
    }

    public AppInfo(int appId, int appType, String appKey, String imei, String os, int migrateFlag, String model,
                   String channel, String appVersion, int versionCode, int infoFlag) {
        this.appId = appId;
        this.appType = appType;
        this.appKey = appKey;
        this.imei = imei;
        this.os = os;
        this.model = model;
        this.channel = channel;
        this.appVersion = appVersion;
        this.versionCode = versionCode;
        this.infoFlag = infoFlag;
    }

    public int getAppId() { return appId; }
    public int getAppType() { return appType; }
    public String getAppKey() { return appKey; }
    public String getAppVersion() { return appVersion; }
    public String getChannel() { return channel; }
    public String getImei() { return imei; }
    public String getOs() { return os; }
    public String getModel() { return model; }
    public int getInfoFlag() { return infoFlag; }
}
