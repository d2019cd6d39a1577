/*
 * Plain data holder for one voice search result: a return code, sequence, voice id, acknowledged
 * offset and several end and result flags, plus a nested Res with candidate sentences. Getters and
 * setters only copy values. toString builds a one-line summary for logs and logs which branch ran.
 */
package com.lordaren.karaokewatch.module.search;

import com.lordaren.lib_log.LogManager;

import quavolix.common.proguard.NoProguard;

public class SearchVoiceResult implements NoProguard {
    private int ret;
    private int seq;
    private String voice_id;
    private int ack_offset;
    private int is_end;
    /**
     * May be null; toString handles both cases.
     */
    private Res res;
    private int is_req_end;
    private int is_final_res;
    private int cont_res;
    private long timestamp;
    private int cr;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getVoice_id() {
        return voice_id;
    }

    public void setVoice_id(String voice_id) {
        this.voice_id = voice_id;
    }

    public int getAck_offset() {
        return ack_offset;
    }

    public void setAck_offset(int ack_offset) {
        this.ack_offset = ack_offset;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public int getCont_res() {
        return cont_res;
    }

    public void setCont_res(int cont_res) {
        this.cont_res = cont_res;
    }

    public Res getRes() {
        return res;
    }

    public void setRes(Res res) {
        this.res = res;
    }

    public int getIs_req_end() {
        return is_req_end;
    }

    public void setIs_req_end(int is_req_end) {
        this.is_req_end = is_req_end;
    }

    public int getIs_final_res() {
        return is_final_res;
    }

    public void setIs_final_res(int is_final_res) {
        this.is_final_res = is_final_res;
    }

    @Override
    public String toString() {
        // The two branches print the same fields in the same order. With res present, its own
        // toString is used, which shows only the first sentence's text; without it, the summary
        // reads res=null. timestamp and cr are not part of the string.
        if (res != null) {
            // Every call writes a debug line with is_end under the SearchFragment tag, so logging
            // a result also logs this line.
            LogManager.debug("SearchFragment", "SearchVoiceResult toString --->1" + " is_end : " + is_end);
            return "SearchVoiceResult{" +
                    "ret=" + ret +
                    ", seq=" + seq +
                    ", voice_id='" + voice_id + '\'' +
                    ", ack_offset=" + ack_offset +
                    ", is_end=" + is_end +
                    ", is_req_end=" + is_req_end +
                    ", is_final_res=" + is_final_res +
                    ", cont_res=" + cont_res +
                    ", res=" + res.toString() +

                    '}';
        } else {
            LogManager.debug("SearchFragment", "SearchVoiceResult toString --->2" + " is_end : " + is_end);
            return "SearchVoiceResult{" +
                    "ret=" + ret +
                    ", seq=" + seq +
                    ", voice_id='" + voice_id + '\'' +
                    ", ack_offset=" + ack_offset +
                    ", is_end=" + is_end +
                    ", is_req_end=" + is_req_end +
                    ", is_final_res=" + is_final_res +
                    ", cont_res=" + cont_res +
                    ", res=" + res +
                    '}';
        }
    }
}
