/*
 * Serializes strMbarDesc, strMbarShopId and the String-to-String map yc_info under JCE tags 0, 1
 * and 2, skipping any null field on write; yc_info starts null.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class MbarInfo extends JceStruct
{
    /**
     * Filled once at class load with a single entry whose key and value are empty, and shared by
     * every instance; readFrom passes it to the reader for tag 2.
     */
    static Map<String, String> cache_yc_info;
    public String strMbarDesc;
    public String strMbarShopId;
    public Map<String, String> yc_info;
    
    public MbarInfo() {
        this.strMbarDesc = "";
        this.strMbarShopId = "";
        this.yc_info = null;
    }
    
    @Override
    public void writeTo(final e out) {
        if (this.strMbarDesc != null) {
            out.a(this.strMbarDesc, 0);
        }
        if (this.strMbarShopId != null) {
            out.a(this.strMbarShopId, 1);
        }
        if (this.yc_info != null) {
            out.a((Map)this.yc_info, 2);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        this.strMbarDesc = in.a(0, false);
        this.strMbarShopId = in.a(1, false);
        this.yc_info = (Map<String, String>)in.a((Object)MbarInfo.cache_yc_info, 2, false);
    }
    
    static {
        (MbarInfo.cache_yc_info = new HashMap<String, String>()).put("", "");
    }
}
