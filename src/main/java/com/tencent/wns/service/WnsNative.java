/*
 * Bridges the service's Java calls to the wnscloudsdk native library, which is loaded in the
 * static block, and declares its native entry points. auth picks a native login call from the
 * login type and hands it the remote callback wrapped in WnsNativeCallback. login instead sends
 * the stored session through authLogin. authLogin asks native for the uid's login state and
 * reports the outcome to WnsBinder and the callback. registerPush decides from the push state and
 * forcePush whether to register for remote notifications, and updates the shared PushRegData.
 * transfer sends business data with fixed send options.
 */
package com.tencent.wns.service;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.os.NativeLoader;
import com.tencent.base.util.StrUtils;
import com.tencent.wns.account.LoginInfoManager;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.ErrorCodeUtil;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IpcBundle.AccountSession;
import com.tencent.wns.ipc.IpcBundle.AuthArgs;
import com.tencent.wns.ipc.IpcBundle.LoginResult;
import com.tencent.wns.ipc.IpcBundle.TransferArgs;

public class WnsNative
{
	public static final String TAG = "WnsNativeTag";
	private static boolean sLibLoaded = false;
	/**
	 * Last non-zero push scene passed to registerPush, reused when a later call passes 0.
	 */
	private static short sLastPushScene =0;
	
	static
	{
		try
		{
			sLibLoaded = NativeLoader.loadLibrary("wnscloudsdk", new boolean[0]);
		}
		catch (Exception e)
		{
			Log.e(TAG, "load lib wnscloudsdk fail");
		}		
		
		sLibLoaded = true;
	}
	
	public static int auth(AuthArgs authArgs , IRemoteCallback remoteCallback) {
		int authType = authArgs.getLoginType();

		//set the login type
		WnsNative.nativeSetLoginAccType(authType);
		
		// Type 2 goes to nativeLoginAnonymous; types 1, 11, 14, 15, 18 and 19 to nativeLoginWX
		// with the code; types 3, 9, 10 and 13 to nativeLoginQQ; and 17 to nativeLoginHuaWei. Any
		// other type returns -1 and the callback is not invoked.
		switch (authType) {
		case 2:
			return nativeLoginAnonymous(authArgs.getNameAccount(), new WnsNativeCallback(remoteCallback));

		case 1:
		case 11:
		case 14:
		case 15:
		case 18: 
		case 19:
			return nativeLoginWX(authArgs.getCode(), new WnsNativeCallback(remoteCallback));

		case 3:
		case 9:
		case 10:
		case 13:
            String openId = authArgs.getOpenid();
            String accessToken = authArgs.getToken();
            String payToken = authArgs.getSecret();
            // The expiry is passed as a decimal string, so 7200 becomes "7200".
            String expire = Long.toString(authArgs.getExpireTime());
			return nativeLoginQQ(openId, accessToken, expire, payToken, new WnsNativeCallback(remoteCallback));
		
		case 17:
			return nativeLoginHuaWei(authArgs.getOpenid(),authArgs.getSecret(),authArgs.getCode(), new WnsNativeCallback(remoteCallback));
		
		default:
			return -1;
		}
	}
	
	public static int login(AccountSession session, 
			boolean forcePush, 
			WnsBinder.PushRegData pushRegData,
			short pushScene,
			IRemoteCallback remoteCallback) {
		// Accepts the same twelve login types that auth handles; any other type returns -1 without
		// a callback.
		switch (session.getLoginType()) {
		case 1:
		case 2:
		case 3:
		case 9:
		case 10:
		case 11:
		case 13:
		case 14: 
		case 15: 
		case 17: 
		case 18: 
		case 19:
			return authLogin(session, forcePush, pushRegData,pushScene,remoteCallback);
		default:
			return -1;
		}
	}

