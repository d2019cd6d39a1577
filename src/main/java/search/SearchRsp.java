/*
 * Holds eleven tagged fields: four numeric counters at tags 0 to 3, a SongInfo list, a SingerInfo,
 * two strings, a ThemeInfo, a DirectList and a debug string. writeTo always emits the counters and
 * skips null reference fields; readFrom passes true only for tags 0 to 3 and reads nested types
 * against static prototypes.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * 描述 ：搜索服务输出
 */
public final class SearchRsp extends JceStruct
{
    public int result = 0;
    public long totalnum = 0L;
    public long curpage = 0L;
    public long curnum = 0L;
    public ArrayList<SongInfo> v_song = null;
    public SingerInfo stSinger = null;
    public String searchid = "";
    public String realKey = "";
    public ThemeInfo stTheme = null;
    public DirectList list = null; // 直达界面
    public String debug_msg = "";

    public SearchRsp()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        // totalnum, curpage and curnum are longs here, although SearchReq sends curpage as an int.
        _os.a(this.result, 0);
        _os.a(this.totalnum, 1);
        _os.a(this.curpage, 2);
        _os.a(this.curnum, 3);
        if (null != this.v_song)
            _os.a(this.v_song, 4);
        if (null != this.stSinger)
            _os.a(this.stSinger, 5);
        if (null != this.searchid)
            _os.a(this.searchid, 6);
        if (null != this.realKey)
            _os.a(this.realKey, 7);
        if (null != this.stTheme)
            _os.a(this.stTheme, 8);
        if (null != this.list)
            _os.a(this.list, 9);
        if (null != this.debug_msg)
            _os.a(this.debug_msg, 10);
    }

    @Override
    public void readFrom(d _is)
    {
        this.result = _is.a(this.result, 0, true);
        this.totalnum = _is.a(this.totalnum, 1, true);
        this.curpage = _is.a(this.curpage, 2, true);
        this.curnum = _is.a(this.curnum, 3, true);
        this.v_song = (ArrayList<SongInfo>) _is.a((Object) cache_v_song, 4, false);
        this.stSinger = (SingerInfo) _is.a(cache_stSinger, 5, false);
        this.searchid = _is.a(6, false);
        this.realKey = _is.a(7, false);
        this.stTheme = (ThemeInfo) _is.a(cache_stTheme, 8, false);
        this.list = (DirectList) _is.a(cache_list, 9, false);
        this.debug_msg = _is.a(10, false);
    }

    static int cache_result;
    /**
     * Each static prototype is created once per class and shared by all SearchRsp instances;
     * cache_v_song gets one SongInfo in the static block below so the erased list type has an
     * element to decode from.
     */
    static ArrayList<SongInfo> cache_v_song = new ArrayList<SongInfo>();
    static SingerInfo cache_stSinger = new SingerInfo();
    static ThemeInfo cache_stTheme = new ThemeInfo();
    static DirectList cache_list = new DirectList();

    static
    {
        cache_v_song.add(new SongInfo());
    }
}
