// Stand-in for the WNS SDK's app description (app id, QUA, build, versions) handed to the client.
package com.tencent.wns.data;

public class AppInfo {
    protected int appId;
    protected String qua;
    protected String build;
    protected String releaseVersion;
    protected int versionCode;
}
