/*
 * Broadcast receiver that forwards command intents to AiseeBridge. onReceive rejects any action
 * other than the expected one with an error log, then reads the aisee_cmd and aisee_cmd_data
 * extras and hands them to handleRawMessage.
 */
package com.tencent.mtt.log.event.aisee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.log.internal.logging.SdkLog;

import java.util.Objects;

public class AiseeBroadcastReceiver extends BroadcastReceiver {
    /**
     * Requires a non-null context, then writes a warning and a debug log line.
     */
    public void register(Context context) {
        Objects.requireNonNull(context, "context can't be null!!");
        try {
            SdkLog.warn("LOGSDK_AiseeBroadcastReceiver", "与 aisee sdk 交互需要引入 LocalBroadcastManager, 需要单独出包!");
            SdkLog.debug("LOGSDK_AiseeBroadcastReceiver", "register");
        } catch (Exception e) {
            SdkLog.error("LOGSDK_AiseeBroadcastReceiver", "register", e);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.equals("com.tencent.aisee.cmd.out", action)) {
            SdkLog.error("LOGSDK_AiseeBroadcastReceiver", "onReceive, wrong action: " + action + ", expected: com.tencent.aisee.cmd.out");
        } else {
            // getStringExtra yields null for a missing extra, and any exception from reading or
            // handling is logged instead of leaving onReceive.
            try {
                String cmd = intent.getStringExtra("aisee_cmd");
                String cmdData = intent.getStringExtra("aisee_cmd_data");
                AiseeBridge.getInstance().handleRawMessage(cmd, cmdData);
            } catch (Exception e) {
                SdkLog.error("LOGSDK_AiseeBroadcastReceiver", "onReceive, ", e);
            }

        }
    }
}
