/*
 * Builds the profile.updatePersonInfo request for the logged-in user, wrapping the given
 * PersonInfo with that user's uid parsed to an int and a fixed value of 1.
 */
package com.lordaren.karaokewatch.module.user;

import com.lordaren.base.common.a.UserManager;

import renvolin.PersonInfo;
import renvolin.PersonInfoUpdateReq;

class PersonInfoUpdateRequest extends com.tencent.wns.request.Request {
    public PersonInfoUpdateRequest(PersonInfo personInfo) {
        super("profile.updatePersonInfo", UserManager.getInstance().getUid(), null);

        this.req = new PersonInfoUpdateReq(Integer.parseInt(UserManager.getInstance().getUid()),  personInfo, 1);
    }
}
