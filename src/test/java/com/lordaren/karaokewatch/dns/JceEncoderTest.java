package com.lordaren.karaokewatch.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import search.DirectInfo;
import search.DirectList;
import search.SearchRsp;
import search.SingerInfo;
import search.SongInfo;

@RunWith(RobolectricTestRunner.class)
public class JceEncoderTest {
    private static SongInfo song(String mid, long mask) {
        SongInfo s = new SongInfo();
        s.strSongName = "晴天";
        s.strSingerName = "Singer " + mid;
        s.strPriviNixMid = mid;
        s.lSongMask = mask;
        s.bAreaCopyright = false;
        return s;
    }

    private static SearchRsp reply(SingerInfo singer) {
        SearchRsp rsp = new SearchRsp();
        rsp.result = -3;
        rsp.totalnum = 5_000_000_000L;
        rsp.curnum = 2;
        rsp.v_song = new ArrayList<>(Arrays.asList(song("m1", -1L), song("m2", 1L << 40)));
        rsp.stSinger = singer;
        rsp.searchid = null;
        rsp.list = new DirectList();
        DirectInfo direct = new DirectInfo();
        direct.vecKeys = new ArrayList<>(Arrays.asList("k1", "k2"));
        direct.direct_id = 300;
        rsp.list.direct_list = new ArrayList<>(Arrays.asList(direct));
        return rsp;
    }

    @Test
    public void searchReplyRoundTripsWithItsNestedStructsListsAndMap() {
        SingerInfo singer = new SingerInfo();
        singer.strSingerMid = "s1";
        singer.strSingerName = "歌手";
        singer.verify_flag = 7;
        singer.mapAuth = new HashMap<>();
        singer.mapAuth.put(1, "gold");
        singer.mapAuth.put(-2, "");

        SearchRsp out = JceEncoder.decodeNew(SearchRsp.class, JceEncoder.encode(reply(singer)));

        assertEquals(-3, out.result);
        assertEquals(5_000_000_000L, out.totalnum);
        assertEquals(2, out.curnum);
        assertNull(out.searchid);
        assertNull(out.stTheme);
        assertEquals(2, out.v_song.size());
        assertEquals("晴天", out.v_song.get(0).strSongName);
        assertEquals("m2", out.v_song.get(1).strPriviNixMid);
        assertEquals(-1L, out.v_song.get(0).lSongMask);
        assertEquals(1L << 40, out.v_song.get(1).lSongMask);
        assertFalse(out.v_song.get(1).bAreaCopyright);
        assertEquals("歌手", out.stSinger.strSingerName);
        assertEquals(7, out.stSinger.verify_flag);
        assertTrue(out.stSinger.bSingerPhoto);
        assertEquals(singer.mapAuth, out.stSinger.mapAuth);
        assertEquals(Arrays.asList("k1", "k2"), out.list.direct_list.get(0).vecKeys);
        assertEquals(300, out.list.direct_list.get(0).direct_id);
    }

    @Test
    public void aMissingRequiredTagFailsTheReadAndDecodeNewGivesNull() {
        SingerInfo singer = new SingerInfo();
        singer.strSingerMid = null;
        byte[] data = JceEncoder.encode(reply(singer));

        assertThrows(RuntimeException.class, () -> new SearchRsp().readFrom(new JceInputStream(data)));
        assertNull(JceEncoder.decodeNew(SearchRsp.class, data));
    }
}
