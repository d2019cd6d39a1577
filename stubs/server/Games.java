// Part of the backend stand-in: the quiz games (guess the song, the speed quiz, online PK), their clips and rank boards,
// computed from games.properties and the catalogue and from the state the players' requests leave.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.function.ToLongFunction;

import bratarel.GetRelayGameSegmentReq;
import bratarel.GetRelayGameSegmentRsp;
import norriro.WatchPkExitReq;
import norriro.WatchPkExitRsp;
import norriro.WatchPkGetMatchRecordReq;
import norriro.WatchPkGetMatchRecordRsp;
import norriro.WatchPkMatchReq;
import norriro.WatchPkMatchRsp;
import norriro.WatchPkSubmitAnswerReq;
import norriro.WatchPkSubmitAnswerRsp;
import norriro.WatchPkSyncReq;
import norriro.WatchPkSyncRsp;
import norriro.WatchPkUserInfo;
import norriro.WatchUserProfile;
import pelvoro.ActivitySwitch;
import pelvoro.DualPkFriendRankReq;
import pelvoro.DualPkFriendRankRsp;
import pelvoro.DualPkTotalRankReq;
import pelvoro.DualPkTotalRankRsp;
import pelvoro.GetBackupQuestionReq;
import pelvoro.GetBackupQuestionRsp;
import pelvoro.GetRandomChapterReq;
import pelvoro.GetRandomChapterRsp;
import pelvoro.GetSinglePlayChapterReq;
import pelvoro.GetSinglePlayChapterRsp;
import pelvoro.GetWatchGameActivityRsp;
import pelvoro.LimitTimeAnswerReq;
import pelvoro.LimitTimeAnswerRsp;
import pelvoro.LimitTimeFriendRankReq;
import pelvoro.LimitTimeFriendRankRsp;
import pelvoro.LimitTimePlayGetChapterReq;
import pelvoro.LimitTimePlayGetChapterRsp;
import pelvoro.LimitTimeRecordInfo;
import pelvoro.LimitTimeTotalRankReq;
import pelvoro.LimitTimeTotalRankRsp;
import pelvoro.PlayerScoreInfo;
import pelvoro.RankInfo;
import pelvoro.ReTrySinglePlayReq;
import pelvoro.ReTrySinglePlayRsp;
import pelvoro.ShareSinglePlayReq;
import pelvoro.ShareSinglePlayRsp;
import pelvoro.SinglePlayActivity;
import pelvoro.SinglePlayAnswerReq;
import pelvoro.SinglePlayAnswerRsp;
import pelvoro.SinglePlayBase;
import pelvoro.SinglePlayChapter;
import pelvoro.SinglePlayFriendRankReq;
import pelvoro.SinglePlayFriendRankRsp;
import pelvoro.SinglePlayRetryInfo;
import pelvoro.SinglePlayTotalRankReq;
import pelvoro.SinglePlayTotalRankRsp;
import pelvoro.SinglePlayUserFlag;
import pelvoro.SongInfo;

final class Games {
    static final int CODE_NO_CHAPTER = -1201;
    static final int CODE_NOT_CURRENT = -1202;
    static final int CODE_NO_MATCH = -1203;
    static final int CODE_BAD_ANSWER = -1204;
    /** Below -10000: the app swaps the clip for a backup question. */
    static final int CODE_NO_SEGMENT = -20001;
    static final byte MATCH_PK = 1;
    static final byte MATCH_FINISHED = 2;
    static final long CORRECT = 1;
    static final long WRONG = 2;
    /** A player who has not asked again within this time is no longer waiting for a match. */
    static final long WAIT_MS = 3000;
    /** An opponent heard of within this time is online. */
    static final long ONLINE_MS = 5000;

    /** The boards, each a player's score: levels passed, best speed count, PK wins. */
    static final int GUESS = 0, SPEED = 1, PK = 2;

