/*
 * Receives push broadcasts addressed to this app's package and dispatches them by the push.type
 * extra. Type 1 decodes messages for onPushMessage, type 2 calls onPushRefresh, and anything else,
 * including a missing extra, is ignored.
 */
package com.tencent.wns.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wns.data.PushMessage;

/**
 * 实现push消息接收的广播
 */
public abstract class PushReceiver extends BroadcastReceiver{

	@Override
	public final void onReceive(Context context,Intent intent){
		String action = String.format("wns.push.to.%s",context.getPackageName());
		if(action.equals(intent.getAction())){
			final int type = intent.getIntExtra("push.type",0);
			switch(type){
				case 1:{
					onPushMessage(PushMessage.fromIntent(intent));
					break;
				}
				case 2:{
					onPushRefresh();
					break;
				}
				default:{
					break;
				}
			}
		}
	}

	public abstract boolean onPushMessage(PushMessage[] msgs);

	public void onPushRefresh(){

	}
}