	private static int authLogin(AccountSession session, 
			boolean forcePush, 
			WnsBinder.PushRegData pushRegData,
			short nPushScene,
			IRemoteCallback remoteCallback) {
		long ret = 0;
		String uid = session.getUid();

		// An empty uid fails at once with result -1, and that LoginResult carries no account info.
		if (StrUtils.isEmpty(uid)) {
			LoginResult loginRet = new LoginResult();
			loginRet.setResultCode(-1);
			if (remoteCallback != null) {
				remoteCallback.onRemoteCallback(loginRet.toBundle());
			}
			return -1;
		}

		//set login account type		
		nativeSetLoginAccType(session.getLoginType());
		
        //假登录
		int loginState = nativeGetUserLoginState(uid, session.isIgnoreTick());
		// State 1 runs nativeQuickLogin, reports success to WnsBinder and registers push, leaving
		// the result 0. State 4 marks the stored login state 17 and gives 584, and any other state
		// gives 581.
		if (loginState == 1) {
			nativeQuickLogin(uid);
			WnsBinder.Instance.onAuthLoginSucc(uid,LoginInfoManager.getInstance().getLoginInfo(uid) ,session.getLoginType() ,session);
			registerPush(uid,forcePush, pushRegData,nPushScene);
		}
		else if (loginState == 4) {
			LoginInfoManager.getInstance().setLoginState(uid, 17, "null");
			ret = 584;
			WnsBinder.Instance.onAuthLoginFail();
		}
		else {
			ret = 581;
			WnsBinder.Instance.onAuthLoginFail();
		}

		// The callback gets the final code, the stored account info for the uid and the message
		// for that code (for example 581 for an unhandled state); the same code is returned.
		if (remoteCallback != null) {
			AccountInfo accInfo = LoginInfoManager.getInstance().getAccountInfo(uid);

			LoginResult loginRet = new LoginResult((int)ret, accInfo, ErrorCodeUtil.getErrorMessage((int)ret));
			remoteCallback.onRemoteCallback(loginRet.toBundle());
		}

		return (int)ret;
	}

	public static int registerPush(String uid,
			boolean forcePush,
			WnsBinder.PushRegData pushRegData,
			short pushScene
			)
	{
		long ret = 0;
		// Without a uid nothing is registered: isDirty is set to true and -1 is returned.
		if (TextUtils.isEmpty(uid))
		{
			pushRegData.isDirty = true;
			return -1;
		}

		boolean notify = false;
		
		// Cleared first. It ends up true only when a registration is already Doing and forcePush
		// asks for another, or when the uid is empty.
		pushRegData.isDirty = false;
		
		// NotDone and Failed always register. Success registers again only when forced. Doing
		// never starts a second registration.
		switch (pushRegData.pushState)
		{
			case Doing:
			{
				if (forcePush)
				{
					pushRegData.isDirty = true;
				}
				break;
			}
			
			case NotDone:
			case Failed:
				notify = true;
				break;

			case Success:
			{
				if (forcePush)
				{
					notify = true;
				}
				break;
			}
			
		}

		if (notify)
		{
			// A scene of 0 means reuse the last one, so calling with 3 and then with 0 sends 3
			// both times; a non-zero scene replaces the stored value.
			if(pushScene==0){
				pushScene = sLastPushScene;
			}else{
				sLastPushScene=pushScene;
			}
			ret = nativeRegisterRemoteNotification(uid,pushRegData.bAppEnableNotification,pushRegData.bSystemEnableNotification,pushScene,pushRegData.xiaomiId,pushRegData.vivoId,pushRegData.oppoId,pushRegData.fcmId,pushRegData.huaweiId,pushRegData.meizuId);
			// Set to Doing right after the native call, so later calls do not register again while
			// the state stays Doing. The active flags record which enable flags were sent.
			pushRegData.pushState = WnsBinder.PushRegState.Doing;
			pushRegData.bActiveAppEnableNotification = pushRegData.bAppEnableNotification;
			pushRegData.bActiveSystemEnableNotification = pushRegData.bSystemEnableNotification;
		}
		
		// 0 when no registration was sent; otherwise the native result.
		return (int)ret;		
	}

	public static void transfer(TransferArgs transArgs, 
			boolean isOngoing,
			IRemoteCallback remoteCallback) {
		// Sends with sendFlag 2, transFlag 1 only for ongoing transfers, bTlvNoCode true, an empty
		// history key and the trace id as key. The native return value is discarded, so results
		// reach the caller only through the callback.
		nativeSendBizData(transArgs.getCommand(), transArgs.getBusiData(),
				transArgs.getTimeout(), transArgs.isTlvFlag(), 
				2, 
				transArgs.getPriority(), isOngoing ? 1 : 0, transArgs.isNeedCompress(), 
				true, transArgs.getRetryFlag(), transArgs.getRetryCount(), 
				transArgs.getRetryPkgId(), "", transArgs.getTraceId(), new WnsNativeCallback(remoteCallback));
	}
	
	/**
	 * The methods below are implemented in the native library; calling one whose library is not
	 * linked throws UnsatisfiedLinkError.
	 */
	public static native void nativeSetLoginAccType(int loginAccType);
	
	public static native boolean nativeGetOpenCode(WnsNativeCallback callback);
	