    private final Properties data;
    private final Profiles profiles;
    private final List<String> guess;
    private final List<String> backup;
    private final Map<Long, Player> players = new HashMap<>();
    private final Map<String, Match> matches = new HashMap<>();
    private final Map<Long, Match> pending = new HashMap<>();
    private long waiting;
    private long waitingSince;
    private int nextMatch = 1;
    private final Random random = new Random();

    private final class Player {
        final long uid;
        final long[] score = new long[3];
        int coins = Integer.parseInt(data.getProperty("coins.start", "0"));
        final Map<Integer, SinglePlayRetryInfo> retries = new HashMap<>();
        String shareDay = "";
        int shares;
        long matchTimes, curWins, maxWins, lastTime;
        String lastMatchId = "";
        int lastResult;

        Player(long uid) {
            this.uid = uid;
        }

        SinglePlayRetryInfo retry(int chapter) {
            return retries.computeIfAbsent(chapter, c -> {
                SinglePlayRetryInfo r = new SinglePlayRetryInfo();
                r.iChapter = c;
                return r;
            });
        }
    }

    private static final class Match {
        final String id;
        final long[] uids;
        final ArrayList<SinglePlayChapter> chapters;
        final Map<Long, ArrayList<Long>> records = new HashMap<>();
        final Map<Long, Long> scores = new HashMap<>();
        final Map<Long, Long> seen = new HashMap<>();
        boolean finished;
        long winner;

        Match(String id, long a, long b, ArrayList<SinglePlayChapter> chapters) {
            this.id = id;
            this.uids = new long[] {a, b};
            this.chapters = chapters;
            for (long u : uids) {
                records.put(u, new ArrayList<>());
                scores.put(u, 0L);
                seen.put(u, System.currentTimeMillis());
            }
        }

        long other(long uid) {
            return uids[0] == uid ? uids[1] : uids[0];
        }
    }

    Games(Properties catalogue, Properties games, Profiles profiles) {
        data = new Properties();
        data.putAll(catalogue);
        data.putAll(games);
        this.profiles = profiles;
        guess = list("guess.chapters");
        backup = list("backup.chapters");
    }

    private List<String> list(String key) {
        String v = data.getProperty(key, "");
        return v.isEmpty() ? new ArrayList<>() : Arrays.asList(v.split(","));
    }

    private Player player(String uid) {
        long u = Long.parseLong(uid);
        return players.computeIfAbsent(u, Player::new);
    }

    private int coins(String key) {
        return Integer.parseInt(data.getProperty("coins." + key, "0"));
    }

    /** segment mid → song mid, question, wrong answers */
    private String[] segment(String mid) {
        String v = data.getProperty("segment." + mid);
        return v == null ? null : v.split("\\|");
    }

    private String[] song(String mid) {
        return data.getProperty("song." + mid, "|").split("\\|", 2);
    }

    /** The chapter numbered index playing the segment given: the song's name stands at index % 3 among the answers. */
    private SinglePlayChapter chapter(int index, String segmentMid) {
        String[] seg = segment(segmentMid);
        String[] song = song(seg[0]);
        SinglePlayChapter c = new SinglePlayChapter();
        c.iChapter = index;
        c.stSongInfo = new SongInfo();
        c.stSongInfo.strSongName = song[0];
        c.stSongInfo.strSingerName = song[1];
        c.stSongInfo.strSegmentMid = segmentMid;
        c.stSongInfo.iDBid = dbId(segmentMid);
        c.strQuesTitle = seg[1];
        List<String> answers = new ArrayList<>(Arrays.asList(seg[2], seg[3]));
        c.sCorrectAnswer = (short) (Math.floorMod(index, 3));
        answers.add(c.sCorrectAnswer, song[0]);
        c.strAnswerA = answers.get(0);
        c.strAnswerB = answers.get(1);
        c.strAnswerC = answers.get(2);
        c.sWinScore = (short) coins("win");
        c.sShareScore = (short) coins("share");
        c.iType = 1;
        return c;
    }

    private static int dbId(String segmentMid) {
        return Integer.parseInt(segmentMid.replaceAll("\\D", ""));
    }

