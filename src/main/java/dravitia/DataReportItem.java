/*
 * Models one report entry as a string-to-string map. The map sits at field position 0 for both
 * writeTo and readFrom.
 */
package dravitia;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class DataReportItem extends JceStruct
{
    public Map<String, String> mData = null;

    /**
     * Shared static template holding one empty-string pair, handed to readFrom for field 0.
     */
    static Map<String, String> cache_mData = new HashMap<String, String>();
    static
    {
        cache_mData.put("", "");
    }

  public DataReportItem()
  {
  }
  public DataReportItem(Map<String, String> _mData)
  {
    this.mData = _mData;
  }
  public void writeTo(e _os)
  {
    if (null != this.mData)
      _os.a(this.mData, 0);
  }
  public void readFrom(d _is)
  {
    this.mData = ((Map)_is.a((Object)cache_mData, 0, false));
  }
}
