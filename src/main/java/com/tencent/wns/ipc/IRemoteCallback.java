/*
 * Defines a Binder interface that delivers one Bundle to a callback object, possibly in another
 * process. Stub is the receiving side: onTransact unpacks transaction 1 and passes it to
 * onRemoteCallback. Proxy is the sending side and writes the same layout: the interface token, a 1
 * or 0 flag saying whether a Bundle follows, then the Bundle.
 */
package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteCallback extends IInterface{

	abstract class Stub extends Binder implements IRemoteCallback{
		{
			// Registering this object under the descriptor lets asInterface return it directly
			// when the caller and the callback share a process.
			this.attachInterface(this,"com.tencent.wns.ipc.IRemoteCallback");
		}

		public Stub(){}

		public static IRemoteCallback asInterface(IBinder obj){
			if(obj == null){
				return null;
			}
			IInterface iin = obj.queryLocalInterface("com.tencent.wns.ipc.IRemoteCallback");
			if((iin != null) && (iin instanceof IRemoteCallback)){
				return (IRemoteCallback) iin;
			}
			// Any other binder is treated as remote and wrapped in a Proxy that marshals each
			// call.
			return (IRemoteCallback) new Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder(){
			return this;
		}

		private static class Proxy implements IRemoteCallback{

			private IBinder remote;

			Proxy(IBinder remote){
				this.remote = remote;
			}

			@Override
			public IBinder asBinder(){
				return this.remote;
			}

			@Override
			public void onRemoteCallback(Bundle args){
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try{
					_data.writeInterfaceToken("com.tencent.wns.ipc.IRemoteCallback");
					if(args != null){
						_data.writeInt(1);
						args.writeToParcel(_data,0);
					}else{
						_data.writeInt(0);
					}
					// Flags 0 make the call wait for the reply, so readException rethrows any
					// exception the receiving side wrote.
					this.remote.transact(1,_data,_reply,0);
					_reply.readException();
				}catch(RemoteException e){
					// RemoteException is checked but the interface method declares none; rethrow
					// throws it unchanged without wrapping it.
					throw Proxy.<RuntimeException>rethrow(e);
				}finally{
					_reply.recycle();
					_data.recycle();
				}
			}

			// 不经声明地抛出受检异常
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
				throw (T) thrown;
			}

		}

		@Override
		public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException{
			switch(code){
				case IBinder.INTERFACE_TRANSACTION:{
					reply.writeString("com.tencent.wns.ipc.IRemoteCallback");
					return true;
				}
				case 1:{
					data.enforceInterface("com.tencent.wns.ipc.IRemoteCallback");
					Bundle _arg0;
					if(0 != data.readInt()){
						_arg0 = Bundle.CREATOR.createFromParcel(data);
					}else{
						_arg0 = null;
					}
					this.onRemoteCallback(_arg0);
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code,data,reply,flags);
		}

	}

	public void onRemoteCallback(Bundle result);

}
