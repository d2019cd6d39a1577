/*
 * Adapts a WNS client to the app's LoginAgent contract: auth picks a path from the type string,
 * and every path reports to a LoginBasic.AuthCallback with 0 for success, -1 for failure (details
 * under FAIL_CODE and FAIL_MSG), or 1 when an OAuth account still has to register. A successful
 * OAuth or anonymous auth goes straight into a WNS login, and the login result is turned into a
 * WnsAccount placed in the result Bundle. Anonymous auth keeps the server-issued uid in shared
 * preferences and retries failures through AuthCallbackRetryWrapper, which shares its retry
 * counter and its own instance with the agent through fields. get() builds a LoginUserSig from the
 * client's A2/B2 tickets and an openId.
 */
package tencent.component.account.wns;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordaren.lib_log.LogManager;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.AccountDetail;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.lordaren.karaokewatch.dns.JceEncoder;
import com.tencent.wns.ipc.Callbacks;
import com.tencent.wns.ipc.IpcBundle;

import quavolix.common.app.AppRuntime;

import privinix.common.wns.client.WnsManager;

import renvolin.GetuidPersonInfo;

import tencent.component.account.AccountManager;
import tencent.component.account.login.LoginAgent;
import tencent.component.account.login.LoginBasic;

/**
 * One instance keeps per-agent state: the client, the push flag and the anonymous retry state, so
 * settings and retries apply across all calls made on it.
 */
public class WnsLoginAgent implements LoginAgent {
    private static final String TAG = "WnsLoginAgent";

    // for anonymous login
    public static final String ANONYMOUS_UID_SP_FILE = "anonymous_uid_sp_file";
    /**
     * Preference key in the ANONYMOUS_UID_SP_FILE file; getAnonymousUid reads it and
     * saveAnonymousUid writes it after each successful anonymous ticket.
     */
    public static final String ANONYMOUS_UID = "anonymous_uid";
    /**
     * FAIL_CODE and FAIL_MSG are the Bundle keys that every failure path below fills before it
     * reports -1.
     */
    public static final String FAIL_CODE = "fail_code";
    public static final String FAIL_MSG = "fail_msg";

    /**
     * Stays null when the agent is built with initClient false; auth, login, logout and get all
     * dereference it, so such an instance throws NullPointerException on those calls.
     */
    private WnsClient mWnsClient;

    /**
     * Fallback for getUserSig: getUnreliableTicket returns mUnReliableUserSig only for this exact
     * uid and only when both its A2 and B2 are non-empty.
     */
    private String mUnReliableUser;
    private LoginUserSig mUnReliableUserSig = new LoginUserSig();
    /**
     * Passed to WNS as the push flag by the non-anonymous login, by the anonymous auth's login and
     * by the login that follows OAuth; it defaults to false.
     */
    private boolean mIsPushEnable = false;

    /**
     * Retry state shared between authANONYMOUSWithRetry and the wrapper; starting another
     * anonymous auth before the first one finishes resets both fields for the earlier one too.
     */
    private AuthCallbackRetryWrapper mAuthCallbackRetryWrapper;
    private int mAnonymousLoginRetryTime = 0;

    /**
     * Same as WnsLoginAgent(true), so the client is fetched from WnsManager at construction.
     */
    public WnsLoginAgent() {
        this(true);
    }

    public WnsLoginAgent(boolean initClient) {
        if (initClient) {
            mWnsClient = WnsManager.getInstance().getClient();
        }
    }

    /**
     * Read when each login starts, so it changes only logins started after this call.
     */
    public void setPushEnable(boolean enable) {
        mIsPushEnable = enable;
    }

    @Override
    public void auth(final LoginBasic.AuthArgs args, final LoginBasic.AuthCallback callback) {
        // Types are compared exactly and are case-sensitive; an unsupported type is only logged
        // and the callback is never invoked.
        if ("wechat".equals(args.type)) {
            authWeChat(args, callback);
        } else if ("qq".equals(args.type)) {
            authQQ(args, callback);
        } else if ("little_genius".equals(args.type)) {
            authLittleGenius(args, callback);
        } else if ("phone_num".equals(args.type)) {
            authPhoneQuick(args, callback);
        } else if ("anonymous".equals(args.type)) {
            authANONYMOUSWithRetry(args, callback);
        } else {
            AccountManager.log(TAG, "auth: auth type " + args.type + " not supported");
        }
    }

