/*
 * Summarizes a gift as seven fields at tags 0 to 6. The gift id, template URL and song name
 * strings are written only when non-null, and the mask, type, template id and size are written
 * always. readFrom fills them back by tag, replacing the strings and passing current values for
 * the numbers.
 */
package welrofen;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GiftSummary extends JceStruct
{
	public String gift_id = "";  //礼物ID
	public long ugc_mask = 0L;  //UGC特征码
	public String tpl_url = "";  //礼物模板下载URL
	public String song_name = "";  //歌曲名称
	public int type_id = 0;  //歌曲语种
	public int template_id = 0;  //礼物模板ID
	public int ugc_size = 0;  //礼物文件大小

	public void writeTo(e _os)
	{
		if (gift_id != null) {
			_os.a(gift_id, 0);
		}
		_os.a(ugc_mask, 1);
		if (tpl_url != null) {
			_os.a(tpl_url, 2);
		}
		if (song_name != null) {
			_os.a(song_name, 3);
		}
		_os.a(type_id, 4);
		_os.a(template_id, 5);
		_os.a(ugc_size, 6);
	}

	public void readFrom(d _is)
	{
		gift_id = _is.a(0, false);
		ugc_mask = _is.a(ugc_mask, 1, false);
		tpl_url = _is.a(2, false);
		song_name = _is.a(3, false);
		type_id = _is.a(type_id, 4, false);
		template_id = _is.a(template_id, 5, false);
		ugc_size = _is.a(ugc_size, 6, false);
	}
}
