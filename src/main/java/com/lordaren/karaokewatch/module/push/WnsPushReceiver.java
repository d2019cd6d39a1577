/*
 * Takes push message batches from WNS and, through KtvContext.runBusiness, hands each non-null
 * message to PushDispatcher, the same dispatcher PushBusiness registers with. It returns true at
 * once, before any message is dispatched, and also for a null batch.
 */
package com.lordaren.karaokewatch.module.push;

import com.tencent.wns.data.PushMessage;
import com.tencent.wns.ipc.PushReceiver;
import com.lordaren.lib_log.LogManager;

import privinix.common.wns.push.PushDispatcher;
import privinix.support.app.KtvContext;

/**
 * WNS使用的PUSH接收器
 */
public class WnsPushReceiver extends PushReceiver {

    @Override
    public boolean onPushMessage(final PushMessage[] messages) {
        LogManager.info("WnsPushReceiver", "onPushReceived");
        if (messages == null) {
            return true;
        }
        KtvContext.runBusiness(new Runnable() {
            @Override
            public void run() {
                for (PushMessage message : messages) {
                    if (message != null) {
                        PushDispatcher.getInstance().dispatch(message.b(), message.c());
                    }
                }
            }
        });
        return true;
    }
}
