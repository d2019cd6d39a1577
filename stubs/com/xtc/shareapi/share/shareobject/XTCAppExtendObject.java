// Stand-in for the watch vendor's share SDK: the app link a share carries (activity to start, ext info for it).
package com.xtc.shareapi.share.shareobject;

public class XTCAppExtendObject {
    private String startActivity;
    private String extInfo;

    public void setStartActivity(String startActivity) {
        this.startActivity = startActivity;
    }

    public String getStartActivity() {
        return startActivity;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }
}
