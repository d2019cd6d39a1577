/*
 * Carries a reply's integer code at position 0 and an info string at position 1, defaulting to 0
 * and an empty string.
 */
package dravitia;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class DcReportRsp extends JceStruct
{
    public int iRetCode = 0;
    public String strInfo = "";

  public DcReportRsp()
  {
  }
  public void writeTo(e _os)
  {
    _os.a(this.iRetCode, 0);
    if (null != this.strInfo)
      _os.a(this.strInfo, 1);
  }
  public void readFrom(d _is)
  {
    this.iRetCode = _is.a(this.iRetCode, 0, true);
    this.strInfo = _is.a(1, false);
  }
}
