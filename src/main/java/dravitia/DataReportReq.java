/*
 * Wraps a list of DataReportItem entries as one request, kept at field position 0 for both writeTo
 * and readFrom.
 */
package dravitia;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class DataReportReq extends JceStruct
{
    public ArrayList<DataReportItem> vecReportItem = null;

    /**
     * Shared template list holding a single empty DataReportItem, handed to readFrom in place of
     * the target list.
     */
    static ArrayList<DataReportItem> cache_vecReportItem = new ArrayList();

    static
    {
        cache_vecReportItem.add(new DataReportItem());
    }

  public DataReportReq()
  {
  }
  public DataReportReq(ArrayList<DataReportItem> _vecReportItem)
  {
    this.vecReportItem = _vecReportItem;
  }
  public void writeTo(e _os)
  {
    if (null != this.vecReportItem)
      _os.a(this.vecReportItem, 0);
  }
  public void readFrom(d _is)
  {
    this.vecReportItem = ((ArrayList)_is.a((Object)cache_vecReportItem, 0, false));
  }
}
