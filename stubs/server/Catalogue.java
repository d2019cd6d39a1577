// Part of the backend stand-in: the home page, search suggestions, playlists and song search, computed from the catalogue in the data folder.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeSet;

import caltaria.AccompanyItem;
import caltaria.CardItem;
import caltaria.GetRecommSearchSongReq;
import caltaria.GetRecommSearchSongRsp;
import caltaria.HomeBannerItem;
import caltaria.LayoutConf;
import caltaria.TabItem;
import caltaria.WatchPageReq;
import caltaria.WatchPageRsp;
import caltaria.WatchShowBlock;
import caltaria.WaterFallArg;
import caltaria.WaterFallItem;
import caltaria.WaterFallNext;
import norvozo.GetCustomizePlaylistReq;
import norvozo.GetCustomizePlaylistRsp;
import norvozo.SongInfo;
import norvozo.SongInfoList;
import search.SearchReq;
import search.SearchRsp;
import teltenex.RecommSongItem;

final class Catalogue {
    private final Properties data;
    private final long stamp = System.currentTimeMillis() / 1000;

    Catalogue(Properties data) {
        this.data = data;
    }

    private List<String> list(String key) {
        String v = data.getProperty(key, "");
        return v.isEmpty() ? new ArrayList<>() : Arrays.asList(v.split(","));
    }

    private String[] song(String mid) {
        return data.getProperty("song." + mid, "|").split("\\|", 2);
    }

    private static String listUrl(String id, String name) {
        return "qmkegetv://karaoke?action=ksonglist&id=" + id + "&name=" + name;
    }

    /** watch.home_page.get: every tab with its banners, cards (one grid cell each) and song blocks (a preview of each playlist). */
    WatchPageRsp homePage(WatchPageReq req) {
        int preview = req.uWaterFallPreviewNum > 0 ? (int) req.uWaterFallPreviewNum : 3;
        WatchPageRsp rsp = new WatchPageRsp();
        rsp.vecTabItems = new ArrayList<>();
        for (String tabId : list("tabs")) {
            String t = "tab." + tabId + ".";
            TabItem tab = new TabItem();
            tab.iId = Integer.parseInt(tabId);
            tab.strName = data.getProperty(t + "name", "");
            tab.iTabType = Integer.parseInt(data.getProperty(t + "type", "1"));
            tab.vecShowBlock = new ArrayList<>();
            WatchShowBlock block = new WatchShowBlock();
            block.iId = tab.iId;
            block.vecBanner = new ArrayList<>();
            for (String schema : list(t + "banners")) {
                HomeBannerItem banner = new HomeBannerItem();
                banner.strSchema = schema;
                block.vecBanner.add(banner);
            }
            block.vecCard = new ArrayList<>();
            for (String c : list(t + "cards")) {
                String[] nameSchema = c.split("\\|", 2);
                CardItem card = new CardItem();
                card.strName = nameSchema[0];
                card.strSchema = nameSchema[1];
                card.stLayout = new LayoutConf();
                card.stLayout.sX0 = 1;
                card.stLayout.sY0 = 1;
                card.stLayout.sY1 = Short.parseShort(data.getProperty(t + "columns", "2"));
                block.vecCard.add(card);
            }
            block.vecWaterFall = new ArrayList<>();
            for (String id : list(t + "blocks")) {
                List<String> songs = list("playlist." + id + ".songs");
                WaterFallItem item = new WaterFallItem();
                item.strName = data.getProperty("playlist." + id + ".name", "");
                item.strSchema = listUrl(id, item.strName);
                item.vecSong = new ArrayList<>();
                for (String mid : songs.subList(0, Math.min(preview, songs.size()))) {
                    AccompanyItem a = new AccompanyItem();
                    a.strMid = mid;
                    a.strSongName = song(mid)[0];
                    a.strSingerName = song(mid)[1];
                    item.vecSong.add(a);
                }
                item.stNext = new WaterFallNext();
                item.stNext.uNext = item.vecSong.size();
                item.stNext.uTotal = songs.size();
                item.stArg = new WaterFallArg();
                item.stArg.strId = id;
                block.vecWaterFall.add(item);
            }
            tab.vecShowBlock.add(block);
            rsp.vecTabItems.add(tab);
        }
        return rsp;
    }