    private ArrayList<SinglePlayChapter> chapters(List<String> order, int offset, int num) {
        ArrayList<SinglePlayChapter> out = new ArrayList<>();
        for (int i = Math.max(0, offset); i < Math.min(order.size(), offset + num); i++) {
            out.add(chapter(i, order.get(i)));
        }
        return out;
    }

    private List<String> shuffled(long key) {
        List<String> order = new ArrayList<>(guess);
        Collections.shuffle(order, new Random(key));
        return order;
    }

    private long newKey() {
        return 1 + (random.nextLong() & Long.MAX_VALUE >> 1);
    }

    // ---- guess the song ----

    /** watch.game.get_activity: the game's rules, the player's coins, chapter and rank. */
    synchronized GetWatchGameActivityRsp activity(String uid) {
        Player p = player(uid);
        GetWatchGameActivityRsp rsp = new GetWatchGameActivityRsp();
        rsp.stPlayerScoreInfo = new PlayerScoreInfo();
        rsp.stPlayerScoreInfo.uiUid = p.uid;
        rsp.stPlayerScoreInfo.iCurrScore = p.coins;
        rsp.stPlayerScoreInfo.mapActId2CurrChapter = new HashMap<>(Map.of(1, (int) p.score[GUESS]));
        rsp.stPlayerScoreInfo.mapActId2FailTime = new HashMap<>();
        rsp.stPlayerScoreInfo.mapActId2PassTime = new HashMap<>();
        SinglePlayActivity act = new SinglePlayActivity();
        act.stBase = new SinglePlayBase();
        act.stBase.strName = data.getProperty("guess.name", "");
        act.stBase.iTotalChapter = guess.size();
        act.stBase.sWinScore = (short) coins("win");
        act.stBase.sShareScore = (short) coins("share");
        act.stBase.sReScore = (short) coins("retry");
        act.stBase.sFirstAttendGiveScore = (short) coins("start");
        act.stBase.iShareLimit = Integer.parseInt(data.getProperty("share.limit", "0"));
        act.stSwitch = new ActivitySwitch();
        act.stUserFlag = new SinglePlayUserFlag();
        act.stUserFlag.uiUid = p.uid;
        act.stUserFlag.iCurrChapter = (int) p.score[GUESS];
        act.stUserFlag.iHasAttend = 1;
        act.stUserFlag.iRank = (int) rankOf(p.uid, GUESS);
        act.iAttendCnt = players.size();
        rsp.stSinglePlayActivity = act;
        return rsp;
    }

    /** watch.game.get_chapter: iNum chapters from iOffset, the total, and the player's tries at the chapters asked about. */
    synchronized GetSinglePlayChapterRsp getChapter(String uid, GetSinglePlayChapterReq req) {
        Player p = player(uid);
        GetSinglePlayChapterRsp rsp = new GetSinglePlayChapterRsp();
        rsp.iTotal = guess.size();
        rsp.vctChapter = chapters(guess, req.iOffset, req.iNum);
        rsp.vctRetryInfo = new ArrayList<>();
        if (req.vctGetRetryInfoChapter != null) {
            for (int c : req.vctGetRetryInfoChapter) {
                rsp.vctRetryInfo.add(p.retry(c));
            }
        }
        return rsp;
    }

    /** watch.game.random_chapter: the chapters in an order of their own, the same for one key (0: a new key). */
    synchronized GetRandomChapterRsp randomChapter(GetRandomChapterReq req) {
        GetRandomChapterRsp rsp = new GetRandomChapterRsp();
        rsp.llKey = req.llKey != 0 ? req.llKey : newKey();
        rsp.vctChapter = chapters(shuffled(rsp.llKey), req.iOffset, req.iNum);
        return rsp;
    }

    /** watch.game.get_backup: a backup question in place of a clip that cannot play. */
    synchronized GetBackupQuestionRsp backup(GetBackupQuestionReq req) {
        GetBackupQuestionRsp rsp = new GetBackupQuestionRsp();
        for (String mid : backup) {
            if (!mid.equals(req.strSegmentMid)) {
                rsp.chapter = chapter(req.iChapter, mid);
                return rsp;
            }
        }
        rsp.iLackOfBackUpChapter = 1;
        return rsp;
    }

