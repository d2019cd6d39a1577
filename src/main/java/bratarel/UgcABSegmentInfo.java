/*
 * Holds a string id and two start/end millisecond pairs, labeled A and B, under tags 0 to 4.
 * writeTo skips only a null id and always passes the four ints. readFrom reads all five fields
 * back under the same tags, with no check that an end follows its start.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class UgcABSegmentInfo extends JceStruct
{
  public String strSegmentId = "";
  public int iSegStartMsA = 0;
  public int iSegEndMsA = 0;
  public int iSegStartMsB = 0;
  public int iSegEndMsB = 0;

  public void writeTo(e output)
  {
    if (this.strSegmentId != null)
      output.a(this.strSegmentId, 0);
    output.a(this.iSegStartMsA, 1);
    output.a(this.iSegEndMsA, 2);
    output.a(this.iSegStartMsB, 3);
    output.a(this.iSegEndMsB, 4);
  }

  public void readFrom(d input)
  {
    this.strSegmentId = input.a(0, false);
    this.iSegStartMsA = input.a(this.iSegStartMsA, 1, false);
    this.iSegEndMsA = input.a(this.iSegEndMsA, 2, false);
    this.iSegStartMsB = input.a(this.iSegStartMsB, 3, false);
    this.iSegEndMsB = input.a(this.iSegEndMsB, 4, false);
  }
}
