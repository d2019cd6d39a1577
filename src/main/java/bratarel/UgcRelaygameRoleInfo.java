/*
 * Pairs a string at tag 0 with a list of UgcRelaygameSegItem at tag 1, and writeTo skips either
 * one when it is null. readFrom reads the list against a static prototype that holds one default
 * item, built once at class load.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class UgcRelaygameRoleInfo extends JceStruct
{
  static ArrayList<UgcRelaygameSegItem> cache_vecItem;
  public String strRole = "";
  public ArrayList<UgcRelaygameSegItem> vecItem = null;

  public void writeTo(e output)
  {
    if (this.strRole != null)
      output.a(this.strRole, 0);
    if (this.vecItem != null)
      output.a(this.vecItem, 1);
  }

  public void readFrom(d input)
  {
    this.strRole = input.a(0, false);
    this.vecItem = ((ArrayList)input.a((Object)cache_vecItem, 1, false));
  }

  static
  {
    cache_vecItem = new ArrayList();
    UgcRelaygameSegItem segItem = new UgcRelaygameSegItem();
    cache_vecItem.add(segItem);
  }
}