    /** watch.game.answer: only the player's current chapter (its song's id) is answered; a win moves on and earns coins. */
    synchronized SinglePlayAnswerRsp answer(String uid, SinglePlayAnswerReq req) throws BackendServer.BizError {
        Player p = player(uid);
        int chapter = req.stAction.iChapter;
        if (chapter != p.score[GUESS] || chapter >= guess.size()) {
            throw new BackendServer.BizError(CODE_NOT_CURRENT, "chapter " + chapter + " is not the current one");
        }
        if (req.stAction.iDBid != dbId(guess.get(chapter)) && backup.stream().noneMatch(b -> dbId(b) == req.stAction.iDBid)) {
            throw new BackendServer.BizError(CODE_BAD_ANSWER, "song " + req.stAction.iDBid + " is not chapter " + chapter + "'s");
        }
        SinglePlayRetryInfo retry = p.retry(chapter);
        SinglePlayAnswerRsp rsp = new SinglePlayAnswerRsp();
        retry.iRetryNotAnswer = 0;
        if (req.stAction.iWin == 1) {
            retry.iSuccCnt++;
            p.score[GUESS]++;
            rsp.iChange = coins("win");
            p.coins += rsp.iChange;
        } else {
            retry.iLossCnt++;
        }
        rsp.iCurrScore = p.coins;
        rsp.iRank = (int) rankOf(p.uid, GUESS);
        return rsp;
    }

    /** watch.game.retry: another try at a lost chapter costs coins; refused when they are short. */
    synchronized ReTrySinglePlayRsp retry(String uid, ReTrySinglePlayReq req) {
        Player p = player(uid);
        ReTrySinglePlayRsp rsp = new ReTrySinglePlayRsp();
        int cost = coins("retry");
        if (p.coins < cost) {
            rsp.iLackOfScore = cost - p.coins;
        } else {
            p.coins -= cost;
            rsp.iChange = -cost;
            p.retry(req.stAction.iChapter).iRetryNotAnswer = 1;
        }
        rsp.iCurrScore = p.coins;
        return rsp;
    }

    /** watch.game.share: a share earns coins, up to the daily limit. */
    synchronized ShareSinglePlayRsp share(String uid, ShareSinglePlayReq req) {
        Player p = player(uid);
        String today = java.time.LocalDate.now().toString();
        if (!today.equals(p.shareDay)) {
            p.shareDay = today;
            p.shares = 0;
        }
        ShareSinglePlayRsp rsp = new ShareSinglePlayRsp();
        if (p.shares >= Integer.parseInt(data.getProperty("share.limit", "0"))) {
            rsp.iReachLimit = 1;
        } else {
            p.shares++;
            rsp.iChangeScore = coins("share");
            p.coins += rsp.iChangeScore;
        }
        rsp.iCurrScore = p.coins;
        return rsp;
    }

    /** ksonginfo.relaygame_segments: the song a clip comes from and its file mids (ksonginfo.geturl gives their URLs). */
    synchronized GetRelayGameSegmentRsp segmentInfo(GetRelayGameSegmentReq req) throws BackendServer.BizError {
        String[] seg = segment(req.strSegmentMid);
        if (seg == null) {
            throw new BackendServer.BizError(CODE_NO_SEGMENT, "no segment " + req.strSegmentMid);
        }
        GetRelayGameSegmentRsp rsp = new GetRelayGameSegmentRsp();
        rsp.strSegmentMid = req.strSegmentMid;
        rsp.strPriviNixMid = seg[0];
        rsp.strAccFileMid = seg[0] + ".accom";
        rsp.strOriFileMid = seg[0] + ".ori";
        rsp.strPriviNixName = song(seg[0])[0];
        rsp.strSingerName = song(seg[0])[1];
        rsp.iBeginRow = 0;
        rsp.iEndRow = 1;
        return rsp;
    }

    // ---- speed quiz ----

