/*
 * Holds five strings under tags 0 to 4 and four ints under tags 5 to 8. writeTo and readFrom
 * handle them in the same ascending tag order. Strings are skipped when null, while the ints are
 * always passed. This is the element type of the prototype list that MultiVersionInfo builds for
 * its tag 0 field.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class StyleItem extends JceStruct
{
  public String strPriviNixMid = "";
  public String strTag = "";
  public String strImageUrl = "";
  public String strDesc = "";
  public String strPriviNixName = "";
  public int iVersion = 0;
  public int iType = 0;
  public int iOriginalOffset = 0;
  public int iStyleType = 0;

  public void writeTo(e output)
  {
    if (this.strPriviNixMid != null)
      output.a(this.strPriviNixMid, 0);
    if (this.strTag != null)
      output.a(this.strTag, 1);
    if (this.strImageUrl != null)
      output.a(this.strImageUrl, 2);
    if (this.strDesc != null)
      output.a(this.strDesc, 3);
    if (this.strPriviNixName != null)
      output.a(this.strPriviNixName, 4);
    output.a(this.iVersion, 5);
    output.a(this.iType, 6);
    output.a(this.iOriginalOffset, 7);
    output.a(this.iStyleType, 8);
  }

  public void readFrom(d input)
  {
    this.strPriviNixMid = input.a(0, false);
    this.strTag = input.a(1, false);
    this.strImageUrl = input.a(2, false);
    this.strDesc = input.a(3, false);
    this.strPriviNixName = input.a(4, false);
    this.iVersion = input.a(this.iVersion, 5, false);
    this.iType = input.a(this.iType, 6, false);
    this.iOriginalOffset = input.a(this.iOriginalOffset, 7, false);
    this.iStyleType = input.a(this.iStyleType, 8, false);
  }
}
