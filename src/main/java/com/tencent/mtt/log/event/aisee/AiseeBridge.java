/*
 * Process-wide dispatcher that turns raw command and data strings into parsed AiseeMessage events
 * for listeners added through addListener. Input arrives from LogFacade.handleAiseeMessage or
 * AiseeBroadcastReceiver.onReceive, and only messages whose receiver is pangolin-logsdk are
 * dispatched.
 */
package com.tencent.mtt.log.event.aisee;

import android.text.TextUtils;

import com.tencent.mtt.log.event.EventDispatcher;
import com.tencent.mtt.log.internal.ContextHolder;
import com.tencent.mtt.log.internal.logging.SdkLog;

public class AiseeBridge extends EventDispatcher {
    private static volatile AiseeBridge instance = null;
    private static volatile boolean initialized = false;

    private AiseeBridge() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one is created.
     */
    public static AiseeBridge getInstance() {
        if (instance == null) {
            synchronized (AiseeBridge.class) {
                if (instance == null) {
                    instance = new AiseeBridge();
                }
            }
        }

        return instance;
    }

    private void registerReceiver() {
        new AiseeBroadcastReceiver().register(ContextHolder.getContext());
    }

    public void handleRawMessage(String cmd, String cmdData) {
        SdkLog.debug("LOGSDK_AiseeBridge", "handleRawAiseeMessage, cmd: " + cmd + ", data: " + cmdData);
        // Exceptions from building or parsing the message are caught and logged here rather than
        // reaching the caller.
        try {
            AiseeMessage event = new AiseeMessage(cmd, cmdData).parse();
            if (TextUtils.equals("pangolin-logsdk", event.receiver)) {
                this.dispatch(event);
            } else {
                SdkLog.info("LOGSDK_AiseeBridge", "handleRawAiseeMessage, this aisee message is not for us, ignore it");
            }
        } catch (Exception e) {
            SdkLog.error("LOGSDK_AiseeBridge", "handleRawAiseeMessage, ", e);
        }

    }

    public void init() {
        if (initialized) {
            SdkLog.warn("LOGSDK_AiseeBridge", "init, already initialized, return");
        } else {
            try {
                this.registerReceiver();
                // Set only after registerReceiver returns, so a failed init leaves the flag false
                // and a later call tries again.
                initialized = true;
            } catch (Exception e) {
                SdkLog.error("LOGSDK_AiseeBridge", "init error: ", e);
            }

        }
    }
}
