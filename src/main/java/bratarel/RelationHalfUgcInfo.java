/*
 * Holds eight fields under tags 0 to 7 and has no static caches, since every field is a string or
 * a long. writeTo skips the four strings when they are null and always passes the four longs.
 * readFrom reads each field back under its tag, handing along the current long value for tags 2,
 * 3, 6 and 7.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class RelationHalfUgcInfo extends JceStruct
{
  public String strUgcId = "";
  public String strCoverUrl = "";
  public long ugc_mask = 0L;
  public long ugc_mask_ext = 0L;
  public String strPriviNixMid = "";
  public String strDes = "";
  public long uHcCnt = 0L;
  public long uHalfUgcAuhorUid = 0L;

  public void writeTo(e output)
  {
    if (this.strUgcId != null)
      output.a(this.strUgcId, 0);
    if (this.strCoverUrl != null)
      output.a(this.strCoverUrl, 1);
    output.a(this.ugc_mask, 2);
    output.a(this.ugc_mask_ext, 3);
    if (this.strPriviNixMid != null)
      output.a(this.strPriviNixMid, 4);
    if (this.strDes != null)
      output.a(this.strDes, 5);
    output.a(this.uHcCnt, 6);
    output.a(this.uHalfUgcAuhorUid, 7);
  }

  public void readFrom(d input)
  {
    this.strUgcId = input.a(0, false);
    this.strCoverUrl = input.a(1, false);
    this.ugc_mask = input.a(this.ugc_mask, 2, false);
    this.ugc_mask_ext = input.a(this.ugc_mask_ext, 3, false);
    this.strPriviNixMid = input.a(4, false);
    this.strDes = input.a(5, false);
    this.uHcCnt = input.a(this.uHcCnt, 6, false);
    this.uHalfUgcAuhorUid = input.a(this.uHalfUgcAuhorUid, 7, false);
  }
}
