/*
 * Builds a "profile.getProfile" request for one user id, passing that id as a string in both
 * identifying arguments and carrying it with requestType in a ProfileGetReq.
 */
package com.lordaren.base.common.a;

import com.tencent.wns.request.Request;

import renvolin.ProfileGetReq;

public class ProfileRequest extends Request {
    public int requestType = 0;
    public long userId = 0;

    public ProfileRequest(long uid, int requestType) {
        super("profile.getProfile", String.valueOf(uid), String.valueOf(uid));
        this.requestType = requestType;
        this.userId = uid;

        req = new ProfileGetReq(uid, requestType);
    }
}
