/*
 * Keeps the current user's ProfileGetRsp in a process-wide singleton and shares it with callbacks
 * and registered listeners. fetchUserInfo and fetchUserInfoCached answer from the held profile
 * when allowed; otherwise requestUserInfo fetches it over the network. A valid reply replaces the
 * profile, notifies listeners and saves it as JSON in the user's MMKV store. When the reply lacks
 * person info or the request fails, loadProfileFromCache restores the last saved copy instead.
 */
package com.lordaren.karaokewatch.module.user;

import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.ProfileRequest;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.module.quiz.ImageUrls;
import com.lordaren.lib_log.LogManager;

import java.util.ArrayList;

import privinix.support.utils.JsonUtil;

import renvolin.ProfileGetRsp;

/**
 * 用户信息管理类
 */
public class UserInfoManager {
    /**
     * Last profile from the network or the saved copy; null until one of them succeeds.
     */
    private ProfileGetRsp profile;
    /**
     * addListener rejects duplicates, and notifyListeners walks this list in registration order.
     */
    private ArrayList<UserInfoListener> listeners = new ArrayList<>();


    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void addListener(UserInfoListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserInfoListener listener) {
        listeners.remove(listener);
    }

    /**
     * Passes the held profile, which may still be null, to every listener.
     */
    public void notifyListeners() {
        for (UserInfoListener listener : listeners) {
            listener.onUserInfoChanged(profile);
        }
    }

    /**
     * 获取用户Profile
     *
     * @param useCache whether an already loaded profile may be returned instead of requesting it
     */
    public void fetchUserInfoCached(UserInfoCallback callback,boolean useCache) {
        ProfileGetRsp profile = this.profile;
        // With useCache false this always goes to the network, even when a profile is held.
        if (profile != null&&useCache) {
            callback.onSuccess(profile);
        } else {
            requestUserInfo(callback);
        }
    }

    /**
     * 获取用户Profile
     */
    public void fetchUserInfo(final UserInfoCallback callback) {
        // Same as fetchUserInfoCached with useCache true: a held profile is handed back
        // synchronously on the caller's thread.
        ProfileGetRsp profile = this.profile;
        if (profile != null) {
            callback.onSuccess(profile);
        } else {
            requestUserInfo(callback);
        }
    }

    public ProfileGetRsp getProfile() {
        return profile;
    }

    /**
     * 请求用户信息
     */
    public void requestUserInfo(final UserInfoCallback callback) {
        long currUid = UserManager.getInstance().getCurrentUid();
        LogManager.debug("UserInfoManager", "requestUserInfo:" + currUid);
        // With no current uid (0) nothing is sent and the callback is never called.
        if(currUid != 0) {
            ProfileRequest profileRequest = new ProfileRequest(currUid, 268435455);
            ServiceLocator.getNetwork().sendRequest(profileRequest, new com.tencent.wns.request.RequestListener() {
                @Override
                public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
                    if (null != response && null != response.getJceStruct() && response.getJceStruct() instanceof ProfileGetRsp) {
                        profile = (ProfileGetRsp) response.getJceStruct();
                        // Listeners hear about the new profile before it is saved, and also before
                        // the saved copy may replace it when person info is missing.
                        notifyListeners();
                        if (profile.stPersonInfo != null) {
                            String uid = UserManager.getInstance().getUid();
                            String nick = profile.stPersonInfo.sNick;
                            String avatar = profile.stPersonInfo.avatarUrl;
                            String kgNick = profile.stPersonInfo.sKgNick;
                            long uTimeStamp = profile.stPersonInfo.uTimeStamp;

                            // A serialisation failure is only logged; the fresh profile still
                            // stays in memory and goes to the callback.
                            try {
                                String profileString = JsonUtil.toJsonString(profile);
                                MmkvManager.getInstance().openForUser(uid)
                                        .putString("User_userinfo", profileString);

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogManager.error("UserInfoManager", "ProfileGetRsp to string error", e);
                            }
                            LogManager.info("UserInfoManager",
                                    "nick: " + nick + "  avatar: " + avatar + " headurl " + ImageUrls.getUserHeaderUrl(uid,uTimeStamp) + "  kgNick: " + kgNick);
                        } else {
                            // When the reply has no person info, the saved copy replaces the
                            // profile just received if it exists and parses, and the callback then
                            // gets that copy.
                            loadProfileFromCache();
                        }
                        if (null != callback) {
                            callback.onSuccess(profile);
                        }
                        return false;
                    } else {
                        LogManager.info("UserInfoManager", "requestUserInfo onReply but error");
                        // A reply that is null or of another type reaches the callback as an error
                        // with code 0.
                        if (null != callback) {
                            callback.onError2(0, "aaaa");
                        }
                        return false;
                    }
                }

                @Override
                public boolean onError(com.tencent.wns.request.Request request, int i, String s) {
                    LogManager.info("UserInfoManager", "requestUserInfo onError code " + i + "  msg " + s);
                    // On a network error the saved copy is preferred; without one the previously
                    // held profile is still returned, and only with neither does the callback get
                    // the error.
                    loadProfileFromCache();
                    if (null != callback) {
                        if (profile != null) {
                            callback.onSuccess(profile);
                        } else {
                            callback.onError2(i, s);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Reads the JSON stored under User_userinfo for the current uid; missing or unparsable data
     * leaves the profile unchanged.
     */
    private void loadProfileFromCache() {
        String uid = UserManager.getInstance().getUid();
        try {
            String profileContent = MmkvManager.getInstance().openForUser(uid)
                    .getString("User_userinfo", null);
            if (profileContent != null) {
                ProfileGetRsp profileGetRsp = JsonUtil.fromJsonString(ProfileGetRsp.class,profileContent);
                if (profileGetRsp != null) {
                    profile = profileGetRsp;
                    LogManager.error("UserInfoManager", "set data from MMKV");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.error("UserInfoManager", "MMKV string to personInfo to ProfileGetRsp error", e);
        }

    }


    /**
     * 用户信息监听
     */
    public interface UserInfoListener {
        void onUserInfoChanged(ProfileGetRsp profile);
    }

    /**
     * onSuccess may run synchronously from fetchUserInfo or later from a network reply; within
     * this class onError2 is called only from requestUserInfo's handlers.
     */
    public interface UserInfoCallback {
        void onError2(int errorCode, String errorMsg);

        void onSuccess(ProfileGetRsp data);
    }

}