    private void authWeChat(final LoginBasic.AuthArgs args, final LoginBasic.AuthCallback callback) {
        AccountManager.log(TAG, "auth: start auth with wechat " + args.id);
        // Every auth path calls prepareAuth with the account id before the actual auth request.
        mWnsClient.prepareAuth(args.id, false, null);
        mWnsClient.authWithWechat(args.id, new OAuthCallBack(args, callback), 1);
    }

    private void authQQ(final LoginBasic.AuthArgs args, final LoginBasic.AuthCallback callback) {
        AccountManager.log(TAG, "auth: start auth with qq " + args.id);
        mWnsClient.prepareAuth(args.id, false, null);
        mWnsClient.authWithQq(args.id, args.token, args.expireTime, new OAuthCallBack(args, callback));
    }

    private void authLittleGenius(final LoginBasic.AuthArgs args, final LoginBasic.AuthCallback callback) {
        AccountManager.log(TAG, "auth: start auth with LittleGenius " + args.id);
        mWnsClient.prepareAuth(args.id, false, null);
        mWnsClient.authWithLittleGenius(args.id, new OAuthCallBack(args, callback));
    }

    private void authPhoneQuick(final LoginBasic.AuthArgs args, final LoginBasic.AuthCallback callback) {
        AccountManager.log(TAG, "auth: start auth with PhoneQuick " + args.id);
        mWnsClient.prepareAuth(args.id, false, null);
        mWnsClient.authWithPhone(args.id, new OAuthCallBack(args, callback));
    }

    /**
     * An empty id is replaced with the stored uid; if nothing was stored, the id stays empty and
     * the server is asked for a new anonymous account.
     */
    private void authANONYMOUSWithRetry(final LoginBasic.AuthArgs src, final LoginBasic.AuthCallback callback) {
        if (TextUtils.isEmpty(src.id)) {
            src.id = getAnonymousUid();
        }

        // The wrapper keeps a reference to src itself, so a retry that clears mSrc.id also clears
        // the caller's args.id.
        mAnonymousLoginRetryTime = 0;
        mAuthCallbackRetryWrapper = new AuthCallbackRetryWrapper(src, callback);
        authANONYMOUS(src, mAuthCallbackRetryWrapper);
    }

