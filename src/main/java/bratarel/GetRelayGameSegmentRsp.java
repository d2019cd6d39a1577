/*
 * Holds eleven fields, each with a fixed numeric tag from 0 to 10 that writeTo and readFrom share.
 * writeTo leaves out any string, map or list field that is null, but always passes the three int
 * fields. readFrom assigns every field from the reader under the same tags. The two static caches
 * are built once at class load with one placeholder entry each, and they are handed to the reader
 * for the map and list fields.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetRelayGameSegmentRsp extends JceStruct
{
  static Map<Integer, Content> cache_mapContent;
  static ArrayList<Integer> cache_vctMaskQrc;
  public String strSegmentMid = "";
  public String strPriviNixMid = "";
  public Map<Integer, Content> mapContent = null;
  public String strAccFileMid = "";
  public String strOriFileMid = "";
  public int iBeginRow = 0;
  public int iEndRow = 0;
  public int iAccSeekTs = 0;
  public ArrayList<Integer> vctMaskQrc = null;
  public String strPriviNixName = "";
  public String strSingerName = "";

  public void writeTo(e output)
  {
    if (this.strSegmentMid != null)
      output.a(this.strSegmentMid, 0);
    if (this.strPriviNixMid != null)
      output.a(this.strPriviNixMid, 1);
    if (this.mapContent != null)
      output.a(this.mapContent, 2);
    if (this.strAccFileMid != null)
      output.a(this.strAccFileMid, 3);
    if (this.strOriFileMid != null)
      output.a(this.strOriFileMid, 4);
    // These ints have no null guard, so tags 5, 6 and 7 are passed on every call, even when they
    // hold 0.
    output.a(this.iBeginRow, 5);
    output.a(this.iEndRow, 6);
    output.a(this.iAccSeekTs, 7);
    if (this.vctMaskQrc != null)
      output.a(this.vctMaskQrc, 8);
    if (this.strPriviNixName != null)
      output.a(this.strPriviNixName, 9);
    if (this.strSingerName != null)
      output.a(this.strSingerName, 10);
  }

  public void readFrom(d input)
  {
    this.strSegmentMid = input.a(0, false);
    this.strPriviNixMid = input.a(1, false);
    // The reader gets cache_mapContent, which maps key 0 to a blank Content, instead of mapContent
    // itself, so it has a sample key and value type. The object it returns replaces the field
    // outright.
    this.mapContent = ((Map)input.a((Object)cache_mapContent, 2, false));
    this.strAccFileMid = input.a(3, false);
    this.strOriFileMid = input.a(4, false);
    this.iBeginRow = input.a(this.iBeginRow, 5, false);
    this.iEndRow = input.a(this.iEndRow, 6, false);
    this.iAccSeekTs = input.a(this.iAccSeekTs, 7, false);
    this.vctMaskQrc = ((ArrayList)input.a((Object)cache_vctMaskQrc, 8, false));
    this.strPriviNixName = input.a(9, false);
    this.strSingerName = input.a(10, false);
  }

  static
  {
    cache_mapContent = new HashMap();
    Content content = new Content();
    cache_mapContent.put(Integer.valueOf(0), content);
    cache_vctMaskQrc = new ArrayList();
    cache_vctMaskQrc.add(Integer.valueOf(0));
  }
}
