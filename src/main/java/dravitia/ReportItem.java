/*
 * Pairs an integer type at position 0 with a list of string maps at position 1, both written by
 * writeTo and filled by readFrom.
 */
package dravitia;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportItem extends JceStruct
{
    public int iType = 0;
    public ArrayList<Map<String, String>> vecData = null;

    static int cache_iType;
    /**
     * Template holding one map with one empty-string pair, handed to readFrom so the list has a
     * sample entry down to the map level.
     */
    static ArrayList<Map<String, String>> cache_vecData = new ArrayList();
    static
    {
        Map<String, String> hh = new HashMap<String, String>();
        hh.put("", "");
        cache_vecData.add(hh);
    }

  public ReportItem()
  {
  }
  public ReportItem(int _iType, ArrayList<Map<String, String>> _vecData)
  {
    this.iType = _iType;
    this.vecData = _vecData;
  }
  public void writeTo(e _os)
  {
    _os.a(this.iType, 0);
    _os.a(this.vecData, 1);
  }
  public void readFrom(d _is)
  {
    this.iType = _is.a(this.iType, 0, true);
    this.vecData = ((ArrayList)_is.a((Object)cache_vecData, 1, true));
  }
}
