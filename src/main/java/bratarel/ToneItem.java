package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * strPriviNixName is tag 2 here but 4 in StyleItem, and iVersion is 3 here but 5 there. The two
 * layouts are not interchangeable.
 */
public final class ToneItem extends JceStruct
{
  public String strPriviNixMid = "";
  public String strTag = "";
  public String strPriviNixName = "";
  public int iVersion = 0;
  public int iType = 0;

  public void writeTo(e output)
  {
    if (this.strPriviNixMid != null)
      output.a(this.strPriviNixMid, 0);
    if (this.strTag != null)
      output.a(this.strTag, 1);
    if (this.strPriviNixName != null)
      output.a(this.strPriviNixName, 2);
    output.a(this.iVersion, 3);
    output.a(this.iType, 4);
  }

  public void readFrom(d input)
  {
    this.strPriviNixMid = input.a(0, false);
    this.strTag = input.a(1, false);
    this.strPriviNixName = input.a(2, false);
    this.iVersion = input.a(this.iVersion, 3, false);
    this.iType = input.a(this.iType, 4, false);
  }
}