    /** watch.recomm_search_song: the most searched songs, at most uMaxnum. */
    GetRecommSearchSongRsp searchSuggestions(GetRecommSearchSongReq req) {
        List<String> hot = list("search.hot");
        GetRecommSearchSongRsp rsp = new GetRecommSearchSongRsp();
        rsp.uNumAll = hot.size();
        rsp.vecRecomm = new ArrayList<>();
        for (String mid : hot.subList(0, (int) Math.min(req.uMaxnum, hot.size()))) {
            RecommSongItem item = new RecommSongItem();
            item.strMid = mid;
            item.strSongName = song(mid)[0];
            item.strSingerName = song(mid)[1];
            rsp.vecRecomm.add(item);
        }
        return rsp;
    }

    /** tv.customize_playlist: uNum songs of the playlist from uIndex on, with its total. */
    GetCustomizePlaylistRsp playlist(GetCustomizePlaylistReq req) throws BackendServer.BizError {
        String p = "playlist." + req.uPlaylistId + ".";
        if (data.getProperty(p + "songs") == null) {
            throw new BackendServer.BizError(-1, "no playlist " + req.uPlaylistId);
        }
        List<String> songs = list(p + "songs");
        int from = (int) Math.min(req.uIndex, songs.size());
        int to = (int) Math.min(req.uIndex + req.uNum, songs.size());
        GetCustomizePlaylistRsp rsp = new GetCustomizePlaylistRsp();
        rsp.uTimestamp = stamp;
        rsp.strDesc = data.getProperty(p + "desc", "");
        rsp.stSongList = new SongInfoList();
        rsp.stSongList.uTotal = songs.size();
        rsp.stSongList.uNextIndex = to;
        rsp.stSongList.vctSongInfo = new ArrayList<>();
        for (String mid : songs.subList(from, to)) {
            SongInfo s = new SongInfo();
            s.strPriviNixMid = mid;
            s.strSongName = song(mid)[0];
            s.strSingerName = song(mid)[1];
            rsp.stSongList.vctSongInfo.add(s);
        }
        return rsp;
    }

    /** search.search: songs whose name or singer holds the key (letters in any case), page curpage (from 1) of numperpage. */
    SearchRsp search(SearchReq req) {
        String key = req.s_key.trim().toLowerCase(Locale.ROOT);
        List<String> hits = new ArrayList<>();
        for (String name : new TreeSet<>(data.stringPropertyNames())) {
            String[] s = name.startsWith("song.") ? data.getProperty(name).split("\\|", 2) : null;
            if (s != null && !key.isEmpty() && (s[0].toLowerCase(Locale.ROOT).contains(key) || s[1].toLowerCase(Locale.ROOT).contains(key))) {
                hits.add(name.substring("song.".length()));
            }
        }
        int from = Math.min(hits.size(), Math.max(0, (req.curpage - 1) * req.numperpage));
        int to = Math.min(hits.size(), from + Math.max(0, req.numperpage));
        SearchRsp rsp = new SearchRsp();
        rsp.v_song = new ArrayList<>();
        for (String mid : hits.subList(from, to)) {
            search.SongInfo info = new search.SongInfo();
            info.strPriviNixMid = mid;
            info.strSongName = song(mid)[0];
            info.strSingerName = song(mid)[1];
            rsp.v_song.add(info);
        }
        rsp.totalnum = hits.size();
        rsp.curpage = req.curpage;
        rsp.curnum = rsp.v_song.size();
        rsp.searchid = req.searchid;
        rsp.realKey = req.s_key;
        return rsp;
    }
}
