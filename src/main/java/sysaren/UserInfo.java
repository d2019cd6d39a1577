/*
 * Holds sixteen fields under tags 0 to 15, including an Integer-to-String map and a nested AddrId.
 * writeTo passes them in tag order and skips null references. readFrom assigns them from the same
 * tags and uses two static cache objects for the map and AddrId reads.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public class UserInfo extends JceStruct
{
    public long uid = 0L;
    public long timestamp = 0L;
    public String nick = "";
    public String sAuthName = "";
    public String sAuthUrl = "";
    public String sAuthJumpUrl = "";
    /**
     * Null by default, so writeTo passes nothing under tag 6 until a map is assigned.
     */
    public Map<Integer, String> mapAuth = null;
    public boolean is_followed = false;
    public long level = 0L;
    /**
     * Also null by default. When set, the whole AddrId is passed under tag 9, and AddrId's own
     * tags 0 to 3 cover its four strings.
     */
    public AddrId addrinfo = null;
    public int gender = 0;
    public String strMuid = "";
    public int iUserType = 0;
    public long uIsInvisble = 0L;
    public long uRealUid = 0L;
    public String avatarUrl = "";//头像地址

    public UserInfo()
    {

    }

    public void writeTo(e _os)
    {
        _os.a(uid, 0);
        _os.a(timestamp, 1);
        if (null != nick) {
            _os.a(nick, 2);
        }
        if (null != sAuthName) {
            _os.a(sAuthName, 3);
        }
        if (null != sAuthUrl) {
            _os.a(sAuthUrl, 4);
        }
        if (null != sAuthJumpUrl) {
            _os.a(sAuthJumpUrl, 5);
        }
        if (null != mapAuth) {
            _os.a(mapAuth, 6);
        }
        // Boolean, int and long fields have no null check, so tags 7, 8, 10 and 12 to 14 are
        // always passed.
        _os.a(is_followed, 7);
        _os.a(level, 8);
        if (null != addrinfo) {
            _os.a(addrinfo, 9);
        }
        _os.a(gender, 10);
        if (null != strMuid) {
            _os.a(strMuid, 11);
        }
        _os.a(iUserType, 12);
        _os.a(uIsInvisble, 13);
        _os.a(uRealUid, 14);
        if (null != avatarUrl) {
            _os.a(avatarUrl, 15);
        }
    }

    /**
     * Both cache objects are built once when the class loads and are shared by every instance's
     * readFrom. The map holds a single entry from 0 to an empty string.
     */
    static Map<Integer, String> cache_mapAuth = new HashMap<Integer, String>();
    static AddrId cache_addrinfo;
    static
    {
        cache_mapAuth.put(Integer.valueOf(0), "");
        // A default AddrId whose four strings stay empty. It is passed into the tag 9 read, and
        // the result is cast back to AddrId.
        cache_addrinfo = new AddrId();
    }

    public void readFrom(d _is)
    {
        // Reads follow writeTo's tag order. Primitive reads pass the field's current value, the
        // map and AddrId reads pass a cache object, and string reads pass only the tag.
        uid = _is.a(uid, 0, false);
        timestamp = _is.a(timestamp, 1, false);
        nick = _is.a(2, false);
        sAuthName = _is.a(3, false);
        sAuthUrl = _is.a(4, false);
        sAuthJumpUrl = _is.a(5, false);
        mapAuth = (Map<Integer, String>) _is.a((Object) cache_mapAuth, 6, false);
        is_followed = _is.a(is_followed, 7, false);
        level = _is.a(level, 8, false);
        addrinfo = (AddrId) _is.a(cache_addrinfo, 9, false);
        gender = _is.a(gender, 10, false);
        strMuid = _is.a(11, false);
        iUserType = _is.a(iUserType, 12, false);
        uIsInvisble = _is.a(uIsInvisble, 13, false);
        uRealUid = _is.a(uRealUid, 14, false);
        avatarUrl = _is.a(15, false);
    }
}