    private void authANONYMOUS(final LoginBasic.AuthArgs src, final LoginBasic.AuthCallback callback) {
        LogManager.info(TAG, "auth: start auth with anonymous " + src.id);
        mWnsClient.prepareAuth(src.id, false, null);

        IpcBundle.AuthArgs authArgs = new IpcBundle.AuthArgs();
        authArgs.setLoginType(2);
        authArgs.setNameAccount(src.id);
        // Two steps: the ticket callback reports -1 at once on a nonzero code; otherwise it saves
        // the account info and uid, then starts loginAnonymous, and only that login's result
        // reaches the callback.
        mWnsClient.authWithArgs(authArgs, new Callbacks.TicketCallback() {
            @Override
            public void onAuthFinished(IpcBundle.AuthArgs args, IpcBundle.TicketResult authResult) {
                Bundle bundle = new Bundle();
                int resultCode = authResult.getResultCode();
                LogManager.info(TAG, "onAuthFinished -> resultCode " + resultCode);
                if (resultCode != 0) {
                    bundle.putInt(FAIL_CODE, resultCode);
                    bundle.putString(FAIL_MSG, authResult.getErrorMessage());
                    if (callback != null) {
                        callback.onAuthFinished(-1, bundle);
                    }
                    return;
                }

                // The account info is stored with the client before login starts, so later ticket
                // and account lookups for this uid find it.
                saveAnonymousAccount(authResult);
                String uid = authResult.getAccountInfo().getUidInfo().value;
                // Persisting here means a later anonymous auth called with an empty id reuses this
                // uid rather than creating a new one.
                saveAnonymousUid(uid);

                // Unlike login(), which always passes true for anonymous logins, this path passes
                // the current mIsPushEnable.
                mWnsClient.loginAnonymous(uid, mIsPushEnable, new Callbacks.LoginCallback() {
                    @Override
                    public void onLoginFinished(IpcBundle.AccountSession arg0, IpcBundle.LoginResult result) {
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            int resultCode = result.getResultCode();
                            if (resultCode == 0) {
                                LoginBasic.LoginArgs loginArgs = new LoginBasic.LoginArgs();
                                // Reports the uid returned by the server, which may differ from
                                // the id that was sent when that id was empty.
                                loginArgs.id = uid;
                                bundle.putParcelable("login_args", loginArgs);
                                // convertUserInfo2Account returns null when the login result has
                                // no account info, so "account" can hold null on success.
                                bundle.putParcelable("account", convertUserInfo2Account(result.getAccountInfo()));
                                callback.onAuthFinished(0, bundle);
                            } else {
                                bundle.putInt(FAIL_CODE, resultCode);
                                bundle.putString(FAIL_MSG, result.getErrMsg());
                                callback.onAuthFinished(-1, bundle);
                            }
                        }
                    }
                });
            }

            // A zero login time is replaced with the current time before saving, so the stored
            // info and the later "timestamp" extra are nonzero.
            private void saveAnonymousAccount(IpcBundle.TicketResult authResult) {
                AccountInfo userAccountInfo = authResult.getAccountInfo();
                authResult.getTicket();
                if (userAccountInfo.getLoginTime() == 0L) {
                    LogManager.info(TAG, "accountInfo loginTime is 0, need setLoginTime.");
                    userAccountInfo.setLoginTime(System.currentTimeMillis());
                }
                String uid = userAccountInfo.getUidInfo().value;
                saveWnsAccountInfo(uid, userAccountInfo);
            }
        });
    }

    private String getAnonymousUid() {
        // Reads through the application context; when the key is absent the default empty string
        // comes back.
        String uid = AppRuntime.getInstance().getApplication().getSharedPreferences(ANONYMOUS_UID_SP_FILE, Context.MODE_PRIVATE).getString(ANONYMOUS_UID, "");
        LogManager.debug(TAG, "getAnonymousUid: " + uid);
        return uid;
    }

    private void saveAnonymousUid(String uid) {
        LogManager.debug(TAG, "saveAnonymousUid: " + uid);
        // commit() writes synchronously on the calling thread, here the WNS ticket callback, so
        // the uid is on disk before loginAnonymous is called.
        AppRuntime.getInstance().getApplication().getSharedPreferences(ANONYMOUS_UID_SP_FILE, Context.MODE_PRIVATE).edit().putString(ANONYMOUS_UID, uid).commit();
    }

    private class AnonymousAuthCallback extends Callbacks.TicketCallback {
        public AnonymousAuthCallback(IpcBundle.AccountSession accountSession, LoginBasic.AuthCallback authCallback) {

        }

        @Override
        public void onAuthFinished(IpcBundle.AuthArgs arg0, IpcBundle.TicketResult arg1) {

        }
    }

    @Override
    public void login(final LoginBasic.LoginArgs args, final LoginBasic.LoginCallback callback) {
        // Logs in an account that already has an id, and results go through WnsLoginCallback into
        // the caller's LoginCallback.
        AccountManager.log(TAG, "login: start login " + args.id);
        mWnsClient.prepareAuth(args.id, false, null);
        // The display name falls back to the id when the args carry no name.
        String nickName = args.name != null ? args.name : args.id;
        AccountManager.log(TAG, "args.id:"+args.id+",pushEnabled:"+mIsPushEnable);
        // Anonymous logins always pass true as the push flag; other types pass mIsPushEnable and
        // the type parsed by convertLoginType, so a non-numeric type string becomes -1.
        if ("anonymous".equals(args.type)) {
            mWnsClient.loginAnonymous(args.id, true, new WnsLoginCallback(args, callback));
        } else {
            mWnsClient.login(nickName, args.id, false, mIsPushEnable, new WnsLoginCallback(args, callback), convertLoginType(args.type));
        }
    }

    @Override
    public void logout(final LoginBasic.LogoutArgs args, final LoginBasic.LogoutCallback callback) {
        AccountManager.log(TAG, "logout: start logout " + args.id);
        // fast_logout defaults to false, so the client's second argument is true unless the extras
        // ask for a fast logout.
        boolean fastLogout = args.getExtras().getBoolean("fast_logout", false);
        mWnsClient.logout(args.id, !fastLogout, new Callbacks.LogoutCallback() {
            @Override
            public void onLogoutFinished(com.tencent.wns.ipc.IpcBundle.LogoutArgs logoutArgs,
                    com.tencent.wns.ipc.IpcBundle.LogoutResult logoutResult) {
                // The caller learns only that logout finished; the WNS logout result is not passed
                // on.
                if (callback != null) {
                    callback.onLogoutFinished();
                }
            }
        });
    }

    @Override
    public Object get(LoginBasic.GetArgs args) {
        // Only a command equal to LoginUserSig's class name is served; any other command returns
        // null.
        if (LoginUserSig.class.getName().equals(args.command)) {
            return getUserSig(args.id);
        }
        return null;
    }

    private LoginUserSig getUserSig(final String uid) {
        LoginUserSig userSig = null;
        if (uid == null) {
            AccountManager.log(TAG, "userSig: uid is null");
            return userSig;
        }

        int loginType = -1;
        String openId = null;
        // All three parts (openId, A2, B2) must be found for a full signature; login type defaults
        // to -1 when no source supplies it.
        A2Ticket a2 = mWnsClient.getA2Ticket(uid);
        B2Ticket b2 = mWnsClient.getB2Ticket(uid, 3);

        System.out.println("kmr call getUserSig");
        // Prefers the locally stored WnsAccount: its type string is parsed to an int and its
        // openId comes from the extras.
        WnsAccount usrExtInfo = WnsAccountManager.get().getAccount(uid);
        if (usrExtInfo != null) {
            loginType = convertLoginType(usrExtInfo.getType());
            openId = usrExtInfo.getExtras().getString("openId");
        }

        // If no openId was stored, the client's account info supplies both the openId and the
        // login type, overwriting any type taken from the stored account.
        if (openId == null) { // 尝试去通道拿一下
            AccountInfo info = mWnsClient.getAccountInfo(uid);
            if (info != null) {
                loginType = info.getLoginType();
            }
            if (info != null) {
                openId = info.getOpenId();
            }
        }

        if (openId != null && a2 != null && b2 != null) {
            // The identifier is the openId encoded with the platform default charset.
            byte[] identifier = openId.getBytes();
            userSig = new LoginUserSig(loginType, identifier, a2.getBytes(), b2.getBytes(), b2.getKey());
        } else {
            AccountManager.log(TAG, "userSig: cannot retrieve ticket for " + uid + ", account:" + usrExtInfo + ", openId:" + openId
                    + ", a2:" + a2 + ", b2:" + b2);
            // Missing parts fall back to the cached signature, which may also be null; in that
            // case null is returned to get().
            userSig = getUnreliableTicket(uid);
            if (userSig == null) {
                AccountManager.log(TAG, "userSig: fail to retrieve unreliable ticket for " + uid);
            }
        }

        return userSig;
    }

    private LoginUserSig getUnreliableTicket(String uid) {
        // A null uid or a mismatch with mUnReliableUser fails the first checks, so no cached
        // signature is returned.
        if (uid != null && uid.equals(mUnReliableUser) && mUnReliableUserSig.getA2() != null && mUnReliableUserSig.getA2().length > 0
                && mUnReliableUserSig.getB2() != null && mUnReliableUserSig.getB2().length > 0) {
            return mUnReliableUserSig;
        }
        return null;
    }

    private void saveWnsAccountInfo(String uid, AccountInfo info) {
        // Thin pass-through kept as one place where account info is stored with the client; it is
        // called by the anonymous auth, the login callback and the OAuth success path.
        mWnsClient.saveAccountInfo(uid, info);
    }

    private WnsAccount convertUserInfo2Account(AccountInfo userAccountInfo) {
        // Null input gives null output, which callers then put into the Bundle as the "account"
        // value.
        if (userAccountInfo == null) {
            AccountManager.log(TAG, "fail to convert user info to account: userAccountInfo is NULL");
            return null;
        }
        String uid = userAccountInfo.getUidInfo().value;
        // The numeric login type becomes its decimal string, e.g. 7 becomes "7", which
        // convertLoginType(String) turns back into 7.
        String type = convertLoginType(userAccountInfo.getLoginType());
        String openId = userAccountInfo.getOpenId();

        String token = null;
        A2Ticket a2 = mWnsClient.getA2Ticket(uid);
        if (a2 != null) {
            // The token is the A2 bytes decoded with the platform default charset and is only
            // added when an A2 ticket exists.
            token = new String(a2.getBytes());
        }
        String name = userAccountInfo.getName();
        String nickname = userAccountInfo.getNickname();
        int gender = userAccountInfo.getGender();

        WnsAccount wnsAccount = new WnsAccount(uid, type);
        wnsAccount.getExtras().putString("name", name);
        // auto_login is set to true for every account built here.
        wnsAccount.getExtras().putBoolean("auto_login", true);
        wnsAccount.getExtras().putString("nickname", nickname);
        wnsAccount.getExtras().putInt("gender", gender);
        wnsAccount.getExtras().putLong("timestamp", userAccountInfo.getLoginTime());
        wnsAccount.getExtras().putString("openId", openId);
        if (a2 != null) {
            wnsAccount.getExtras().putString("token", token);
        }

        // A missing openId or A2 is only logged; the account is still returned with those extras
        // absent or null.
        if (openId == null) {
            AccountManager.log(TAG, "error when convert user info: openId is null");
        }

        if (a2 == null) {
            AccountManager.log(TAG, "error when convert user info: a2 is null");
        }

        return wnsAccount;
    }

    /**
     * Turns a WNS LoginResult into a code and Bundle and hands both to onLoginFinished(int,
     * Bundle), which subclasses override to send the result elsewhere, as the OAuth path does.
     */
    class WnsLoginCallback extends Callbacks.LoginCallback {
        private final LoginBasic.LoginArgs mArgs;
        private final LoginBasic.LoginCallback mCallback;

        public WnsLoginCallback(final LoginBasic.LoginArgs args, final LoginBasic.LoginCallback callback) {
            mArgs = args;
            mCallback = callback;
        }

        @Override
        public void onLoginFinished(IpcBundle.AccountSession arg0, IpcBundle.LoginResult result) {
            AccountManager.log(TAG, "login: finish(from WNS)");
            final int resultCode = result.getResultCode();
            final Bundle bundle = new Bundle();

            // A zero code without account info still fails, with FAIL_CODE 0, because resultCode
            // is 0 on this branch.
            if (resultCode == 0) {
                AccountInfo userAccountInfo = result.getAccountInfo();
                if (userAccountInfo != null) {
                    AccountManager.log(TAG, "login: succeed");
                    if (userAccountInfo.getLoginTime() == 0L) {
                        AccountManager.log(TAG, "accountInfo loginTime is 0, need setLoginTime.");
                        userAccountInfo.setLoginTime(System.currentTimeMillis());
                    }
                    // The uid comes from the server's account info, not from mArgs, so the account
                    // is saved under the id WNS returned.
                    String uid = userAccountInfo.getUidInfo().value;
                    saveWnsAccountInfo(uid, userAccountInfo);
                    bundle.putParcelable("account", convertUserInfo2Account(userAccountInfo));
                    onLoginFinished(0, bundle);
                } else {
                    AccountManager.log(TAG, "login: fail, account is null");
                    bundle.putInt(FAIL_CODE, resultCode);
                    onLoginFinished(-1, bundle);
                }
            } else {
                // codes 1 and 2 are both reported as 16
                switch (resultCode) {
                    case 1: {
                        bundle.putInt(FAIL_CODE, 16);
                        onLoginFinished(-1, bundle);
                    }
                    break;
                    case 2: {
                        bundle.putInt(FAIL_CODE, 16);
                        onLoginFinished(-1, bundle);
                    }
                    break;
                    // Any other code is passed on unchanged, e.g. 5 gives FAIL_CODE 5.
                    default:
                        bundle.putInt(FAIL_CODE, resultCode);
                        onLoginFinished(-1, bundle);
                        break;
                }

                AccountManager.log(TAG, "login: fail, resultCode=" + resultCode);
            }
        }


        /**
         * With a null callback the result is dropped silently.
         */
        protected void onLoginFinished(int resultCode, final Bundle bundle) {
            if (mCallback != null)
                mCallback.onLoginFinished(resultCode, bundle);
        }
    }


    /**
     * Handles the result of all third-party auths and ends in one of three reports: -1 on failure,
     * 1 with registration data for an unregistered account, or 0 after a follow-up WNS login
     * succeeds.
     */
    class OAuthCallBack extends Callbacks.AuthFinishCallback {
        private final LoginBasic.AuthArgs mArgs;
        private final LoginBasic.AuthCallback mCallback;

        public OAuthCallBack(final LoginBasic.AuthArgs args, final LoginBasic.AuthCallback callback) {
            mArgs = args;
            mCallback = callback;
        }

        @Override
        public void onAuthFinished(IpcBundle.AuthArgs args, IpcBundle.AuthResult result) {
            final Bundle bundle = new Bundle();
            int resultCode = result.getResultCode();
            int bizResultCode = result.getBizResultCode();

            // A nonzero transport result code ends the auth, and the business code is only logged.
            if (resultCode != 0) {
                AccountManager.log(TAG,
                        "auth: fail, resultCode: " + resultCode + ", errorMsg: " + result.getErrorMessage() + "bizCode: " + bizResultCode);
                bundle.putInt(FAIL_CODE, resultCode);
                bundle.putString(FAIL_MSG, result.getErrorMessage());
                onAuthFinished(-1, bundle);
                return;
            } // if auth success
            else if (bizResultCode != 0) { // getuid fail
                AccountManager.log(TAG,
                        "auth: fail, resultCode: " + resultCode + ", errorMsg: " + result.getErrorMessage() + "bizCode: " + bizResultCode);
                bundle.putInt(FAIL_CODE, bizResultCode);
                bundle.putString(FAIL_MSG, result.getErrorMessage());
                if (result != null && result.getTicket() != null && result.getTicket().getBytes() != null) {
                    bundle.putString("getuid_result_openkey", new String(result.getTicket().getBytes()));
                }
                if (result != null && result.getAccountInfo() != null && !TextUtils.isEmpty(result.getAccountInfo().getName())) {
                    bundle.putString("getuid_result_openid", result.getAccountInfo().getName());
                }
                onAuthFinished(-1, bundle);
                return;
            }
            final AccountInfo userAccountInfo = result.getAccountInfo();

            // When decoding gives null, the nickname and gender from the server's account info
            // stay as they were.
            final GetuidPersonInfo personInfo = JceEncoder.decodeNew(GetuidPersonInfo.class, result.getBizBuffer());
            if (personInfo != null) {
                userAccountInfo.setNickname(personInfo.sNick);
                userAccountInfo.setGender(personInfo.cGender);
            }

            // 检查是否已经注册
            if (!userAccountInfo.isRegistered()) {
                // The extra is cast to AccountDetail; when it is present, a null personInfo fails
                // with FAIL_CODE equal to bizResultCode, which is always 0 here because nonzero
                // codes returned earlier.
                AccountDetail detail = (AccountDetail) result.getExtra();
                if (detail != null) {
                    if (personInfo == null) {
                        AccountManager.log(TAG, "OMG! personInfo is null!");
                        bundle.putInt(FAIL_CODE, bizResultCode);
                        bundle.putString(FAIL_MSG, "个人信息错误");
                        onAuthFinished(-1, bundle);
                        return;
                    }
                    detail.setNickname(personInfo.sNick);
                    detail.setGenderString(String.valueOf(personInfo.cGender));
                    detail.setLogo(personInfo.strLogo);
                    // The address and birth sub-objects are read without null checks, so
                    // personInfo must carry both.
                    detail.setCity(personInfo.stAddrId.sCityId);
                    detail.setCountry(personInfo.stAddrId.sCountryId);
                    detail.setProvince(personInfo.stAddrId.sProvinceId);
                    // Each birth field is cast to int and then turned into a string, e.g. a month
                    // value of 3 becomes "3".
                    detail.setBirthYear((int) personInfo.stBirthInfo.nBirthYear + "");
                    detail.setBirthMonth((int) personInfo.stBirthInfo.cBirthMon + "");
                    detail.setBirthDay((int) personInfo.stBirthInfo.cBirthDay + "");
                    bundle.putParcelable("account_info", detail);
                }
                AccountManager.log(TAG, "auth: succeed, but need to register, openid: " + userAccountInfo.getName());
                // Code 1 means registration is needed; register_id is the account name, and
                // register_type is the login type as a decimal string.
                bundle.putString("register_id", userAccountInfo.getName());
                bundle.putString("register_type", convertLoginType(userAccountInfo.getLoginType()));
                if (result != null && result.getTicket() != null && result.getTicket().getBytes() != null) {
                    bundle.putString("getuid_result_openkey", new String(result.getTicket().getBytes()));
                }
                if (result != null && result.getAccountInfo() != null && !TextUtils.isEmpty(result.getAccountInfo().getName())) {
                    bundle.putString("getuid_result_openid", result.getAccountInfo().getName());
                }
                onAuthFinished(1, bundle);
            } else {
                // Registered accounts get a nonzero login time and are saved before the follow-up
                // login, so WnsLoginCallback later finds stored info for this uid.
                final String uid = userAccountInfo.getUidInfo().value;
                result.getTicket();
                if (userAccountInfo.getLoginTime() == 0L) {
                    AccountManager.log(TAG, "accountInfo loginTime is 0, need setLoginTime.");
                    userAccountInfo.setLoginTime(System.currentTimeMillis());
                }
                saveWnsAccountInfo(uid, userAccountInfo);
                AccountManager.log(TAG, "auth: succeed, uid: " + uid);

                LoginBasic.LoginArgs loginArgs = new LoginBasic.LoginArgs();
                // The login args keep the original auth id from mArgs, not the server uid.
                loginArgs.id = mArgs.id;
                //获取推送属性是否打开
                boolean pushEnabled = mIsPushEnable;
                AccountManager.log(TAG, "onAuthFinished args.id:"+uid+",pushEnabled:"+pushEnabled);
                // push_enabled is only put into the extras when it is true; readers should treat a
                // missing key as false.
                if (pushEnabled) {
                    loginArgs.getExtras().putBoolean("push_enabled", pushEnabled);
                }
                // The anonymous subclass has a null LoginCallback and overrides the int/Bundle
                // hook, so the login result goes to this OAuthCallBack's onAuthFinished instead of
                // the base forwarding.
                mWnsClient.login(userAccountInfo.getName(), uid, false, pushEnabled, new WnsLoginCallback(loginArgs, null) {
                    @Override
                    public void onLoginFinished(int resultCode, Bundle bundle) {
                        if (resultCode != 0) {
                            bundle.putInt(FAIL_CODE, bundle.getInt(FAIL_CODE));
                            bundle.putString(FAIL_MSG, bundle.getString(FAIL_MSG));
                            onAuthFinished(-1, bundle);
                        } else {
                            // On success the login args are added to the same Bundle that
                            // WnsLoginCallback already filled with "account".
                            bundle.putParcelable("login_args", loginArgs);
                            bundle.putParcelable("account", bundle.getParcelable("account"));
                            onAuthFinished(0, bundle);
                        }
                    }
                }, userAccountInfo.getLoginType());
            }
        }


        protected void onAuthFinished(int resultCode, final Bundle bundle) {
            if (mCallback != null)
                mCallback.onAuthFinished(resultCode, bundle);
        }
    }

    /**
     * Parses a type string, e.g. "7" gives 7; "abc" and null both throw NumberFormatException and
     * give -1.
     */
    private static int convertLoginType(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Decimal form of the int type, used for register_type and for the WnsAccount type.
     */
    private static String convertLoginType(int type) {
        return String.valueOf(type);
    }

    /**
     * Wraps the caller's callback for anonymous auth and retries -1 results twice, so at most
     * three attempts are made in all.
     */
    private class AuthCallbackRetryWrapper implements LoginBasic.AuthCallback {
        private LoginBasic.AuthCallback mCallBack;
        private LoginBasic.AuthArgs mSrc;

        public AuthCallbackRetryWrapper(final LoginBasic.AuthArgs src, final LoginBasic.AuthCallback callback) {
            mCallBack = callback;
            mSrc = src;
        }

        @Override
        public void onAuthFinished(int resultCode, Bundle bundle) {
            // Trace: the first failure moves the count from 0 to 1 and retries, the second from 1
            // to 2 and retries, and the third finds 2, which is not below 2, so it is delivered.
            if (-1 == resultCode && mAnonymousLoginRetryTime < 2) {
                mAnonymousLoginRetryTime++;
                // Retries clear the id so the server issues a new uid, and they call authANONYMOUS
                // directly, so the stored uid is not reloaded and the counter is not reset.
                mSrc.id = "";
                authANONYMOUS(mSrc, mAuthCallbackRetryWrapper);
                return;
            }

            if (-1 == resultCode) {
                // mCallBack is called without a null check, so anonymous auth needs a non-null
                // callback.
                mCallBack.onAuthFinished(-1, bundle);
            } else {
                mCallBack.onAuthFinished(resultCode, bundle);
            }
        }
    }
}
