/*
 * Adapts result Bundles that arrive over IPC into typed IpcBundle results, with one callback class
 * per request kind. Each class wraps the Bundle from onRemoteCallback in its matching result type.
 * On onTimeout it builds an empty result that carries only the given code. Both paths go into one
 * abstract finish method, so implementers handle success and timeout in one place. The request
 * passed in must be the IpcBundle subclass that the callback casts to, or a ClassCastException
 * follows. The boolean from onRemoteCallback is true except when a TLV transfer result says more
 * parts follow.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.ipc.IpcBundle.AccountSession;
import com.tencent.wns.ipc.IpcBundle.AuthArgs;
import com.tencent.wns.ipc.IpcBundle.AuthResult;
import com.tencent.wns.ipc.IpcBundle.LoginResult;
import com.tencent.wns.ipc.IpcBundle.LogoutArgs;
import com.tencent.wns.ipc.IpcBundle.LogoutResult;
import com.tencent.wns.ipc.IpcBundle.ReportLogArgs;
import com.tencent.wns.ipc.IpcBundle.TicketResult;
import com.tencent.wns.ipc.IpcBundle.TransferArgs;
import com.tencent.wns.ipc.IpcBundle.TransferResult;

public class Callbacks{

	// 登录回调
	public static abstract class LoginCallback extends Callback{

		@Override
		public boolean onRemoteCallback(IpcBundle request,Bundle result){
			// The result wraps a copy of the Bundle's entries; the request object is handed
			// through unchanged.
			onLoginFinished((AccountSession) request,new LoginResult(result));
			return true;
		}

		@Override
		public void onTimeout(IpcBundle request,int wnsCode){
			LoginResult result = new LoginResult();
			result.setResultCode(wnsCode);
			onLoginFinished((AccountSession) request,result);
		}

		public abstract void onLoginFinished(AccountSession args,LoginResult result);
	}

	// 注销回调
	public static abstract class LogoutCallback extends Callback{

		@Override
		public boolean onRemoteCallback(IpcBundle request,Bundle result){
			onLogoutFinished((LogoutArgs) request,new LogoutResult(result));
			return true;
		}

		@Override
		public void onTimeout(IpcBundle request,int wnsCode){
			LogoutResult result = new LogoutResult();
			result.setResultCode(wnsCode);
			onLogoutFinished((LogoutArgs) request,result);
		}

		public abstract void onLogoutFinished(LogoutArgs args,LogoutResult result);
	}

	// 鉴权回调
	public static abstract class AuthFinishCallback extends Callback{

		@Override
		public boolean onRemoteCallback(IpcBundle request,Bundle result){
			onAuthFinished((AuthArgs) request,new AuthResult(result));
			return true;
		}

		@Override
		public void onTimeout(IpcBundle request,int wnsCode){
			AuthResult result = new AuthResult();
			result.setResultCode(wnsCode);
			onAuthFinished((AuthArgs) request,result);
		}

		public abstract void onAuthFinished(AuthArgs args,AuthResult result);
	}

	// 刷票更新回调
	public static abstract class TicketCallback extends Callback{

		@Override
		public boolean onRemoteCallback(IpcBundle request,Bundle result){
			onAuthFinished((AuthArgs) request,new TicketResult(result));
			return true;
		}

		@Override
		public void onTimeout(IpcBundle request,int wnsCode){
			TicketResult result = new TicketResult();
			result.setResultCode(wnsCode);
			onAuthFinished((AuthArgs) request,result);
		}

		public abstract void onAuthFinished(AuthArgs args,TicketResult result);
	}

	// 收发包 回调
	public static abstract class TransferCallback extends Callback{

		@Override
		public boolean onRemoteCallback(IpcBundle request,Bundle result){
			TransferResult data = null;
			// Copying a large result Bundle can run out of memory; the error is swallowed and a
			// substitute result is built below.
			try{
				data = new TransferResult(result);
			}catch(OutOfMemoryError err){

			}
			// The substitute result is non-TLV with code 528, so the method returns true and the
			// request is treated as finished instead of waiting for more parts.
			if(data == null){
				data = new TransferResult();
				data.setTlv(false);
				data.setWnsCode(528);
			}
			onTransferFinished((TransferArgs) request,data);
			// Only TLV results can span several callbacks; for example, tlv=true with hasNext=true
			// returns false, and the last part with hasNext=false returns true.
			if(data.isTlv()){
				return !data.hasNext();
			}else{
				return true;
			}
		}

		@Override
		public void onTimeout(IpcBundle request,int wnsCode){
			// TransferResult has no resultCode key, so the timeout code goes through setWnsCode;
			// isTlv stays false.
			TransferResult result = new TransferResult();
			result.setWnsCode(wnsCode);
			onTransferFinished((TransferArgs) request,result);
		}

		public abstract void onTransferFinished(TransferArgs args,TransferResult result);
	}

	// 日志上报 回调
	public static abstract class ReportLogCallback extends Callback{

		@Override
		public boolean onRemoteCallback(IpcBundle request,Bundle result){
			// Uses the same out-of-memory fallback and multi-part handling as TransferCallback.
			TransferResult data = null;
			try{
				data = new TransferResult(result);
			}catch(OutOfMemoryError err){

			}
			if(data == null){
				data = new TransferResult();
				data.setTlv(false);
				data.setWnsCode(528);
			}
			onReportLogFinished((ReportLogArgs) request,data);
			if(data.isTlv()){
				return !data.hasNext();
			}else{
				return true;
			}
		}

		@Override
		public void onTimeout(IpcBundle request,int wnsCode){
			TransferResult result = new TransferResult();
			result.setWnsCode(wnsCode);
			onReportLogFinished((ReportLogArgs) request,result);
		}

		public abstract void onReportLogFinished(ReportLogArgs args,TransferResult result);
	}

	// 基本回调
	public static abstract class Callback{

		public abstract boolean onRemoteCallback(IpcBundle requestData,Bundle resultData);

		public abstract void onTimeout(IpcBundle requestData,int wnsCode);

		/**
		 * Returns true by default; subclasses may override it.
		 */
		public boolean isFinished(){
			return true;
		}

	}

}
