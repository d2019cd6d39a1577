// Stand-in for the WNS SDK's account record (uid, open id, login type, names, login time), as the backend stand-in reports it.
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    public static class UidInfo {
        public String value;
    }

    public static class UserInfo {
        public String uid;
    }

    private final UidInfo uidInfo = new UidInfo();
    private final UserInfo userInfo = new UserInfo();
    private String openId;
    private String name;
    private String nickname;
    private int gender;
    private int loginType;
    private long loginTime;
    private boolean registered;

    public AccountInfo(String uid, String openId, String name, int loginType, boolean registered) {
        uidInfo.value = uid;
        userInfo.uid = uid;
        this.openId = openId;
        this.name = name;
        this.loginType = loginType;
        this.registered = registered;
    }

    public UidInfo getUidInfo() { return uidInfo; }
    public UserInfo getUserInfo() { return userInfo; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getName() { return name; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public int getLoginType() { return loginType; }
    public long getLoginTime() { return loginTime; }
    public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
    public boolean isRegistered() { return registered; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uidInfo.value);
        dest.writeString(openId);
        dest.writeString(name);
        dest.writeInt(loginType);
        dest.writeInt(registered ? 1 : 0);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeLong(loginTime);
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            AccountInfo info = new AccountInfo(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt() != 0);
            info.nickname = in.readString();
            info.gender = in.readInt();
            info.loginTime = in.readLong();
            return info;
        }

        @Override
        public AccountInfo[] newArray(int size) { return new AccountInfo[size]; }
    };
}
