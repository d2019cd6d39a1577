// Part of the backend stand-in: the song catalogue (data/songs.tsv) and the search over it (search.search).
package server;

import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import search.SearchReq;
import search.SearchRsp;
import search.SongInfo;

final class Catalogue {
    record Song(String mid, String name, String singer) {
    }

    private final List<Song> songs = new ArrayList<>();

    Catalogue(File tsv) throws IOException {
        for (String line : Files.readAllLines(tsv.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (!line.startsWith("#") && f.length == 3) {
                songs.add(new Song(f[0], f[1], f[2]));
            }
        }
    }

    /** Songs whose name or singer holds the key (letters in any case), page curpage (from 1) of numperpage. */
    JceStruct search(String uid, SearchReq req) {
        String key = req.s_key.trim().toLowerCase(Locale.ROOT);
        List<Song> hits = new ArrayList<>();
        for (Song s : songs) {
            if (!key.isEmpty() && (s.name().toLowerCase(Locale.ROOT).contains(key) || s.singer().toLowerCase(Locale.ROOT).contains(key))) {
                hits.add(s);
            }
        }
        int from = Math.min(hits.size(), Math.max(0, (req.curpage - 1) * req.numperpage));
        int to = Math.min(hits.size(), from + Math.max(0, req.numperpage));
        SearchRsp rsp = new SearchRsp();
        rsp.v_song = new ArrayList<>();
        for (Song s : hits.subList(from, to)) {
            SongInfo info = new SongInfo();
            info.strPriviNixMid = s.mid();
            info.strSongName = s.name();
            info.strSingerName = s.singer();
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
