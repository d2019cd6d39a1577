/*
 * Passes two ints under tags 0 and 1 in both writeTo and readFrom, rather than the tags 3 and 4
 * that SegmentInfoV2 gives same-named fields.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SegmentInfoV3 extends JceStruct
{
  public int iBeginPointMs = 0;
  public int iEndPointMs = 0;

  public void writeTo(e output)
  {
    output.a(this.iBeginPointMs, 0);
    output.a(this.iEndPointMs, 1);
  }

  public void readFrom(d input)
  {
    this.iBeginPointMs = input.a(this.iBeginPointMs, 0, false);
    this.iEndPointMs = input.a(this.iEndPointMs, 1, false);
  }
}
