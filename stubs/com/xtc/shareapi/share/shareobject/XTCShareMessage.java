// Stand-in for the watch vendor's share SDK: a share message (app link, description, thumbnail).
package com.xtc.shareapi.share.shareobject;

import android.graphics.Bitmap;

public class XTCShareMessage {
    private XTCAppExtendObject shareObject;
    private String description;
    private Bitmap thumbImage;

    public void setShareObject(XTCAppExtendObject shareObject) {
        this.shareObject = shareObject;
    }

    public XTCAppExtendObject getShareObject() {
        return shareObject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }

    public Bitmap getThumbImage() {
        return thumbImage;
    }
}
