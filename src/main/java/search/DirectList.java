/*
 * Wraps a list of DirectInfo at tag 1 and a title string at tag 2; tag 0 is unused. readFrom
 * passes true for the list and false for the title.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * 描述 ：直达卡片输出
 */
public final class DirectList extends JceStruct
{
    public ArrayList<DirectInfo> direct_list = null;
    public String strTitle = "";

    public DirectList()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.direct_list, 1);
        if (null != this.strTitle)
            _os.a(this.strTitle, 2);
    }

    @Override
    public void readFrom(d _is)
    {
        this.direct_list = (ArrayList<DirectInfo>) _is.a((Object) cache_direct_list, 1, true);
        this.strTitle = _is.a(2, false);
    }

    /**
     * Prototype with one DirectInfo element, added in the static block, which readFrom uses to
     * decode items of the erased element type.
     */
    static ArrayList<DirectInfo> cache_direct_list = new ArrayList<DirectInfo>();

    static
    {
        cache_direct_list.add(new DirectInfo());
    }
}
