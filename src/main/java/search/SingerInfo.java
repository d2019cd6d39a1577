/*
 * Holds one singer entry as fifteen tagged fields, tags 0 to 14: two name strings, a song count,
 * flags, counts, ids, room and nickname strings, an Integer-to-String map, an avatar URL and its
 * time. writeTo null-checks five reference fields; readFrom passes true for tags 0 to 2 and false
 * for the rest.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class SingerInfo extends JceStruct
{
    public String strSingerMid = "";
    public String strSingerName = "";
    public int iSongCount = 0;
    /**
     * Starts true, unlike the boolean is_auth_singer, so a new instance writes true at tag 3
     * unless cleared.
     */
    public boolean bSingerPhoto = true;
    public String strSingerCoverVersion = "";
    public int is_black = 0;
    public byte verify_flag = 0;
    public long fans_num = 0L;
    public long singer_uid = 0L;
    public boolean is_auth_singer = false;
    public String strRoomid = "";
    public String strNickname = "";
    public Map<Integer, String> mapAuth = null;// 认证信息
    public String avatarUrl = "";
    public long avatarTime = 0L;// 头像修改时间

    public SingerInfo()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        // Tags 0 and 1 carry no null check and tag 2 is an int; these three are also the ones
        // readFrom reads with flag true.
        _os.a(this.strSingerMid, 0);
        _os.a(this.strSingerName, 1);
        _os.a(this.iSongCount, 2);
        _os.a(this.bSingerPhoto, 3);
        if (null != this.strSingerCoverVersion)
            _os.a(this.strSingerCoverVersion, 4);
        _os.a(this.is_black, 5);
        _os.b(this.verify_flag, 6);
        _os.a(this.fans_num, 7);
        _os.a(this.singer_uid, 8);
        _os.a(this.is_auth_singer, 9);
        if (null != this.strRoomid)
            _os.a(this.strRoomid, 10);
        if (null != this.strNickname)
            _os.a(this.strNickname, 11);
        if (null != this.mapAuth)
            _os.a(this.mapAuth, 12);
        if (null != this.avatarUrl)
            _os.a(this.avatarUrl, 13);
        _os.a(this.avatarTime, 14);
    }

    @Override
    public void readFrom(d _is)
    {
        this.strSingerMid = _is.a(0, true);
        this.strSingerName = _is.a(1, true);
        this.iSongCount = _is.a(this.iSongCount, 2, true);
        this.bSingerPhoto = _is.a(this.bSingerPhoto, 3, false);
        this.strSingerCoverVersion = _is.a(4, false);
        this.is_black = _is.a(this.is_black, 5, false);
        this.verify_flag = _is.a(this.verify_flag, 6, false);
        this.fans_num = _is.a(this.fans_num, 7, false);
        this.singer_uid = _is.a(this.singer_uid, 8, false);
        this.is_auth_singer = _is.a(this.is_auth_singer, 9, false);
        this.strRoomid = _is.a(10, false);
        this.strNickname = _is.a(11, false);
        this.mapAuth = (Map<Integer, String>) _is.a((Object) cache_mapAuth, 12, false);
        this.avatarUrl = _is.a(13, false);
        this.avatarTime = _is.a(this.avatarTime, 14, false);
    }

    static Map<Integer, String> cache_mapAuth = new HashMap<Integer, String>();

    /**
     * Seeds the map prototype with the entry 0 to empty string, giving readFrom a sample key and
     * value for the erased Map<Integer, String> type.
     */
    static
    {
        cache_mapAuth.put(Integer.valueOf(0), "");
    }
}
