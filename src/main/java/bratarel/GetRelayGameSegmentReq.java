package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetRelayGameSegmentReq extends JceStruct
{
  public String strSegmentMid = "";

  public void writeTo(e output)
  {
    if (this.strSegmentMid != null)
      output.a(this.strSegmentMid, 0);
  }

  public void readFrom(d input)
  {
    this.strSegmentMid = input.a(0, false);
  }
}
