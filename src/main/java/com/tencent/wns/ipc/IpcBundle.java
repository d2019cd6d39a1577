/*
 * Provides typed views over an Android Bundle that carry requests and results across processes.
 * Each nested class only adds getters and setters that read and write fixed string keys in the
 * shared bundle field. Two classes therefore agree on a value only if they use the same key; for
 * example, AuthArgs stores the login type under loginType while AccountSession uses login.type.
 * Missing keys read as the Bundle defaults: 0, false or null. Building from an incoming Bundle
 * copies its entries, so setting keys on the wrapper leaves the source's key set alone.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;

public abstract class IpcBundle{

	/**
	 * A write-only result: with no Bundle constructor and no getters, it is filled through its
	 * setters and read back only through getBundle.
	 */
	public static final class OpenIdResult extends IpcBundle{

		public void setResultCode(int resultCode){
			bundle.putInt("resultCode",resultCode);
		}

		public void setBizCode(int bizCode){
			bundle.putInt("bizCode",bizCode);
		}

		public void setOpenId(String openId){
			bundle.putString("openId",openId);
		}

		public void setVerifyId(String verifyId){
			bundle.putString("verifyId",verifyId);
		}

		public void setErrMsg(String errMsg){
			bundle.putString("errMsg",errMsg);
		}

		@Override
		public String toString(){
			final StringBuilder sb = new StringBuilder();
			sb.append("");
			return sb.toString();
		}
	}

	/**
	 * A read side that exposes only the openId key.
	 */
	public static final class OpenIdData extends IpcBundle{

		public OpenIdData(Bundle bundle){
			super(bundle);
		}

		public OpenIdData(){}

		public String getOpenId(){
			return bundle.getString("openId");
		}

		@Override
		public String toString(){
			final StringBuilder sb = new StringBuilder();
			sb.append("");
			return sb.toString();
		}
	}

	/**
	 * Holds authentication request arguments; getters and setters share keys, for example setToken
	 * and getToken both use token, while secret is only read here.
	 */
	public static final class AuthArgs extends IpcBundle{

		public AuthArgs(){};

		public AuthArgs(Bundle bundle){
			super(bundle);
		}

		public void setBusiBuff(byte[] bb){
			bundle.putByteArray("busiBuff",bb);
		}

		public void setOpenid(String value){
			bundle.putString("openid",value);
		}

		public String getOpenid(){
			return bundle.getString("openid");
		}

		public String getSecret(){
			return bundle.getString("secret");
		}

		public void setCode(String value){
			bundle.putString("code",value);
		}

		public String getCode(){
			return bundle.getString("code");
		}

		public void setNameAccount(String value){
			bundle.putString("nameAccount",value);
		}

		public String getNameAccount(){
			return bundle.getString("nameAccount");
		}

		public void setLoginType(int value){
			bundle.putInt("loginType",value);
		}

		public int getLoginType(){
			return bundle.getInt("loginType");
		}

		public void setToken(String value){
			bundle.putString("token",value);
		}

		public String getToken(){
			return bundle.getString("token");
		}

		public void setExpireTime(long time){
			// The expiry is stored under the key expireTtime; any other reader must use that exact
			// spelling to find it.
			bundle.putLong("expireTtime",time);
		}

		public long getExpireTime(){
			return bundle.getLong("expireTtime");
		}

	}

	/**
	 * Holds login session state, which can be stored as a semicolon-separated string through
	 * toSerialString and parseFromString.
	 */
	public static final class AccountSession extends IpcBundle{

		public AccountSession(){};

		public AccountSession(Bundle bundle){
			super(bundle);
		}

		public String getNameAccount(){
			return bundle.getString("nameAccount");
		}

		public void setNameAccount(String nameAccount){
			bundle.putString("nameAccount",nameAccount);
		}

		public String getUid(){
			return bundle.getString("uid");
		}

		public void setUid(String uid){
			bundle.putString("uid",uid);
		}

		public boolean isGuest(){
			return bundle.getBoolean("guest");
		}

		public void setGuest(boolean isGuest){
			bundle.putBoolean("guest",isGuest);
		}

		public boolean isAppPushEnable(){
			return bundle.getBoolean("app.push.enable");
		}

		public void setAppPushEnable(boolean value){
			bundle.putBoolean("app.push.enable",value);
		}

		public void setLoginType(int type){
			bundle.putInt("login.type",type);
		}

		public int getLoginType(){
			return bundle.getInt("login.type");
		}

		public void setIgnoreTick(boolean t){
			bundle.putBoolean("ignore.tick",t);
		}

		public boolean isIgnoreTick(){
			return bundle.getBoolean("ignore.tick");
		}

		/**
		 * Writes seven fields in a fixed order, with null strings as empty, booleans as 1 or 0,
		 * and the fifth slot always 0. For example, nameAccount abc, uid 42, guest, push off,
		 * login type 3 and tick not ignored give abc;42;1;0;0;3;0. A semicolon inside nameAccount
		 * or uid would shift the fields when parsing.
		 */
		public String toSerialString(){
			StringBuffer sb = new StringBuffer();
			String nameAccount = getNameAccount();
			sb.append(nameAccount == null ? "" : nameAccount).append(";");
			String uid = getUid();
			sb.append(uid == null ? "" : uid).append(";");
			sb.append(isGuest() ? "1" : "0").append(";");
			sb.append(isAppPushEnable() ? "1" : "0").append(";");
			sb.append("0").append(";");// 保留位，解析时忽略
			sb.append(getLoginType()).append(";");
			sb.append(isIgnoreTick() ? "1" : "0");
			return sb.toString();
		}

		/**
		 * Reverses toSerialString; it returns false on empty input, on fewer than seven fields, or
		 * on a non-numeric flag.
		 */
		public boolean parseFromString(String tokens){
			if(TextUtils.isEmpty(tokens)){
				return false;
			}
			String strToken[] = tokens.split(";");
			// split never returns null and drops trailing empty fields, so this length check is
			// what rejects short strings; for example, abc;42;1;0;0;3; gives only six tokens.
			if(strToken == null || strToken.length < 7){
				return false;
			}
			// nameAccount;uid;guest;appPushEnable;保留位;loginType;ignoreTick
			try{
				// Fields are set one by one, so a NumberFormatException part way leaves the
				// earlier fields already changed even though false is returned; for example,
				// abc;42;x;0;0;3;0 sets nameAccount and uid, then fails on guest.
				setNameAccount(strToken[0]);
				setUid(strToken[1]);
				// Any nonzero integer counts as true, so 2 sets guest; an empty name written for
				// null comes back as an empty string, not null.
				setGuest(Integer.parseInt(strToken[2]) == 0 ? false : true);
				setAppPushEnable(Integer.parseInt(strToken[3]) == 0 ? false : true);
				// Index 4 is the reserved slot and is skipped.
				setLoginType(Integer.parseInt(strToken[5]));
				setIgnoreTick(Integer.parseInt(strToken[6]) == 0 ? false : true);
				return true;
			}catch(NumberFormatException ex){
				return false;
			}
		}
	}

	/**
	 * Has only getters, so every value comes from the Bundle it is built from.
	 */
	public static final class LoginArgs extends IpcBundle{

		public LoginArgs(){};

		public LoginArgs(Bundle bundle){
			super(bundle);
		}

		public int getLoginType(){
			return bundle.getInt("loginType");
		}

		public String getCommand(){
			return bundle.getString("command");
		}

		public byte[] getBusiData(){
			return bundle.getByteArray("busiData");
		}

		public String getNameAccount(){
			return bundle.getString("nameAccount");
		}

		public int getAction(){
			return bundle.getInt("action");
		}

		@Override
		public String toString(){
			final StringBuilder sb = new StringBuilder();
			sb.append("");
			return sb.toString();
		}
	}

	/**
	 * Carries a single int under result; with no Bundle constructor, it is only built and filled
	 * locally.
	 */
	public static final class ResultArgs extends IpcBundle{

		public void setResult(int result){
			bundle.putInt("result",result);
		}

	}

	/**
	 * Adds no keys of its own; any entries come only from a Bundle passed to its constructor.
	 */
	public static final class EmptyArgs extends IpcBundle{

		public EmptyArgs(){}

		public EmptyArgs(Bundle bundle){
			super(bundle);
		}

	}

	/**
	 * Reads a single key/value pair stored under deviceinfokey and deviceinfoval.
	 */
	public static final class DeviceInfo extends IpcBundle{

		public DeviceInfo(){}

		public DeviceInfo(Bundle bundle){
			super(bundle);
		}

		public String getDeviceInfoKey(){
			return bundle.getString("deviceinfokey");
		}

		public String getDeviceInfoValue(){
			return bundle.getString("deviceinfoval");
		}
	}

	/**
	 * Holds an authentication result with separate result and business codes. The ticket, account
	 * info and Extra are Parcelables, which is why the base constructors set a class loader before
	 * they are read.
	 */
	public static final class AuthResult extends IpcBundle{

		public AuthResult(){}

		public AuthResult(Bundle bundle){
			super(bundle);
		}

		public int getResultCode(){
			return bundle.getInt("resultCode");
		}

		public void setResultCode(int resultCode){
			bundle.putInt("resultCode",resultCode);
		}

		public int getBizResultCode(){
			return bundle.getInt("bizResultCode");
		}

		public void setBizResultCode(int bizResultCode){
			bundle.putInt("bizResultCode",bizResultCode);
		}

		/**
		 * Bundle.getParcelable is generic here, so the value is cast to A2Ticket; a different
		 * Parcelable type under ticket fails with ClassCastException.
		 */
		public A2Ticket getTicket(){
			return bundle.getParcelable("ticket");
		}

		public void setTicket(A2Ticket ticket){
			bundle.putParcelable("ticket",ticket);
		}

		public AccountInfo getAccountInfo(){
			return bundle.getParcelable("accountInfo");
		}

		public void setAccountInfo(AccountInfo accountInfo){
			bundle.putParcelable("accountInfo",accountInfo);
		}

		public String getErrorMessage(){
			return bundle.getString("errorMessage");
		}

		public void setErrorMessage(String errorMessage){
			bundle.putString("errorMessage",errorMessage);
		}

		public Parcelable getExtra(){
			return bundle.getParcelable("Extra");
		}

		public void setExtra(Parcelable extra){
			bundle.putParcelable("Extra",extra);
		}

		public byte[] getBizBuffer(){
			return bundle.getByteArray("bizBuffer");
		}

		public void setBizBuffer(byte[] bizBuffer){
			bundle.putByteArray("bizBuffer",bizBuffer);
		}
	}

	/**
	 * Holds the result of a ticket refresh; only resultCode has a setter, and it uses the same
	 * keys as AuthResult, so either class can wrap the other's Bundle.
	 */
	public static final class TicketResult extends IpcBundle{

		public TicketResult(){}

		public TicketResult(Bundle bundle){
			super(bundle);
		}

		public int getResultCode(){
			return bundle.getInt("resultCode");
		}

		public void setResultCode(int resultCode){
			bundle.putInt("resultCode",resultCode);
		}

		public A2Ticket getTicket(){
			return bundle.getParcelable("ticket");
		}

		public AccountInfo getAccountInfo(){
			return bundle.getParcelable("accountInfo");
		}

		public String getErrorMessage(){
			return bundle.getString("errorMessage");
		}

	}

	/**
	 * Holds arguments for a log report; toString lists the fields that identify one report.
	 */
	public static final class ReportLogArgs extends IpcBundle{

		public ReportLogArgs(){}

		public ReportLogArgs(Bundle bundle){
			super(bundle);
		}

		@Override
		public String toString(){
			final StringBuilder sb = new StringBuilder();
			sb.append("ReportLogArgs [uin=");
			sb.append(getUin());
			sb.append(", title=");
			sb.append(getTitle());
			sb.append(", content=");
			sb.append(getContent());
			sb.append(", time=");
			sb.append(getTime());
			sb.append(", delta=");
			sb.append(getDelta());
			sb.append(", attachInfo=");
			sb.append(getAttachInfo());
			sb.append("]");
			return sb.toString();
		}
		
		/**
		 * Reads accountUin, which this class has no setter for, so it is 0 unless the source
		 * Bundle carried it.
		 */
		public long getUin(){
			return bundle.getLong("accountUin");
		}

		public String getTitle(){
			return bundle.getString("title");
		}

		public void setTitle(String title){
			bundle.putString("title",title);
		}
		
		public String getContent(){
			return bundle.getString("content");
		}

		public void setContent(String content){
			bundle.putString("content",content);
		}
		
		public long getTime(){
			return bundle.getLong("time");
		}

		public void setTime(long time){
			bundle.putLong("time",time);
		}
		
		public long getDelta(){
			return bundle.getLong("delta");
		}

		public void setDelta(long delta){
			bundle.putLong("delta",delta);
		}
		
		public void setUid(String uid){
			bundle.putString("uid", uid);
		}
		
		public String getCategory(){
			return bundle.getString("category");
		}

		public void setCategory(String category){
			bundle.putString("category",category);
		}
		
		public String getFilePath(){
			return bundle.getString("filepath");
		}

		public void setFilePath(String filepath){
			bundle.putString("filepath",filepath);
		}
		
		public String getAttachInfo(){
			return bundle.getString("attachInfo");
		}

		public void setAttachInfo(String attachInfo){
			bundle.putString("attachInfo",attachInfo);
		}
		
	}

	/**
	 * Holds arguments for sending one packet: command, account, compression, timeout, retry
	 * settings, TLV flag, priority and payload.
	 */
	public static final class TransferArgs extends IpcBundle{

		public TransferArgs(){}

		public TransferArgs(Bundle bundle){
			super(bundle);
		}

		@Override
		public String toString(){
			final StringBuilder sb = new StringBuilder();
			sb.append("TransferArgs [uin=");
			sb.append(getAccountUin());
			sb.append(", command=");
			sb.append(getCommand());
			sb.append(", needCompress=");
			sb.append(isNeedCompress());
			sb.append(", timeout=");
			sb.append(getTimeout());
			sb.append(", retryFlag=");
			sb.append(getRetryFlag());
			sb.append(", retryCount=");
			sb.append(getRetryCount());
			sb.append(", retryPkgId=");
			sb.append(getRetryPkgId());
			sb.append(", isTlv=");
			sb.append(isTlvFlag());
			sb.append(",priority=");
			sb.append(getPriority());
			// Only whether a payload exists is printed, not its bytes.
			sb.append(", bizData=");
			sb.append(getBusiData() != null);
			sb.append("]");
			return sb.toString();
		}

		public long getAccountUin(){
			return bundle.getLong("accountUin");
		}

		public void setAccountUin(long accountUin){
			bundle.putLong("accountUin",accountUin);
		}

		public String getCommand(){
			return bundle.getString("command");
		}

		public void setCommand(String command){
			bundle.putString("command",command);
		}

		public boolean isNeedCompress(){
			return bundle.getBoolean("needCompress");
		}

		public void setNeedCompress(boolean needCompress){
			bundle.putBoolean("needCompress",needCompress);
		}

		public int getTimeout(){
			return bundle.getInt("timeout");
		}

		public void setTimeout(int timeout){
			bundle.putInt("timeout",timeout);
		}

		public int getRetryFlag(){
			return bundle.getInt("retryFlag");
		}

		public void setRetryFlag(int retryFlag){
			bundle.putInt("retryFlag",retryFlag);
		}

		public int getRetryCount(){
			return bundle.getInt("retryCount");
		}

		public void setRetryCount(int retryCount){
			bundle.putInt("retryCount",retryCount);
		}

		public long getRetryPkgId(){
			return bundle.getLong("retryPkgId");
		}

		public void setRetryPkgId(long retryPkgId){
			bundle.putLong("retryPkgId",retryPkgId);
		}

		public boolean isTlvFlag(){
			return bundle.getBoolean("tlvFlag");
		}

		public void setTlvFlag(boolean tlvFlag){
			bundle.putBoolean("tlvFlag",tlvFlag);
		}

		public byte[] getBusiData(){
			return bundle.getByteArray("busiData");
		}

		public void setBusiData(byte[] busiData){
			bundle.putByteArray("busiData",busiData);
		}

		/**
		 * Priority is stored as a single byte; Bundle.getByte returns 0 when none was set.
		 */
		public byte getPriority(){
			return bundle.getByte("priority");
		}

		public void setPriority(byte priority){
			bundle.putByte("priority",priority);
		}

		public String getUid(){
			return bundle.getString("uid");
		}

		public void setUid(String uid){
			bundle.putString("uid",uid);
		}

		/**
		 * Only read here, so traceId must come from the Bundle these args were built from.
		 */
		public String getTraceId() {
			return bundle.getString("traceId");
		}

		public void setRetrySend(boolean retrySend) {
			bundle.putBoolean("retrySend", retrySend);
		}
	}

	/**
	 * Holds a transfer result, split into wnsCode and a business code, message and buffer; tlv and
	 * hasNext mark a reply that arrives in several parts.
	 */
	public static final class TransferResult extends IpcBundle{

		public TransferResult(){}

		public TransferResult(Bundle bundle){
			super(bundle);
		}

		@Override
		public String toString(){
			final StringBuilder sb = new StringBuilder();
			sb.append("TransferResult [wnsCode=");
			sb.append(getWnsCode());
			sb.append(", bizCode=");
			sb.append(getBizCode());
			sb.append(", bizMsg=");
			sb.append(getBizMsg());
			sb.append(", bizBuffer=");
			sb.append(getBizBuffer() != null);
			sb.append(", isTlv=");
			sb.append(isTlv());
			sb.append(", hasNext=");
			sb.append(hasNext());
			sb.append("]");
			return sb.toString();
		}

		public int getWnsCode(){
			return bundle.getInt("wnsCode");
		}

		public void setWnsCode(int code){
			bundle.putInt("wnsCode",code);
		}

		public int getBizCode(){
			return bundle.getInt("bizCode");
		}

		public void setBizCode(int code){
			bundle.putInt("bizCode",code);
		}

		public String getBizMsg(){
			return bundle.getString("bizMsg");
		}

		public void setBizMsg(String msg){
			bundle.putString("bizMsg",msg);
		}

		public byte[] getBizBuffer(){
			return bundle.getByteArray("bizBuffer");
		}

		public void setBizBuffer(byte[] bizBuffer){
			bundle.putByteArray("bizBuffer",bizBuffer);
		}

		public boolean isTlv(){
			return bundle.getBoolean("tlv");
		}

		public void setTlv(boolean tlv){
			bundle.putBoolean("tlv",tlv);
		}

		/**
		 * Defaults to false, so a result without the key counts as the last part.
		 */
		public boolean hasNext(){
			return bundle.getBoolean("hasNext");
		}

		public void setHasNext(boolean hasNext){
			bundle.putBoolean("hasNext",hasNext);
		}
	}

	/**
	 * A write-only result carrying result and business codes, a code string and an error message.
	 */
	public static final class SimpleResult extends IpcBundle{

		public void setResultCode(int resultCode){
			bundle.putInt("resultCode",resultCode);
		}

		public void setBizCode(int bizCode){
			bundle.putInt("bizCode",bizCode);
		}

		public void setCode(String code){
			bundle.putString("code",code);
		}

		public void setErrMsg(String errMsg){
			bundle.putString("errMsg",errMsg);
		}

		@Override
		public String toString(){
			final StringBuilder sb = new StringBuilder();
			sb.append("");
			return sb.toString();
		}
	}

	public static final class LoginResult extends IpcBundle{

		/**
		 * The IpcBundle constructor runs first and creates the bundle, so these setters can write
		 * into it.
		 */
		public LoginResult(int resultCode,AccountInfo accountInfo,String errMsg){
			setResultCode(resultCode);
			setAccountInfo(accountInfo);
			setErrMsg(errMsg);
		}

		public LoginResult(){}

		public LoginResult(Bundle bundle){
			super(bundle);
		}

		public int getResultCode(){
			return bundle.getInt("resultCode");
		}

		public void setResultCode(int resultCode){
			bundle.putInt("resultCode",resultCode);
		}

		public AccountInfo getAccountInfo(){
			return bundle.getParcelable("accountInfo");
		}

		public void setAccountInfo(AccountInfo accountInfo){
			bundle.putParcelable("accountInfo",accountInfo);
		}

		public String getErrMsg(){
			return bundle.getString("errMsg");
		}

		public void setErrMsg(String errMsg){
			bundle.putString("errMsg",errMsg);
		}

	}

	/**
	 * Holds a logout request: account uin and name, plus the tellServer and exceptMode flags, all
	 * settable at once through the four-argument constructor.
	 */
	public static final class LogoutArgs extends IpcBundle{

		public LogoutArgs(){
		}

		public LogoutArgs(Bundle bundle){
			super(bundle);
		}

		public LogoutArgs(long uin,String nameAccount,boolean tellServer,boolean exceptMode){
			setUin(uin);
			setNameAccount(nameAccount);
			setTellServer(tellServer);
			setExceptMode(exceptMode);
		}

		public long getUin(){
			return bundle.getLong("uin");
		}

		public void setUin(long uin){
			bundle.putLong("uin",uin);
		}

		public String getNameAccount(){
			return bundle.getString("nameAccount");
		}

		public void setNameAccount(String nameAccount){
			bundle.putString("nameAccount",nameAccount);
		}

		public boolean isTellServer(){
			return bundle.getBoolean("tellServer");
		}

		public void setTellServer(boolean tellServer){
			bundle.putBoolean("tellServer",tellServer);
		}

		public boolean isExceptMode(){
			return bundle.getBoolean("exceptMode");
		}

		public void setExceptMode(boolean exceptMode){
			bundle.putBoolean("exceptMode",exceptMode);
		}
	}

	/**
	 * Exposes only a result code setter; the Bundle constructor keeps whatever else the source
	 * carried.
	 */
	public static final class LogoutResult extends IpcBundle{

		public LogoutResult(){}

		public LogoutResult(Bundle bundle){
			super(bundle);
		}

		public void setResultCode(int resultCode){
			bundle.putInt("resultCode",resultCode);
		}
	}

	/**
	 * An arbitrary object kept in this Java instance only; it is never written into the bundle, so
	 * getBundle does not include it.
	 */
	private Object data;
	/**
	 * The backing store shared by all subclass accessors; it is always non-null after
	 * construction.
	 */
	protected Bundle bundle;

	public IpcBundle(){
		// The class loader of the concrete subclass lets Parcelable values such as A2Ticket and
		// AccountInfo be unmarshalled when the bundle is read.
		bundle = new Bundle(this.getClass().getClassLoader());
	}

	public IpcBundle(Bundle bundle){
		// this() runs first so that a fresh bundle exists before merging. The incoming Bundle is
		// given the same class loader so its Parcelables can be unpacked as they are copied. A
		// null Bundle throws NullPointerException here, and the source Bundle's class loader is
		// changed as a side effect.
		this();
		bundle.setClassLoader(this.getClass().getClassLoader());
		mergeBundle(bundle);
	}

	public Object getData(){
		return data;
	}

	public void setData(Object data){
		this.data = data;
	}

	public void mergeBundle(Bundle bundle){
		// putAll overwrites keys already present with the incoming values and keeps all other
		// keys.
		this.bundle.putAll(bundle);
	}

	/**
	 * Returns the live backing bundle, so changes made to it show up through every accessor.
	 */
	public Bundle getBundle(){
		return bundle;
	}

	@Override
	public String toString(){
		// The default form is the simple class name, a dot, then the Bundle's own toString;
		// several subclasses override it.
		return this.getClass().getSimpleName() + "." + bundle.toString();
	}
}
