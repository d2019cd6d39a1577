// Stand-in for the watch vendor's share SDK: the chat scene, with the friends it offers and the tip for the others.
package com.xtc.shareapi.share.sharescene;

public class Chat extends Scene {
    private int friendType;
    private String filterTip;

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public int getFriendType() {
        return friendType;
    }

    public void setFilterTip(String filterTip) {
        this.filterTip = filterTip;
    }

    public String getFilterTip() {
        return filterTip;
    }
}
