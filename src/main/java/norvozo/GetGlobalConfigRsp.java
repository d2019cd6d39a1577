/*
 * Holds global config at tags 0 to 3: a limit, a cdkey URL string, a support flag and a string
 * map. A null string or map is left out on write.
 */
package norvozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class GetGlobalConfigRsp extends JceStruct
{
	static Map<String, String> cache_mapParams = new HashMap();
	public long uLimitNum;
	public String strCdkeyUrl;
	public long uSupportCdkey;
	public Map<String, String> mapParams;

	public GetGlobalConfigRsp()
	{
		uLimitNum = 0L;
		strCdkeyUrl = "";
		uSupportCdkey = 0L;
		mapParams = null;
	}

	public void writeTo(e _os)
	{
		_os.a(uLimitNum, 0);
		if (strCdkeyUrl != null) {
			_os.a(strCdkeyUrl, 1);
		}
		_os.a(uSupportCdkey, 2);
		if (mapParams != null) {
			_os.a(mapParams, 3);
		}
	}

	public void readFrom(d _is) {
        this.uLimitNum = _is.a(uLimitNum, 0, false);
        this.strCdkeyUrl = _is.a(1, false);
        this.uSupportCdkey = _is.a(uSupportCdkey, 2, false);
        this.mapParams = (Map)_is.a((Object) cache_mapParams, 3, false);
    }
	static {
		// Gives the prototype map one String-to-String entry; an erased HashMap keeps no key or
		// value class, so its entries are the only type information it holds.
		cache_mapParams.put("", "");
	}
}