	public static native boolean nativeGetCode(String appId,WnsNativeCallback callback);
	
	public static native int nativeLoginQQ(String openId, String accessToken, String expireTime, String payToken,WnsNativeCallback callback);

	public static native int nativeLoginWX(String code,WnsNativeCallback callback);
	
	public static native int nativeLoginHuaWei(String openid,String accessToken,String code,WnsNativeCallback callback);
	
	public static native int nativeLoginAnonymous(String account, WnsNativeCallback callback);
	
	public static native int nativeQuickLogin(String uid);

	public static native int nativeLogout(boolean force);

	/**
	 * pushScene is declared int, so the short scene from registerPush widens without loss.
	 */
	public static native int nativeRegisterRemoteNotification(
			String uid,
			boolean bAppEnableNotification,
			boolean bSystemEnableNotification,
			int pushScene, 
			String xiaomiRegID,
			String vivoRegID,
			String oppoRegID,
			String fcmRegID,
			String huaweiRegID,
            String meizuId);

	public static native long nativeSendBizData(String command,  
			byte[] busiData,
			int timeout, 
			boolean withTlv, 
			int sendFlag, 
			int priority, 
			int transFlag, 
			boolean needCompress, 
			boolean bTlvNoCode,
			int	cmdKind,
			int cmdRate, 
			long tlvSeq,
			String strHistoryKey,
			String strKey,
			WnsNativeCallback callback);
	
	public static native boolean nativeCheckFirst(String key);
	
	public static native void nativeCallNativeStrFunc(long nativeHandle, String funcName);

	public static native String nativeGetErrorMsg(int errCode);

	public static native String nativeGetConfigErrorMessage(String commandid);

	public static native void nativeSetDebugSever(String ip, short port);

	public static native void nativeSetAppInfo( int appid, int appType, String appKey,
			                                    String appVersion, String appChl, String appIMEI,
			                                    String appOS, String appModel, String appDeviceInfo,
			                                    String appSDKInfo, String appLogName, String wnsLogName, boolean isDebugMode, int infoFlag);
	
	public static native void nativeUpdateAppInfo( int appid, int appType, String appKey,
            String appVersion, String appChl, String appIMEI,
            String appOS, String appModel, String appDeviceInfo, boolean isDebugMode);
	
	public static native void nativePostNotification(String name, String arg);
	
	public static native long nativeInitLogger(boolean isDebug, String logPath, String processName);
	
	public static native void nativeClearLogsFile(String directory,String ext/*[logtype]*/);

	public static native void nativeFlushLog(long nHandle);

	public static native String nativeGetLogsFile(String token,/*[uin]*/
			String directory,/*[log file dir]*/
			int days/*[days]*/);
	
	public static native void nativeFlushReportData();
	
	public static native void nativeReportData(boolean isRealtime,
            String strKey,
            int nZone,
            long lCost,
            int nNetType,
            int nIsApp,
            int retCode,
            String strKey2,
            String strKey3,
            String strKey4,
            short nPushScene,
            String strKey5,
            int nPlatform,
            String strExtra,
            String strModule);

	public static native byte[] nativeTeaEncrypt(byte[] plainByte, byte[] keyByte);

	public static native byte[] nativeTeaDecrypt(byte[] cipherByte, byte[] keyByte);
	
	public static native byte[] nativeCompress(byte[] byteData);

	public static native byte[] nativeUncompress(byte[] byteData);

	public static native long nativeSuperFastHash(String pwdEncryptJson1);

	public static native boolean nativeIsWebKeyValid(boolean check);

    public static native String nativeShowLogFile(long handle, long lCurrentTime, String directory,String strUserName,String strLogType);
	
	/**
	 * @param currentFlushLogId 当前打印刷新的日志Id
	 * @param directory 日志目录名
	 * @param user 用户名
	 * @param logtype 日志类型
	 */
	public static native String  nativeShowLogsFile(long handle, long currentFlushLogId, String directory,String user, String logtype,String strAppLogName); 
	
	public static native void nativeLog(long nHandle, int nModule, String pszLevel, String pszLog);
	
	/**
	 * authLogin acts on return values 1 and 4 and treats every other value as failure; bWord
	 * receives the session's ignore-tick flag.
	 */
	public static native int nativeGetUserLoginState(String uid, boolean bWord);

	public static native int nativeGetSessionState();

	public static native void nativeResetSessions(boolean newSession);

	public static native void nativeReportLog(String szMod, String szTitle,String strLevel,String strBusiCode,long lbegin,long lend,String strDesc);
	
	public static native void testNative();
}
