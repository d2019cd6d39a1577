/*
 * Carries three strings under tags 0, 1 and 2. writeTo skips any that is null, and readFrom
 * assigns each one from the reader by the same tag with no default argument.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SongAdaptItem extends JceStruct
{
  public String strName = "";
  public String strPic = "";
  public String strJumpUrl = "";

  public void writeTo(e output)
  {
    if (this.strName != null)
      output.a(this.strName, 0);
    if (this.strPic != null)
      output.a(this.strPic, 1);
    if (this.strJumpUrl != null)
      output.a(this.strJumpUrl, 2);
  }

  public void readFrom(d input)
  {
    this.strName = input.a(0, false);
    this.strPic = input.a(1, false);
    this.strJumpUrl = input.a(2, false);
  }
}
