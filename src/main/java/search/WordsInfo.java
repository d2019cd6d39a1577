/*
 * Describes one word entry as a JceStruct with fourteen fields at tags 0 to 13. writeTo always
 * writes the four numeric fields at tags 0, 3, 7 and 10, and writes the strings and the extension
 * map only when they are non-null. readFrom reads every tag in the same order with the flag false.
 * The static map serves as the sample for the map read at tag 11.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class WordsInfo extends JceStruct {

    /**
     * The static block gives it one entry so the sample map is not empty. It is shared by all
     * instances, and readFrom passes it to the tag 11 read.
     */
    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();

    static {
        cache_mapExtInfo.put("", "");
    }

    /**
     * 词条类型，1普通词条，2带描述，3带小图据
     */
    
    public long uType = 0L;

    /**
     * 词条内容
     */
    
    public String strTitle = "";

    /**
     * 词条跳转地址
     */
    
    public String strJumpUrl = "";

    /**
     * 跳转tab序号, qq音乐主页上面各个tab，从左至右依次是0， 1，2，3，4，H5根据不同的值加不同的跳转位
     */
    
    public int iJumpTab = 0;

    /**
     * 词条执行query时使用
     */
    
    public String strQuery = "";

    /**
     * 词条描述
     */
    
    public String strDescription = "";

    /**
     * 词条唯一id
     */
    
    public String strHotWordId = "";

    /**
     * 词条icon类型 0-无，1-普，2-热，3-HQ，4-本地，5-chat，6-异常背景图，7-热他，8-原创，9-精选歌单，10-新歌，11-更新中，12-万派好店，13-专属声音，14-置顶，15-热门话题，16-LIVE，17-H5， 18-vip
     */
    
    public int iIconType = 0;

    /**
     * 词条小图url
     */
    
    public String strPicUrl = "";

    /**
     * 词条itemid,唯一标识词条，上报使用
     */
    
    public String itemID = "";

    /**
     * 词条排行升降：-1下降，0不变，1上升，2新上榜，3重新上榜
     */
    
    public int rankChange = 0;

    /**
     * 词条扩展信息，用于表示关联歌曲mid列表、长视频vid、bigo等
     */
    
    public Map<String, String> mapExtInfo = null;

    /**
     * 词条副描述
     */
    
    public String strSubDescription = "";

    /**
     * 用户头像
     */
    
    public String avatar_url = "";

    public WordsInfo() {

    }

    /**
     * Tags run from 0 to 13 in order with no gaps and must match readFrom. mapExtInfo starts null,
     * so a fresh instance leaves out tag 11, while its empty strings are still written.
     */
    public void writeTo(e _os) {
        _os.a(this.uType, 0);
        if (this.strTitle != null) {
            _os.a(this.strTitle, 1);
        }
        if (this.strJumpUrl != null) {
            _os.a(this.strJumpUrl, 2);
        }
        _os.a(this.iJumpTab, 3);
        if (this.strQuery != null) {
            _os.a(this.strQuery, 4);
        }
        if (this.strDescription != null) {
            _os.a(this.strDescription, 5);
        }
        if (this.strHotWordId != null) {
            _os.a(this.strHotWordId, 6);
        }
        _os.a(this.iIconType, 7);
        if (this.strPicUrl != null) {
            _os.a(this.strPicUrl, 8);
        }
        if (this.itemID != null) {
            _os.a(this.itemID, 9);
        }
        _os.a(this.rankChange, 10);
        if (this.mapExtInfo != null) {
            _os.a(this.mapExtInfo, 11);
        }
        if (this.strSubDescription != null) {
            _os.a(this.strSubDescription, 12);
        }
        if (this.avatar_url != null) {
            _os.a(this.avatar_url, 13);
        }
    }

    /**
     * Every field is overwritten by the read result. Numeric reads pass the current value in,
     * while string reads pass only the tag and the flag false.
     */
    public void readFrom(d _is) {
        this.uType = _is.a(this.uType, 0, false);
        this.strTitle = _is.a(1, false);
        this.strJumpUrl = _is.a(2, false);
        this.iJumpTab = _is.a(this.iJumpTab, 3, false);
        this.strQuery = _is.a(4, false);
        this.strDescription = _is.a(5, false);
        this.strHotWordId = _is.a(6, false);
        this.iIconType = _is.a(this.iIconType, 7, false);
        this.strPicUrl = _is.a(8, false);
        this.itemID = _is.a(9, false);
        this.rankChange = _is.a(this.rankChange, 10, false);
        // The (Object) cast picks the generic overload, and the result is cast to Map<String,
        // String> without a check.
        this.mapExtInfo = (Map<String, String>) _is.a((Object) cache_mapExtInfo, 11, false);
        this.strSubDescription = _is.a(12, false);
        this.avatar_url = _is.a(13, false);
    }

}
