// Stand-in for the watch vendor's share SDK: keeps each request it is given (no vendor app here) and answers the
// sending activity as the vendor app does, with a reply intent that XTCCallbackImpl reads (code 1 = sent).
package com.xtc.shareapi.share.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xtc.shareapi.share.communication.SendMessageToXTC;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareMessageManager {
    private static final List<SendMessageToXTC.Request> SENT = new CopyOnWriteArrayList<>();
    private final Context context;

    public ShareMessageManager(Context context) {
        this.context = context;
    }

    /** Chat (1) and moment (2) sharing are both offered by this watch. */
    public boolean checkBaseVersion(int version) {
        return version == 1 || version == 2;
    }

    public void sendRequestToXTC(SendMessageToXTC.Request request, String appId) {
        SENT.add(request);
        if (!(context instanceof Activity)) {
            return;
        }
        Intent reply = new Intent(context, context.getClass());
        reply.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        reply.putExtra(XTCCallbackImpl.EXTRA_RESP_CODE, 1);
        context.startActivity(reply);
    }

    public static List<SendMessageToXTC.Request> getSentRequests() {
        return SENT;
    }
}
