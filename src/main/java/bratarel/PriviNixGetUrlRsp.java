/*
 * Holds eight fields exchanged under tags 0 to 7, and writeTo and readFrom use identical tags.
 * Strings, the byte array and the string list are passed only when non-null, while the two ints
 * and the boolean are always passed. The byte array and the list are read against static
 * one-element samples built at class load.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class PriviNixGetUrlRsp extends JceStruct
{
  static byte[] cache_privinix_upload_key;
  static ArrayList<String> cache_vBadCdnList;
  public String accompany_url = "";
  public String song_url = "";
  public byte[] privinix_upload_key = null;
  public String mv_url = "";
  public int iDownloadPolicy = 0;
  /**
   * Defaults to true, so a freshly built instance passes true for tag 5 unless the caller clears
   * it. readFrom also passes true as the current value.
   */
  public boolean bIsEncrypted = true;
  public int iTimeoutMs = 0;
  public ArrayList<String> vBadCdnList = null;

  public void writeTo(e output)
  {
    if (this.accompany_url != null)
      output.a(this.accompany_url, 0);
    if (this.song_url != null)
      output.a(this.song_url, 1);
    if (this.privinix_upload_key != null)
      output.a(this.privinix_upload_key, 2);
    if (this.mv_url != null)
      output.a(this.mv_url, 3);
    output.a(this.iDownloadPolicy, 4);
    output.a(this.bIsEncrypted, 5);
    output.a(this.iTimeoutMs, 6);
    if (this.vBadCdnList != null)
      output.a(this.vBadCdnList, 7);
  }

  public void readFrom(d input)
  {
    this.accompany_url = input.a(0, false);
    this.song_url = input.a(1, false);
    this.privinix_upload_key = (byte[])input.a(cache_privinix_upload_key, 2, false);
    this.mv_url = input.a(3, false);
    this.iDownloadPolicy = input.a(this.iDownloadPolicy, 4, false);
    this.bIsEncrypted = input.a(this.bIsEncrypted, 5, false);
    this.iTimeoutMs = input.a(this.iTimeoutMs, 6, false);
    this.vBadCdnList = ((ArrayList)input.a((Object)cache_vBadCdnList, 7, false));
  }

  static
  {
    cache_privinix_upload_key = new byte[1];
    cache_privinix_upload_key[0] = 0;
    cache_vBadCdnList = new ArrayList();
    cache_vBadCdnList.add("");
  }
}
