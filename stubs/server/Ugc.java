// Part of the backend stand-in: the published works (UGC) and who collected them: ugc.get_detail, ugc.get_list, upload.playback (the
// work's file URL, /audio/ugc/), ugc.del_topic (by its owner only), collect_ugc.add and collect_ugc.del. Works come from
// play.properties and from publish(); a work's audio is its uploaded file, else its song's vocal tones.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import BRIVERO.DelUgcTopicReq;
import BRIVERO.DelUgcTopicRsp;
import BRIVERO.GetUgcDetailReq;
import BRIVERO.GetUgcDetailRsp;
import BRIVERO.GetUgcListReq;
import BRIVERO.GetUgcListRsp;
import BRIVERO.SongInfo;
import BRIVERO.UgcTopic;
import BRIVERO.UserInfo;
import obretix.AddCollectReq;
import obretix.AddCollectRsp;
import obretix.DelCollectReq;
import obretix.DelCollectRsp;
import ralbetra.UgcSongPlaybackReq;
import ralbetra.UgcSongPlaybackRsp;

public final class Ugc {
    /** The app reads this code as "the work was deleted". */
    static final int CODE_DELETED = -12002;
    static final int CODE_NOT_OWNER = -12003;

    /** One published work. */
    public static final class Work {
        public final String ugcId;
        public final String mid;
        public final long ownerUid;
        public final String ownerNick;
        public final long time;
        byte[] audio;
        int score;
        int rank;

        Work(String ugcId, String mid, long ownerUid, String ownerNick, long time) {
            this.ugcId = ugcId;
            this.mid = mid;
            this.ownerUid = ownerUid;
            this.ownerNick = ownerNick;
            this.time = time;
        }
    }

    private final Play play;
    private final Map<String, Work> works = new LinkedHashMap<>();
    private final Map<String, Set<String>> collected = new HashMap<>();
    private int next = 1;

    Ugc(Play play, Properties data) {
        this.play = play;
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("work.")) {
                String[] v = data.getProperty(key).split("\\|");
                works.put(key.substring(5), new Work(key.substring(5), v[0], Long.parseLong(v[1]), v[2], Long.parseLong(v[3])));
            }
        }
    }

    /** A new work of the user for the song (its audio, or null for the song's vocal tones) with its score and rank; returns it. */
    public synchronized Work publish(String uid, String nick, String mid, byte[] audio, int score, int rank) {
        Work work = new Work("u" + uid + "_" + next++, mid, Long.parseLong(uid), nick, System.currentTimeMillis() / 1000);
        work.audio = audio;
        work.score = score;
        work.rank = rank;
        works.put(work.ugcId, work);
        return work;
    }

    public synchronized Work get(String ugcId) {
        return works.get(ugcId);
    }

    private Work existing(String ugcId) throws BackendServer.BizError {
        Work work = works.get(ugcId);
        if (work == null) {
            throw new BackendServer.BizError(CODE_DELETED, "作品已删除");
        }
        return work;
    }

    /** ugc.get_detail: the work's topic (owner, song) and whether the user collected it. */
    synchronized GetUgcDetailRsp detail(String uid, GetUgcDetailReq req) throws BackendServer.BizError {
        Work work = existing(req.ugc_id);
        GetUgcDetailRsp rsp = new GetUgcDetailRsp();
        rsp.topic = topic(work);
        rsp.collect_flag = (byte) (collected.getOrDefault(uid, Set.of()).contains(work.ugcId) ? 1 : 0);
        return rsp;
    }

    private UgcTopic topic(Work work) {
        UgcTopic topic = new UgcTopic();
        topic.ugc_id = work.ugcId;
        topic.privinix_mid = work.mid;
        topic.vid = work.ugcId;
        topic.time = work.time;
        topic.score = work.score;
        topic.scoreRank = work.rank;
        topic.user = new UserInfo();
        topic.user.uid = work.ownerUid;
        topic.user.nick = work.ownerNick;
        topic.song_info = new SongInfo();
        topic.song_info.name = play.song(work.mid)[0];
        topic.song_info.strSingerName = play.song(work.mid)[1];
        return topic;
    }

    /** ugc.get_list: the user's works, newest first, num of them from start. */
    synchronized GetUgcListRsp list(String uid, GetUgcListReq req) {
        List<Work> own = new ArrayList<>();
        for (Work work : works.values()) {
            if (work.ownerUid == req.uid) {
                own.add(work);
            }
        }
        own.sort((a, b) -> Long.compare(b.time, a.time));
        GetUgcListRsp rsp = new GetUgcListRsp();
        rsp.total = own.size();
        rsp.topics = new ArrayList<>();
        int end = (int) Math.min(own.size(), req.start + req.num);
        for (int i = Math.max(0, req.start); i < end; i++) {
            rsp.topics.add(topic(own.get(i)));
        }
        rsp.has_more = end < own.size();
        rsp.pass_back = String.valueOf(end).getBytes();
        return rsp;
    }

    /** upload.playback: the URL of the work's file. */
    synchronized UgcSongPlaybackRsp playback(String uid, UgcSongPlaybackReq req) throws BackendServer.BizError {
        Work work = existing(req.sUgcid);
        UgcSongPlaybackRsp rsp = new UgcSongPlaybackRsp();
        rsp.sVid = work.ugcId;
        rsp.vUrl = new ArrayList<>();
        rsp.vUrl.add(play.audioUrl("ugc/" + work.ugcId));
        rsp.iFileSize = audio(work).length;
        return rsp;
    }

    private byte[] audio(Work work) {
        return work.audio != null ? work.audio : play.audio(work.mid, true);
    }

    /** GET /audio/ugc/<ugcId>.wav */
    void serve(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/audio/ugc/".length()).replaceFirst("\\.wav$", "");
        Work work = get(id);
        if (work == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Play.sendFile(ex, audio(work));
    }

    /** ugc.del_topic: the owner deletes the work; it is gone for everyone. */
    synchronized DelUgcTopicRsp delete(String uid, DelUgcTopicReq req) throws BackendServer.BizError {
        Work work = existing(req.ugc_id);
        if (!String.valueOf(work.ownerUid).equals(uid)) {
            throw new BackendServer.BizError(CODE_NOT_OWNER, "not the owner of " + req.ugc_id);
        }
        works.remove(work.ugcId);
        for (Set<String> ids : collected.values()) {
            ids.remove(work.ugcId);
        }
        return new DelUgcTopicRsp();
    }

    /** collect_ugc.add */
    synchronized AddCollectRsp collect(String uid, AddCollectReq req) throws BackendServer.BizError {
        existing(req.strID);
        collected.computeIfAbsent(uid, k -> new HashSet<>()).add(req.strID);
        return new AddCollectRsp();
    }

    /** collect_ugc.del */
    synchronized DelCollectRsp uncollect(String uid, DelCollectReq req) {
        collected.getOrDefault(uid, new HashSet<>()).remove(req.strID);
        return new DelCollectRsp();
    }
}
