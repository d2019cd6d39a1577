// Part of the backend stand-in: new songs, recommended songs and theme song lists paged from the data folder, the share
// descriptions, and the feedback texts it is sent.
package server;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import braneno.GetNewKTVHotSongsReq;
import braneno.GetNewKTVHotSongsRsp;
import braneno.GetRecPriviNixReq;
import braneno.GetRecPriviNixRsp;
import braneno.GetSongsByThemeReq;
import braneno.GetSongsByThemeRsp;
import braneno.SongInfo;
import braneno.SongInfoList;
import caltaria.GetShareDescReq;
import caltaria.GetShareDescRsp;
import caltaria.WatchFeedbackReq;
import caltaria.WatchFeedbackRsp;
import teltenex.ShareDescItem;

public final class Lists {
    static final int CODE_NO_THEME = -30001;
    static final int CODE_EMPTY_FEEDBACK = -30002;

    /** One feedback as it reached the server. */
    public static final class Feedback {
        public final String id;
        public final String uid;
        public final String tag;
        public final String content;

        Feedback(String id, String uid, String tag, String content) {
            this.id = id;
            this.uid = uid;
            this.tag = tag;
            this.content = content;
        }
    }

    private final Properties catalogue;
    private final Properties data;
    private final List<Feedback> feedbacks = new ArrayList<>();

    Lists(Properties catalogue, Properties data) {
        this.catalogue = catalogue;
        this.data = data;
    }

    private List<String> list(String key) {
        String v = data.getProperty(key, "");
        return v.isEmpty() ? new ArrayList<>() : Arrays.asList(v.split(","));
    }

    /** limit songs of the list from index on; iNextIndex is where the next page starts. */
    private SongInfoList page(List<String> mids, int index, int limit) {
        int from = Math.max(0, Math.min(index, mids.size()));
        int to = Math.min(mids.size(), from + Math.max(0, limit));
        SongInfoList page = new SongInfoList();
        page.iTotal = mids.size();
        page.iNextIndex = to;
        page.vctSongInfo = new ArrayList<>();
        for (String mid : mids.subList(from, to)) {
            String[] s = catalogue.getProperty("song." + mid, "|").split("\\|", 2);
            SongInfo song = new SongInfo();
            song.strPriviNixMid = mid;
            song.strSongName = s[0];
            song.strSingerName = s[1];
            page.vctSongInfo.add(song);
        }
        return page;
    }

    /** diange.get_new_ktv_hot_songs */
    GetNewKTVHotSongsRsp newSongs(GetNewKTVHotSongsReq req) {
        GetNewKTVHotSongsRsp rsp = new GetNewKTVHotSongsRsp();
        rsp.songInfoList = page(list("newsongs"), req.iIndex, req.iLimit);
        return rsp;
    }

    /** diange.get_rec_privinix: the passback is the index of the next page (4 bytes), none on the first call. */
    GetRecPriviNixRsp recommend(GetRecPriviNixReq req) {
        int index = req.stPassBack != null && req.stPassBack.length == 4 ? ByteBuffer.wrap(req.stPassBack).getInt() : 0;
        List<String> mids = list("recommend");
        SongInfoList page = page(mids, index, req.iLimit);
        GetRecPriviNixRsp rsp = new GetRecPriviNixRsp();
        rsp.vctSongInfo = page.vctSongInfo;
        rsp.stPassBack = ByteBuffer.allocate(4).putInt(page.iNextIndex).array();
        rsp.bHasMore = (byte) (page.iNextIndex < mids.size() ? 1 : 0);
        return rsp;
    }

    /** diange.get_songs_by_theme */
    GetSongsByThemeRsp theme(GetSongsByThemeReq req) throws BackendServer.BizError {
        String t = "theme." + req.iTheme + ".";
        if (data.getProperty(t + "songs") == null) {
            throw new BackendServer.BizError(CODE_NO_THEME, "no theme " + req.iTheme);
        }
        GetSongsByThemeRsp rsp = new GetSongsByThemeRsp();
        rsp.strThemeName = data.getProperty(t + "name", "");
        rsp.songInfoList = page(list(t + "songs"), req.iIndex, req.iLimit);
        return rsp;
    }

    /** watch.share_desc: at most uMaxnum descriptions by share source, under the mask asked for. */
    GetShareDescRsp shareDescriptions(GetShareDescReq req) {
        ArrayList<ShareDescItem> items = new ArrayList<>();
        for (int from = 0; from <= 64 && items.size() < req.uMaxnum; from++) {
            String desc = data.getProperty("share." + from);
            if (desc != null) {
                ShareDescItem item = new ShareDescItem();
                item.uFrom = from;
                item.strDesc = desc;
                items.add(item);
            }
        }
        GetShareDescRsp rsp = new GetShareDescRsp();
        rsp.mapMask2vecShareDesc = new HashMap<>();
        rsp.mapMask2vecShareDesc.put((int) req.uFromMask, items);
        return rsp;
    }

    /** watch.feedback: keeps a non-empty text and answers with the id it is kept under. */
    synchronized WatchFeedbackRsp feedback(String uid, WatchFeedbackReq req) throws BackendServer.BizError {
        if (req.strContent == null || req.strContent.trim().isEmpty()) {
            throw new BackendServer.BizError(CODE_EMPTY_FEEDBACK, "empty feedback");
        }
        Feedback f = new Feedback("fb" + (feedbacks.size() + 1), uid, req.strTag, req.strContent);
        feedbacks.add(f);
        WatchFeedbackRsp rsp = new WatchFeedbackRsp();
        rsp.strFeedbackId = f.id;
        return rsp;
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }
}
