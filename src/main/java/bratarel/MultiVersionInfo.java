/*
 * Carries three lists of item structs, written under tags 0, 1 and 2 and read back under the same
 * tags. writeTo skips any list left null. On reading, each list field is replaced by what the
 * reader returns for a static prototype list. Each prototype holds one default-constructed item of
 * the matching type.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class MultiVersionInfo extends JceStruct
{
  static ArrayList<StyleItem> cache_vctStyleItem;
  static ArrayList<ToneItem> cache_vctToneItem;
  static ArrayList<SongAdaptItem> cache_vctSongAdaptItem;
  public ArrayList<StyleItem> vctStyleItem = null;
  public ArrayList<ToneItem> vctToneItem = null;
  public ArrayList<SongAdaptItem> vctSongAdaptItem = null;

  public void writeTo(e output)
  {
    if (this.vctStyleItem != null)
      output.a(this.vctStyleItem, 0);
    if (this.vctToneItem != null)
      output.a(this.vctToneItem, 1);
    if (this.vctSongAdaptItem != null)
      output.a(this.vctSongAdaptItem, 2);
  }

  public void readFrom(d input)
  {
    this.vctStyleItem = ((ArrayList)input.a((Object)cache_vctStyleItem, 0, false));
    this.vctToneItem = ((ArrayList)input.a((Object)cache_vctToneItem, 1, false));
    this.vctSongAdaptItem = ((ArrayList)input.a((Object)cache_vctSongAdaptItem, 2, false));
  }

  /**
   * Runs once at class load. Each prototype holds exactly one fresh item, and that list is what
   * readFrom passes for its tag.
   */
  static
  {
    cache_vctStyleItem = new ArrayList();
    StyleItem styleItem = new StyleItem();
    cache_vctStyleItem.add(styleItem);
    cache_vctToneItem = new ArrayList();
    ToneItem toneItem = new ToneItem();
    cache_vctToneItem.add(toneItem);
    cache_vctSongAdaptItem = new ArrayList();
    SongAdaptItem songAdaptItem = new SongAdaptItem();
    cache_vctSongAdaptItem.add(songAdaptItem);
  }
}
