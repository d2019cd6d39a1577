/*
 * Groups a string, a string-to-string map and a ScorerItem under tags 0, 1 and 2, and writeTo
 * passes each one only when it is non-null. readFrom replaces the map and the ScorerItem with what
 * the reader returns for static samples. These samples are a map holding one empty-string pair and
 * a default ScorerItem.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

import dalnozo.ScorerItem;

public final class ScorerInfo extends JceStruct
{
  static Map<String, String> cache_mapColor;
  static ScorerItem cache_stScorerItem;
  public String strMagicColor = "";
  public Map<String, String> mapColor = null;
  public ScorerItem stScorerItem = null;

  public void writeTo(e output)
  {
    if (this.strMagicColor != null)
      output.a(this.strMagicColor, 0);
    if (this.mapColor != null)
      output.a(this.mapColor, 1);
    if (this.stScorerItem != null)
      output.a(this.stScorerItem, 2);
  }

  public void readFrom(d input)
  {
    this.strMagicColor = input.a(0, false);
    this.mapColor = ((Map)input.a((Object)cache_mapColor, 1, false));
    this.stScorerItem = ((ScorerItem)input.a(cache_stScorerItem, 2, false));
  }

  static
  {
    cache_mapColor = new HashMap();
    cache_mapColor.put("", "");
    cache_stScorerItem = new ScorerItem();
  }
}
