// Stand-in for the WNS SDK's AppInfo under its short name, with the setters WnsManager calls.
package com.tencent.wns.data;

public class d extends AppInfo {
    public void a(int appId) { this.appId = appId; }
    public void setMigrateFlag(int flag) { }
    public void f(String build) { this.build = build; }
    public void g(String qua) { this.qua = qua; }
    public void b(String releaseVersion) { this.releaseVersion = releaseVersion; }
    public void b(int versionCode) { this.versionCode = versionCode; }
    public void a(Const.BusinessType type) { }
    public void c(String versionBase) { }
    public void c(int value) { }
    public void d(int value) { }
}
