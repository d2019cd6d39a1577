/*
 * Builds a request identified by ugc_id, privinix_mid and vid, which the three-argument
 * constructor sets while flag keeps 2 and qua keeps an empty string.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class DelUgcTopicReq extends JceStruct
{
	public String ugc_id = "";

	public String privinix_mid = "";
	public String vid = "";
	public int flag = 2;

	public String qua = "";

	public DelUgcTopicReq()
	{
	}

	public DelUgcTopicReq(String ugc_id, String privinix_mid, String vid)
	{
		this.ugc_id = ugc_id;
		this.privinix_mid = privinix_mid;
		this.vid = vid;
	}

	public void writeTo(e _os) {
		if (null != this.ugc_id)
			_os.a(this.ugc_id, 0);
		if (null != this.privinix_mid)
			_os.a(this.privinix_mid, 1);
		if (null != this.vid)
			_os.a(this.vid, 2);
		// Tags jump from 2 to 5 here, so flag and qua use 5 and 6, and tags 3 and 4 are never
		// written or read.
		_os.a(this.flag, 5);
		if (null != this.qua)
			_os.a(this.qua, 6);
	}

	public void readFrom(d _is) {
		this.ugc_id = _is.a(0, false);
		this.privinix_mid = _is.a(1, false);
		this.vid = _is.a(2, false);
		this.flag = _is.a(this.flag, 5, false);
		this.qua = _is.a(6, false);
	}
}
