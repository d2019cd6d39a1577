/*
 * Carries a reply's integer code at field position 0 and an error text at position 1, defaulting
 * to 0 and an empty string.
 */
package dravitia;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class DataReportRsp extends JceStruct
{
	public int iCode;
	public String strErrInfo;

	public DataReportRsp() {
		this.iCode = 0;
		this.strErrInfo = "";
	}
  public void writeTo(e _os)
  {
    _os.a(this.iCode, 0);
    // The error text is written only when it is non-null.
    if (null != this.strErrInfo)
      _os.a(this.strErrInfo, 1);
  }
  public void readFrom(d _is)
  {
    this.iCode = _is.a(this.iCode, 0, false);
    this.strErrInfo = _is.a(1, false);
  }
}