    /** watch.limit_time_game.chapter: iNum questions from iOffset of the key's order, round and round. */
    synchronized LimitTimePlayGetChapterRsp speedChapter(LimitTimePlayGetChapterReq req) {
        LimitTimePlayGetChapterRsp rsp = new LimitTimePlayGetChapterRsp();
        rsp.llKey = req.llKey != 0 ? req.llKey : newKey();
        List<String> order = shuffled(rsp.llKey);
        rsp.vctChapter = new ArrayList<>();
        for (int i = req.iOffset; i < req.iOffset + req.iNum && !order.isEmpty(); i++) {
            rsp.vctChapter.add(chapter(i, order.get(i % order.size())));
        }
        return rsp;
    }

    /** watch.limit_time_game.answer: keeps the best count right; record type 1 for a new best, and the rank. */
    synchronized LimitTimeAnswerRsp speedAnswer(String uid, LimitTimeAnswerReq req) {
        Player p = player(uid);
        LimitTimeAnswerRsp rsp = new LimitTimeAnswerRsp();
        rsp.stRecord = new LimitTimeRecordInfo();
        if (req.uRightNum > p.score[SPEED]) {
            p.score[SPEED] = req.uRightNum;
            rsp.stRecord.iRecordType = 1;
        }
        rsp.stRecord.uRank = rankOf(p.uid, SPEED);
        return rsp;
    }

    // ---- online PK ----

    private WatchUserProfile profile(long uid) {
        WatchUserProfile w = new WatchUserProfile();
        w.uUid = uid;
        w.strNickName = profiles.nick(uid);
        return w;
    }

    private WatchPkMatchRsp matchReply(Match m, long uid) {
        WatchPkMatchRsp rsp = new WatchPkMatchRsp();
        rsp.strMatchId = m.id;
        rsp.stTarget = profile(m.other(uid));
        rsp.vecChapter = new ArrayList<>(m.chapters);
        return rsp;
    }

