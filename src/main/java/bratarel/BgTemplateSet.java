/*
 * Carries an image type, a list of image ids and a template id, which writeTo and readFrom handle
 * under field numbers 0, 1 and 2 in the same order.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class BgTemplateSet extends JceStruct
{
	static ArrayList<Long> cache_vctImgIds;

	public BgTemplateSet()
	{
		uImgType = 0L;
		vctImgIds = null;
		uTemplateId = 0L;
	}
	public long uImgType;
	public ArrayList<Long> vctImgIds;
	public long uTemplateId;
	public void writeTo(e _os)
	{
		_os.a(uImgType, 0);
		// Field 1 is skipped when the list is null, which is the constructor's default.
		if(null != vctImgIds) 
		{
			_os.a(vctImgIds, 1);
		}
		_os.a(uTemplateId, 2);
	}

	public void readFrom(d _is)
	{
		uImgType = _is.a(uImgType, 0, false);
		vctImgIds = (ArrayList<Long>)_is.a((Object)cache_vctImgIds, 1, false);
		uTemplateId = _is.a(uTemplateId, 2, false);
	}

	static
	{
		cache_vctImgIds = new ArrayList<Long>();
		Long defaultImgId = Long.valueOf(0L);
		cache_vctImgIds.add(defaultImgId);
	}
}
