// Stand-in for the WNS SDK's registration detail of an unregistered account: a plain holder.
package com.tencent.wns.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetail implements Parcelable {
    private final Bundle values = new Bundle();

    public void setNickname(String v) { values.putString("nickname", v); }
    public void setGenderString(String v) { values.putString("gender", v); }
    public void setLogo(String v) { values.putString("logo", v); }
    public void setCity(String v) { values.putString("city", v); }
    public void setCountry(String v) { values.putString("country", v); }
    public void setProvince(String v) { values.putString("province", v); }
    public void setBirthYear(String v) { values.putString("birthYear", v); }
    public void setBirthMonth(String v) { values.putString("birthMonth", v); }
    public void setBirthDay(String v) { values.putString("birthDay", v); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeBundle(values); }

    public static final Creator<AccountDetail> CREATOR = new Creator<AccountDetail>() {
        @Override
        public AccountDetail createFromParcel(Parcel in) {
            AccountDetail d = new AccountDetail();
            d.values.putAll(in.readBundle(AccountDetail.class.getClassLoader()));
            return d;
        }

        @Override
        public AccountDetail[] newArray(int size) { return new AccountDetail[size]; }
    };
}
