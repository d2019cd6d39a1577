// Part of the backend stand-in: the users' profiles, made when an account is made and changed by profile.updatePersonInfo.
package server;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import renvolin.PersonInfo;
import renvolin.PersonInfoUpdateReq;
import renvolin.PersonInfoUpdateRsp;
import renvolin.ProfileGetReq;
import renvolin.ProfileGetRsp;

final class Profiles {
    static final int CODE_NO_USER = -10001;
    static final int CODE_NOT_YOURS = -10002;

    private final Properties data;
    private final Map<Long, PersonInfo> byUid = new HashMap<>();

    Profiles(Properties data) {
        this.data = data;
    }

    /** A new user's profile: the nick pattern of the data folder with the uid, the default avatar. */
    synchronized void create(long uid) {
        PersonInfo info = new PersonInfo();
        info.sNick = String.format(data.getProperty("nick", "user %d"), uid);
        info.avatarUrl = data.getProperty("avatar", "");
        info.uTimeStamp = System.currentTimeMillis() / 1000;
        byUid.put(uid, info);
    }

    synchronized String nick(long uid) {
        PersonInfo info = byUid.get(uid);
        return info == null ? "" : info.sNick;
    }

    /** The user's avatar is now the image at this URL. */
    synchronized void avatar(long uid, String url) {
        PersonInfo info = byUid.get(uid);
        if (info != null) {
            info.avatarUrl = url;
            info.uTimeStamp = System.currentTimeMillis() / 1000;
        }
    }

    /** The users this server knows. */
    synchronized java.util.Set<Long> uids() {
        return new java.util.HashSet<>(byUid.keySet());
    }

    synchronized JceStruct get(String uid, ProfileGetReq req) throws BackendServer.BizError {
        PersonInfo info = byUid.get(req.uUid);
        if (info == null) {
            throw new BackendServer.BizError(CODE_NO_USER, "no such user");
        }
        ProfileGetRsp rsp = new ProfileGetRsp();
        rsp.uUid = req.uUid;
        rsp.stPersonInfo = info;
        rsp.sAuthName = info.sNick;
        // The user's share link id: the uid in base 36.
        rsp.share_uid = Long.toString(req.uUid, 36);
        return rsp;
    }

    /** Only the signed-in user's own profile changes; the fields sent replace the kept ones. */
    synchronized JceStruct update(String uid, PersonInfoUpdateReq req) throws BackendServer.BizError {
        if (!String.valueOf(req.uUid).equals(uid)) {
            throw new BackendServer.BizError(CODE_NOT_YOURS, "not your profile");
        }
        PersonInfo info = byUid.get(req.uUid);
        PersonInfo in = req.stPersonInfo;
        if (info == null || in == null) {
            throw new BackendServer.BizError(CODE_NO_USER, "no such user");
        }
        if (in.sNick != null && !in.sNick.isEmpty()) {
            info.sNick = in.sNick;
        }
        if (in.avatarUrl != null && !in.avatarUrl.isEmpty()) {
            info.avatarUrl = in.avatarUrl;
        }
        if (in.strSign != null && !in.strSign.isEmpty()) {
            info.strSign = in.strSign;
        }
        info.cGender = in.cGender;
        info.uTimeStamp = System.currentTimeMillis() / 1000;
        PersonInfoUpdateRsp rsp = new PersonInfoUpdateRsp();
        rsp.iRetCode = 0;
        return rsp;
    }
}