    /** watch.pk.match: pairs this player with the one waiting (asked within WAIT_MS); else this one waits (no match id). */
    synchronized WatchPkMatchRsp match(String uid) {
        long me = player(uid).uid;
        long now = System.currentTimeMillis();
        Match m = pending.remove(me);
        if (m != null) {
            return matchReply(m, me);
        }
        if (waiting != 0 && waiting != me && now - waitingSince <= WAIT_MS) {
            List<String> order = shuffled(newKey());
            int n = Math.min(order.size(), Integer.parseInt(data.getProperty("pk.questions", "6")));
            ArrayList<SinglePlayChapter> questions = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                questions.add(chapter(i, order.get(i)));
            }
            m = new Match("pk" + nextMatch++, waiting, me, questions);
            matches.put(m.id, m);
            pending.put(waiting, m);
            waiting = 0;
            return matchReply(m, me);
        }
        waiting = me;
        waitingSince = now;
        WatchPkMatchRsp rsp = new WatchPkMatchRsp();
        rsp.strMatchId = "";
        return rsp;
    }

    private Match match(String uid, String id) throws BackendServer.BizError {
        Match m = matches.get(id);
        long me = Long.parseLong(uid);
        if (m == null || (m.uids[0] != me && m.uids[1] != me)) {
            throw new BackendServer.BizError(CODE_NO_MATCH, "no match " + id);
        }
        m.seen.put(me, System.currentTimeMillis());
        return m;
    }

    /** watch.pk.poll_state: the match's state, both sides' answers and scores, the opponent online or not, the winner. */
    synchronized WatchPkSyncRsp poll(String uid, WatchPkSyncReq req) throws BackendServer.BizError {
        Match m = match(uid, req.strMatchId);
        long me = Long.parseLong(uid);
        long other = m.other(me);
        WatchPkSyncRsp rsp = new WatchPkSyncRsp();
        rsp.strMatchId = m.id;
        rsp.bMatchState = m.finished ? MATCH_FINISHED : MATCH_PK;
        rsp.selfTotalScore = m.scores.get(me);
        rsp.selfAnwserRecord = new ArrayList<>(m.records.get(me));
        rsp.targetTotalScore = m.scores.get(other);
        rsp.targetAnswerRecord = new ArrayList<>(m.records.get(other));
        rsp.bTargetStatus = (byte) (System.currentTimeMillis() - m.seen.get(other) <= ONLINE_MS ? 1 : 0);
        rsp.winUserUid = m.winner;
        return rsp;
    }

    /** watch.pk.submit_answer: the answers come in order, each worth at most 20 (40 on the last); both done ends the match. */
    synchronized WatchPkSubmitAnswerRsp submit(String uid, WatchPkSubmitAnswerReq req) throws BackendServer.BizError {
        Match m = match(uid, req.strMatchId);
        long me = Long.parseLong(uid);
        ArrayList<Long> record = m.records.get(me);
        int n = m.chapters.size();
        long max = req.curIndex == n ? 40 : 20;
        if (m.finished || req.curIndex != record.size() + 1 || req.curIndex > n || req.curGainScore < 0 || req.curGainScore > max) {
            throw new BackendServer.BizError(CODE_BAD_ANSWER, "answer " + req.curIndex + " worth " + req.curGainScore + " refused");
        }
        record.add(req.curGainScore > 0 ? CORRECT : WRONG);
        m.scores.put(me, m.scores.get(me) + req.curGainScore);
        long other = m.other(me);
        if (record.size() == n && m.records.get(other).size() == n) {
            long a = m.scores.get(me), b = m.scores.get(other);
            finish(m, a == b ? 0 : a > b ? me : other);
        }
        WatchPkSubmitAnswerRsp rsp = new WatchPkSubmitAnswerRsp();
        rsp.userInfo = pkInfo(player(uid));
        return rsp;
    }

    /** watch.pk.exit: leaving a match still on gives it to the opponent. */
    synchronized WatchPkExitRsp exit(String uid, WatchPkExitReq req) throws BackendServer.BizError {
        Match m = match(uid, req.strMatchId);
        if (!m.finished) {
            finish(m, m.other(Long.parseLong(uid)));
        }
        WatchPkExitRsp rsp = new WatchPkExitRsp();
        rsp.state = MATCH_FINISHED;
        return rsp;
    }

    private void finish(Match m, long winner) {
        m.finished = true;
        m.winner = winner;
        for (long u : m.uids) {
            Player p = players.computeIfAbsent(u, Player::new);
            p.matchTimes++;
            p.lastTime = System.currentTimeMillis() / 1000;
            p.lastMatchId = m.id;
            p.lastResult = winner == 0 ? 0 : winner == u ? 1 : 2;
            if (winner == u) {
                p.score[PK]++;
                p.curWins++;
                p.maxWins = Math.max(p.maxWins, p.curWins);
            } else if (winner != 0) {
                p.curWins = 0;
            }
        }
    }

    private static WatchPkUserInfo pkInfo(Player p) {
        WatchPkUserInfo info = new WatchPkUserInfo();
        info.uUid = p.uid;
        info.uCurConsecutiveWinNum = p.curWins;
        info.uMaxConsecutiveWinNum = p.maxWins;
        info.uTime = p.lastTime;
        info.uMatchTimes = p.matchTimes;
        info.uWinNum = p.score[PK];
        info.lastMatchId = p.lastMatchId;
        info.lastMatchResult = p.lastResult;
        return info;
    }

    /** watch.pk.get_match_record: the player's matches, wins and win streak. */
    synchronized WatchPkGetMatchRecordRsp matchRecord(String uid, WatchPkGetMatchRecordReq req) {
        WatchPkGetMatchRecordRsp rsp = new WatchPkGetMatchRecordRsp();
        rsp.userInfo = pkInfo(player(uid));
        return rsp;
    }

    // ---- rank boards ----

    /** A board's entries sorted by score (ties by uid): the players of the data folder and this server's (friends: only this server's). */
    private List<RankInfo> board(int game, boolean friends) {
        List<RankInfo> all = new ArrayList<>();
        if (!friends) {
            for (String key : data.stringPropertyNames()) {
                if (key.startsWith("player.")) {
                    String[] v = data.getProperty(key).split("\\|");
                    all.add(entry(Long.parseLong(key.substring(7)), v[0], Long.parseLong(v[1 + game])));
                }
            }
        }
        for (long u : profiles.uids()) {
            Player p = players.get(u);
            long score = p == null ? 0 : p.score[game];
            if (friends || score > 0) {
                all.add(entry(u, profiles.nick(u), score));
            }
        }
        all.sort(Comparator.comparingLong((ToLongFunction<RankInfo>) r -> -r.score).thenComparingLong(r -> r.uUid));
        for (int i = 0; i < all.size(); i++) {
            all.get(i).uRank = i + 1;
        }
        return all;
    }

    private static RankInfo entry(long uid, String nick, long score) {
        RankInfo r = new RankInfo();
        r.uUid = uid;
        r.strNickName = nick;
        r.score = score;
        return r;
    }

    private long rankOf(long uid, int game) {
        for (RankInfo r : board(game, false)) {
            if (r.uUid == uid) {
                return r.uRank;
            }
        }
        return 0;
    }

    /** A page of a board: its entries from offset, the total, and where the next page starts (0: none left). */
    private interface Page {
        void fill(ArrayList<RankInfo> ranks, int total, int next);
    }

    private synchronized void page(int game, boolean friends, int offset, int num, Page page) {
        List<RankInfo> all = board(game, friends);
        int from = Math.min(Math.max(0, offset), all.size());
        int to = Math.min(all.size(), from + Math.max(0, num));
        page.fill(new ArrayList<>(all.subList(from, to)), all.size(), to < all.size() ? to : 0);
    }

    /** watch.game.total_rank */
    SinglePlayTotalRankRsp guessTotal(SinglePlayTotalRankReq req) {
        SinglePlayTotalRankRsp r = new SinglePlayTotalRankRsp();
        page(GUESS, false, req.iOffset, req.iNum, (l, t, n) -> { r.vctRank = l; r.iTotal = t; r.iNext = n; });
        return r;
    }

    /** watch.game.friend_rank */
    SinglePlayFriendRankRsp guessFriends(SinglePlayFriendRankReq req) {
        SinglePlayFriendRankRsp r = new SinglePlayFriendRankRsp();
        page(GUESS, true, req.iOffset, req.iNum, (l, t, n) -> { r.vctRank = l; r.iTotal = t; r.iNext = n; });
        return r;
    }

    /** watch.limit_time_game.total_rank */
    LimitTimeTotalRankRsp speedTotal(LimitTimeTotalRankReq req) {
        LimitTimeTotalRankRsp r = new LimitTimeTotalRankRsp();
        page(SPEED, false, req.iOffset, req.iNum, (l, t, n) -> { r.vctRank = l; r.iTotal = t; r.iNext = n; });
        return r;
    }

    /** watch.limit_time_game.friend_rank */
    LimitTimeFriendRankRsp speedFriends(LimitTimeFriendRankReq req) {
        LimitTimeFriendRankRsp r = new LimitTimeFriendRankRsp();
        page(SPEED, true, req.iOffset, req.iNum, (l, t, n) -> { r.vctRank = l; r.iTotal = t; r.iNext = n; });
        return r;
    }

    /** watch.pk.total_rank */
    DualPkTotalRankRsp pkTotal(DualPkTotalRankReq req) {
        DualPkTotalRankRsp r = new DualPkTotalRankRsp();
        page(PK, false, req.iOffset, req.iNum, (l, t, n) -> { r.vctRank = l; r.iTotal = t; r.iNext = n; });
        return r;
    }

    /** watch.pk.friend_rank */
    DualPkFriendRankRsp pkFriends(DualPkFriendRankReq req) {
        DualPkFriendRankRsp r = new DualPkFriendRankRsp();
        page(PK, true, req.iOffset, req.iNum, (l, t, n) -> { r.vctRank = l; r.iTotal = t; r.iNext = n; });
        return r;
    }
}
