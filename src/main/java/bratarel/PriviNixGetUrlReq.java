/*
 * Packs fourteen fields under tags 0 through 13 in writeTo and unpacks them under the same tags in
 * readFrom. Strings and the byte array are passed only when non-null, while the ints and the long
 * at tag 9 are always passed. The empty constructor keeps every declared default. The
 * seven-argument constructor fills tags 0 to 6 and leaves tags 7 to 13 at their defaults.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class PriviNixGetUrlReq extends JceStruct
{
  static byte[] cache_vctUgcIdData;
  public String privinix_mid = "";
  public String udid = "";
  public String accompany_filemid = "";
  public String song_filemid = "";
  public int quality = 0;
  public String mv_vid = "";
  public int mv_quality = 0;
  public int iOperator = 0;
  public int iNetType = 0;
  public long iCardType = 0L;
  public int mv_file_type = 0;
  public String strEncodeUgcId = "";
  public byte[] vctUgcIdData = null;
  public String strHQConsumeId = "";

  public PriviNixGetUrlReq()
  {
  }

  /**
   * Arguments are stored as given, with no null check. A null string here means writeTo later
   * skips that tag. For example, a null mv_vid leaves out tag 5, while mv_quality at tag 6 is
   * still passed.
   */
  public PriviNixGetUrlReq(String privinix_mid, String udid, String accompany_filemid, String song_filemid, int quality, String mv_vid, int mv_quality)
  {
    this.privinix_mid = privinix_mid;
    this.udid = udid;
    this.accompany_filemid = accompany_filemid;
    this.song_filemid = song_filemid;
    this.quality = quality;
    this.mv_vid = mv_vid;
    this.mv_quality = mv_quality;
  }

  public void writeTo(e output)
  {
    if (this.privinix_mid != null)
      output.a(this.privinix_mid, 0);
    if (this.udid != null)
      output.a(this.udid, 1);
    if (this.accompany_filemid != null)
      output.a(this.accompany_filemid, 2);
    if (this.song_filemid != null)
      output.a(this.song_filemid, 3);
    output.a(this.quality, 4);
    if (this.mv_vid != null)
      output.a(this.mv_vid, 5);
    output.a(this.mv_quality, 6);
    output.a(this.iOperator, 7);
    output.a(this.iNetType, 8);
    output.a(this.iCardType, 9);
    output.a(this.mv_file_type, 10);
    if (this.strEncodeUgcId != null)
      output.a(this.strEncodeUgcId, 11);
    if (this.vctUgcIdData != null)
      output.a(this.vctUgcIdData, 12);
    if (this.strHQConsumeId != null)
      output.a(this.strHQConsumeId, 13);
  }

  public void readFrom(d input)
  {
    this.privinix_mid = input.a(0, false);
    this.udid = input.a(1, false);
    this.accompany_filemid = input.a(2, false);
    this.song_filemid = input.a(3, false);
    this.quality = input.a(this.quality, 4, false);
    this.mv_vid = input.a(5, false);
    this.mv_quality = input.a(this.mv_quality, 6, false);
    this.iOperator = input.a(this.iOperator, 7, false);
    this.iNetType = input.a(this.iNetType, 8, false);
    this.iCardType = input.a(this.iCardType, 9, false);
    this.mv_file_type = input.a(this.mv_file_type, 10, false);
    this.strEncodeUgcId = input.a(11, false);
    // The static one-byte array is handed over only as a sample for tag 12. The field takes
    // whatever object the reader returns.
    this.vctUgcIdData = (byte[])input.a(cache_vctUgcIdData, 12, false);
    this.strHQConsumeId = input.a(13, false);
  }

  static
  {
    cache_vctUgcIdData = new byte[1];
    cache_vctUgcIdData[0] = 0;
  }
}
