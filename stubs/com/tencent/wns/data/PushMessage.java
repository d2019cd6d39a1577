// Stand-in for the WNS SDK's push message: id and payload, read from the push broadcast's extras.
package com.tencent.wns.data;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PushMessage {
    public static final String EXTRA_MESSAGES = "push.msgs";

    private final long id;
    private final byte[] data;

    public PushMessage(long id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public long b() { return id; }

    public byte[] c() { return data; }

    public static PushMessage[] fromIntent(Intent intent) {
        ArrayList<Bundle> list = intent.getParcelableArrayListExtra(EXTRA_MESSAGES);
        if (list == null) {
            return null;
        }
        PushMessage[] messages = new PushMessage[list.size()];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = new PushMessage(list.get(i).getLong("id"), list.get(i).getByteArray("data"));
        }
        return messages;
    }
}
