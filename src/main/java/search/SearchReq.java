/*
 * Serialises eight tagged fields, tags 0 to 7; writeTo null-checks only searchid, and readFrom
 * passes true only for s_key at tag 0.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * 描述 ：搜索服务请求
 */
public final class SearchReq extends JceStruct
{
    public String s_key = "";
    public int curpage = 0;
    public int numperpage = 0;
    public String searchid = "";
    public int amend = 0;
    public int iReqFrom = 0; // 搜索需求来源
    public int debug_flag = 0;//是否返回调试信息
    public int need_audit = 0;

    public SearchReq()
    {
    }

    /**
     * Sets tags 0 to 4 directly from the arguments while the other three keep their 0 defaults;
     * for example new SearchReq("k", 1, 20, "", 0) writes iReqFrom, debug_flag and need_audit as
     * 0.
     */
    public SearchReq(String s_key, int curpage, int numperpage, String searchid, int amend)
    {
        this.s_key = s_key;
        this.curpage = curpage;
        this.numperpage = numperpage;
        this.searchid = searchid;
        this.amend = amend;
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.s_key, 0);
        _os.a(this.curpage, 1);
        _os.a(this.numperpage, 2);
        if (null != this.searchid)
            _os.a(this.searchid, 3);
        _os.a(this.amend, 4);
        _os.a(this.iReqFrom, 5);
        _os.a(this.debug_flag, 6);
        _os.a(this.need_audit, 7);
    }

    @Override
    public void readFrom(d _is)
    {
        this.s_key = _is.a(0, true);
        this.curpage = _is.a(this.curpage, 1, false);
        this.numperpage = _is.a(this.numperpage, 2, false);
        this.searchid = _is.a(3, false);
        this.amend = _is.a(this.amend, 4, false);
        this.iReqFrom = _is.a(this.iReqFrom, 5, false);
        this.debug_flag = _is.a(this.debug_flag, 6, false);
        this.need_audit = _is.a(this.need_audit, 7, false);
    }
}
