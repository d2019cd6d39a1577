/*
 * Holds a string, four ints and a byte array under tags 0 to 5. writeTo always passes the four
 * ints, but passes the string and the byte array only when non-null. readFrom reads the byte array
 * against a static one-byte sample. No ordering between the begin and end values is enforced here.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SegmentInfoV2 extends JceStruct
{
  static byte[] cache_vctLyric;
  public String strSegMid = "";
  public int iBeginLine = 0;
  public int iEndLine = 0;
  public int iBeginPointMs = 0;
  public int iEndPointMs = 0;
  public byte[] vctLyric = null;

  public void writeTo(e output)
  {
    if (this.strSegMid != null)
      output.a(this.strSegMid, 0);
    output.a(this.iBeginLine, 1);
    output.a(this.iEndLine, 2);
    output.a(this.iBeginPointMs, 3);
    output.a(this.iEndPointMs, 4);
    if (this.vctLyric != null)
      output.a(this.vctLyric, 5);
  }

  public void readFrom(d input)
  {
    this.strSegMid = input.a(0, false);
    this.iBeginLine = input.a(this.iBeginLine, 1, false);
    this.iEndLine = input.a(this.iEndLine, 2, false);
    this.iBeginPointMs = input.a(this.iBeginPointMs, 3, false);
    this.iEndPointMs = input.a(this.iEndPointMs, 4, false);
    this.vctLyric = (byte[])input.a(cache_vctLyric, 5, false);
  }

  static
  {
    cache_vctLyric = new byte[1];
    cache_vctLyric[0] = 0;
  }
}
