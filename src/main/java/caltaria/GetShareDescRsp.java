/*
 * Wraps a single map from Integer keys to lists of ShareDescItem at tag 0; writeTo omits it when
 * it is null.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import teltenex.ShareDescItem;

public final class GetShareDescRsp extends JceStruct {
    public Map<Integer, ArrayList<ShareDescItem>> mapMask2vecShareDesc = null;
    /**
     * Shared prototype passed to the reader for tag 0. The static block gives it one entry, key 0
     * mapped to a one-element list holding a new ShareDescItem, so the key, list and element types
     * are all present.
     */
    static Map<Integer, ArrayList<ShareDescItem>> cache_mapMask2vecShareDesc = new HashMap();

    public GetShareDescRsp() {
    }

    public void writeTo(e jceOutputStream) {
        if (this.mapMask2vecShareDesc != null) {
            jceOutputStream.a(this.mapMask2vecShareDesc, 0);
        }

    }

    public void readFrom(d jceInputStream) {
        this.mapMask2vecShareDesc = (Map) jceInputStream.a((Object) cache_mapMask2vecShareDesc, 0, false);
    }

    static {
        ArrayList list = new ArrayList();
        list.add(new ShareDescItem());
        cache_mapMask2vecShareDesc.put(Integer.valueOf(0), list);
    }
}
