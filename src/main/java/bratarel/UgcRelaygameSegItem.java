/*
 * Holds two ints that are written and read under tags 3 and 4, not 0 and 1. Any peer layout must
 * use those same tags for these fields to round-trip.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class UgcRelaygameSegItem extends JceStruct
{
  public int iSegStartLine = 0;
  public int iSegEndLine = 0;

  public void writeTo(e output)
  {
    output.a(this.iSegStartLine, 3);
    output.a(this.iSegEndLine, 4);
  }

  public void readFrom(d input)
  {
    this.iSegStartLine = input.a(this.iSegStartLine, 3, false);
    this.iSegEndLine = input.a(this.iSegEndLine, 4, false);
  }
}
