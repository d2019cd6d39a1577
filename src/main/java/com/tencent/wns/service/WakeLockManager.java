/*
 * Hands out a timed partial wakelock through one shared instance. acquire creates a single
 * PowerManager wakelock on first use and acquires it. It then posts an empty delayed message whose
 * what is a new sequence number. When that message fires on the callback thread, handleMessage
 * releases the lock. release with the same sequence removes the pending message and releases
 * early; once the message is gone, neither path releases again.
 */
package com.tencent.wns.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.tencent.base.os.CallbackHandlerThread;
import com.tencent.wns.log.WnsLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class WakeLockManager implements Handler.Callback {

	public static final String TAG = "WakeLockManager";
    /** sequence meaning that no wakelock was acquired */
	public static final int NOT_A_MSG = -1;
	private static WakeLockManager instance = new WakeLockManager();
	public static final long WAKE_LOCK_LIFE_ONE_SEC = 1000;  // 单位：毫秒
	private CallbackHandlerThread thread;
	private volatile PowerManager.WakeLock mWakeLock;
	
	/** each sending message has an sequence, start with 1*/
	private AtomicInteger what = new AtomicInteger(NOT_A_MSG + 1);

	private WakeLockManager() {
		if (thread == null) {
			thread = new CallbackHandlerThread(TAG, false, this);
		}
	}

	public static WakeLockManager getInstance() {
		return instance;
	}
	
	@Override
	public boolean handleMessage(Message msgMsg) {
		// Release messages posted by acquire carry sequences from 1 upward, so a what of NOT_A_MSG
		// is left unhandled.
		if (msgMsg.what != NOT_A_MSG) {// not a empty message
			realRelease();//real release the wakelock
			WnsLogger.info(TAG, "wakeLock seq=" + msgMsg.what + " released");
			return true;
		}
		return false;
	}
	
	/**
     * obtain the ID for acquiring WakeLock.<br/>
	 * @param waitTime 持有wakelock的时间
	 * @return 持有此wakelock的顺序号seq(大于等于1)，失败时为NOT_A_MSG
	 */
	public int acquire(Context context,long waitTime) {

		// If the context is null or creating the lock throws, mWakeLock stays null and NOT_A_MSG
		// is returned without posting anything.
		aquireRealLock(context);
		if (mWakeLock != null) {
			mWakeLock.acquire();
			int ret = what.incrementAndGet();
			// 过一段时间后，发msg释放wakelock
			thread.getHandler().sendEmptyMessageDelayed(ret, waitTime);
			WnsLogger.info(TAG, "wakeLock seq=" + ret + " acquired");
			return ret;
		}
		return NOT_A_MSG;
	}
	
	/**
	 * 根据接收消息的顺序号id，来释放wakelock消息
	 * @param id 为获取wakelock，相应的存储在message里面的顺序号
	 * */
	public void release(int id) {
		if (id == NOT_A_MSG) {
			return;
		} 
		
		// A missing message means the timed release already ran or this id was already released,
		// so returning here avoids releasing twice for the same acquire.
		if (thread.getHandler().hasMessages(id)) {
			thread.getHandler().removeMessages(id);
		} else {
			return;
		}
		realRelease();
		WnsLogger.info(TAG, "wakeLock seq=" + id + " released");
	}
	
	private void realRelease() {
		// Skips release when the lock was never created or is no longer held.
		if (mWakeLock == null || !mWakeLock.isHeld()) {
			return;
		}
		
		try {
			mWakeLock.release();
		} catch (Exception e) {
			WnsLogger.error(TAG, "wakeLock realRelease failed",e);
			// Dropping the failed lock makes the next acquire build a new one.
			mWakeLock = null;
		}
	}
	
	synchronized private void aquireRealLock(Context context) {
		try {
			if (context!=null && mWakeLock == null) {
			   PowerManager pm = (PowerManager) context.getApplicationContext()
					.getSystemService(Context.POWER_SERVICE);
			   mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,TAG);
			}
		} catch (Exception e) {
			WnsLogger.error(TAG, "instance exception", e);
			mWakeLock = null;
		}
	}


}
