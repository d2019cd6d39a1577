// Part of the backend stand-in: each user's favourite songs and favourite audiobooks, newest first: watch.fav.get and
// watch.fav.listen_book_get page them, watch.fav.ctrl / watch.fav.listen_book_ctrl add (1) or remove (2) one,
// watch.fav.exist / watch.fav.listen_book_exist tell which of the mids are there.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import caltaria.AccompanyItem;
import caltaria.WatchFavBookCtrlReq;
import caltaria.WatchFavBookCtrlRsp;
import caltaria.WatchFavBookExistReq;
import caltaria.WatchFavBookExistRsp;
import caltaria.WatchFavBookGetReq;
import caltaria.WatchFavBookGetRsp;
import caltaria.WatchFavCtrlReq;
import caltaria.WatchFavCtrlRsp;
import caltaria.WatchFavExistReq;
import caltaria.WatchFavExistRsp;
import caltaria.WatchFavGetReq;
import caltaria.WatchFavGetRsp;

final class Favourites {
    /** Codes the play page tells apart: already a favourite, not a favourite, the list is full. */
    static final int CODE_EXISTS = -7015;
    static final int CODE_MISSING = -7018;
    static final int CODE_FULL = -7019;
    static final int MAX = 100;

    private final Play play;
    private final Map<String, LinkedList<String>> songs = new HashMap<>();
    private final Map<String, LinkedList<String>> books = new HashMap<>();

    Favourites(Play play) {
        this.play = play;
    }

    private static synchronized LinkedList<String> of(Map<String, LinkedList<String>> lists, String uid) {
        return lists.computeIfAbsent(uid, k -> new LinkedList<>());
    }

    /** Adds (1) or removes (2) the mid; returns the list's new size. */
    private long ctrl(LinkedList<String> list, String mid, int type) throws BackendServer.BizError {
        synchronized (list) {
            if (type == 1) {
                if (!play.has(mid)) {
                    throw new BackendServer.BizError(Play.CODE_NO_SONG, "no song " + mid);
                }
                if (list.contains(mid)) {
                    throw new BackendServer.BizError(CODE_EXISTS, "already a favourite");
                }
                if (list.size() >= MAX) {
                    throw new BackendServer.BizError(CODE_FULL, "favourites full");
                }
                list.addFirst(mid);
            } else if (type == 2) {
                if (!list.remove(mid)) {
                    throw new BackendServer.BizError(CODE_MISSING, "not a favourite");
                }
            } else {
                throw new BackendServer.BizError(-1, "bad ctrl type " + type);
            }
            return list.size();
        }
    }

    private byte[] exist(LinkedList<String> list, List<String> mids) {
        synchronized (list) {
            byte[] res = new byte[mids == null ? 0 : mids.size()];
            for (int i = 0; i < res.length; i++) {
                res[i] = (byte) (list.contains(mids.get(i)) ? 1 : 0);
            }
            return res;
        }
    }

    /** The page from index, at most limit items; returns the next index. */
    private long page(LinkedList<String> list, long index, long limit, ArrayList<AccompanyItem> out) {
        synchronized (list) {
            int from = (int) Math.min(index, list.size());
            int to = (int) Math.min(list.size(), from + Math.max(0, limit));
            for (String mid : list.subList(from, to)) {
                AccompanyItem item = new AccompanyItem();
                item.strMid = mid;
                item.strSongName = play.song(mid)[0];
                item.strSingerName = play.song(mid)[1];
                out.add(item);
            }
            return to;
        }
    }

    WatchFavGetRsp get(String uid, WatchFavGetReq req) {
        LinkedList<String> list = of(songs, uid);
        WatchFavGetRsp rsp = new WatchFavGetRsp();
        rsp.vecSongInfo = new ArrayList<>();
        rsp.uNextIndex = page(list, req.uIndex, req.uLimit, rsp.vecSongInfo);
        rsp.uTotal = list.size();
        rsp.uMaxFavorite = MAX;
        return rsp;
    }

    WatchFavBookGetRsp bookGet(String uid, WatchFavBookGetReq req) {
        LinkedList<String> list = of(books, uid);
        WatchFavBookGetRsp rsp = new WatchFavBookGetRsp();
        rsp.vecSongInfo = new ArrayList<>();
        rsp.uNextIndex = page(list, req.uIndex, req.uLimit, rsp.vecSongInfo);
        rsp.uTotal = list.size();
        rsp.uMaxFavorite = MAX;
        return rsp;
    }

    WatchFavCtrlRsp ctrl(String uid, WatchFavCtrlReq req) throws BackendServer.BizError {
        WatchFavCtrlRsp rsp = new WatchFavCtrlRsp();
        rsp.uTotal = ctrl(of(songs, uid), req.strMid, req.iCtrlType);
        rsp.iCtrlType = req.iCtrlType;
        return rsp;
    }

    WatchFavBookCtrlRsp bookCtrl(String uid, WatchFavBookCtrlReq req) throws BackendServer.BizError {
        WatchFavBookCtrlRsp rsp = new WatchFavBookCtrlRsp();
        rsp.uTotal = ctrl(of(books, uid), req.strMid, req.iCtrlType);
        rsp.iCtrlType = req.iCtrlType;
        return rsp;
    }

    WatchFavExistRsp exist(String uid, WatchFavExistReq req) {
        WatchFavExistRsp rsp = new WatchFavExistRsp();
        rsp.vecRes = exist(of(songs, uid), req.vecMid);
        return rsp;
    }

    WatchFavBookExistRsp bookExist(String uid, WatchFavBookExistReq req) {
        WatchFavBookExistRsp rsp = new WatchFavBookExistRsp();
        rsp.vecRes = exist(of(books, uid), req.vecMid);
        return rsp;
    }
}
