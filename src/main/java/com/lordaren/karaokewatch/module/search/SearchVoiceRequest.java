/*
 * Wraps a byte array and a voice id in a VoiceSearchReq and sends them under the search.voice
 * command with the current user's uid.
 */
package com.lordaren.karaokewatch.module.search;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;

import search.VoiceSearchReq;

public class SearchVoiceRequest extends Request {
    private static final String CMD = "search.voice";

    public SearchVoiceRequest(byte[] data, String voice_id) {
        super(CMD, UserManager.getInstance().getUid(), null);
        req = new VoiceSearchReq(data, voice_id);
    }

}
