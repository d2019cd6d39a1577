/*
 * Describes one DirectInfo entry as fourteen tagged fields, tags 0 to 13: four strings, a String
 * list, two ints, a report string, a Superscript, a source string, an int URL type, its parameter
 * string and two mask strings. writeTo writes the three ints always and every reference field only
 * when non-null; readFrom reads each tag with flag false.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class DirectInfo extends JceStruct
{
    public String strMainTitle = "";
    public String strSubTitle = "";
    public String strPicUrl = "";
    public String strJumpUrl = "";
    public ArrayList<String> vecKeys = null;
    public int direct_type = 0;
    public int direct_id = 0;
    public String direct_report_val = "";
    public Superscript script = null;// 用于标记角标
    public String from = "";
    public int urlType = 0;
    public String urlId = "";// 直达界面跳转所需要的参数
    public String ugc_mask = "";// UGC合辑掩码
    public String ugc_mask_ext = "";       // UGC合辑掩码二级扩展

    public DirectInfo()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        if (null != this.strMainTitle)
            _os.a(this.strMainTitle, 0);
        if (null != this.strSubTitle)
            _os.a(this.strSubTitle, 1);
        if (null != this.strPicUrl)
            _os.a(this.strPicUrl, 2);
        if (null != this.strJumpUrl)
            _os.a(this.strJumpUrl, 3);
        if (null != this.vecKeys)
            _os.a(this.vecKeys, 4);
        // Unlike the surrounding strings, direct_type and direct_id are ints with no null check,
        // so an unset value is written as 0.
        _os.a(this.direct_type, 5);
        _os.a(this.direct_id, 6);
        if (null != this.direct_report_val)
            _os.a(this.direct_report_val, 7);
        if (null != this.script)
            _os.a(this.script, 8);
        if (null != this.from)
            _os.a(this.from, 9);
        _os.a(this.urlType, 10);
        if (null != this.urlId)
            _os.a(this.urlId, 11);
        if (null != this.ugc_mask)
            _os.a(this.ugc_mask, 12);
        if (null != this.ugc_mask_ext)
            _os.a(this.ugc_mask_ext, 13);
    }

    @Override
    public void readFrom(d _is)
    {
        this.strMainTitle = _is.a(0, false);
        this.strSubTitle = _is.a(1, false);
        this.strPicUrl = _is.a(2, false);
        this.strJumpUrl = _is.a(3, false);
        // The list and Superscript fields are read against static prototypes shared by all
        // DirectInfo instances, so the same two objects serve every read.
        this.vecKeys = (ArrayList<String>) _is.a((Object) cache_vecKeys, 4, false);
        this.direct_type = _is.a(this.direct_type, 5, false);
        this.direct_id = _is.a(this.direct_id, 6, false);
        this.direct_report_val = _is.a(7, false);
        this.script = (Superscript) _is.a(cache_script, 8, false);
        this.from = _is.a(9, false);
        this.urlType = _is.a(this.urlType, 10, false);
        this.urlId = _is.a(11, false);
        this.ugc_mask = _is.a(12, false);
        this.ugc_mask_ext = _is.a(13, false);
    }

    static ArrayList<String> cache_vecKeys = new ArrayList<String>();
    static Superscript cache_script = new Superscript();

    /**
     * One empty string is added so the key list prototype has an element for readFrom to work
     * from, since List<String> is erased at run time.
     */
    static
    {
        cache_vecKeys.add("");
    }
}
