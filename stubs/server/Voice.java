// Part of the backend stand-in: voice search (search.voice). Recognising speech is a service that cannot be had: the next
// voice package is said to hold the text that an explicit call (POST /admin/utterance?text=...) set, or nothing.
package server;

import com.google.gson.Gson;
import com.qq.taf.jce.JceStruct;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import search.VoiceSearchReq;
import search.VoiceSearchRsp;

final class Voice {
    private String nextUtterance;

    synchronized void say(String text) {
        nextUtterance = text;
    }

    /** The final result for the package: the utterance set, taken once; no sentence when none was set or nothing was sent. */
    synchronized JceStruct recognise(String uid, VoiceSearchReq req) {
        String text = nextUtterance;
        nextUtterance = null;
        List<Map<String, String>> sentences = new ArrayList<>();
        if (text != null && !text.isEmpty() && req.voiceReqData != null && req.voiceReqData.length > 0) {
            sentences.add(Map.of("text", text));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("candi_size", sentences.size());
        res.put("sentences", sentences);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 0);
        reply.put("voice_id", req.strUrlGetParam);
        reply.put("is_end", 1);
        reply.put("res", res);
        VoiceSearchRsp rsp = new VoiceSearchRsp();
        rsp.voiceRspData = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        return rsp;
    }
}
