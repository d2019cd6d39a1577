/*
 * Wraps a list of ReportItem entries as one request at field position 0, read through a shared
 * one-element template list.
 */
package dravitia;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class DcReportReq extends JceStruct
{
    public ArrayList<ReportItem> strReq = null;

    static ArrayList<ReportItem> cache_strReq = new ArrayList();

    static
    {
        cache_strReq.add(new ReportItem());
    }

  public DcReportReq()
  {
  }
  public DcReportReq(ArrayList<ReportItem> _strReq)
  {
    this.strReq = _strReq;
  }
  public void writeTo(e _os)
  {
    _os.a(this.strReq, 0);
  }
  public void readFrom(d _is)
  {
    // The third argument is true here, while DataReportReq passes false for the same position.
    this.strReq = ((ArrayList)_is.a((Object)cache_strReq, 0, true));
  }
}
