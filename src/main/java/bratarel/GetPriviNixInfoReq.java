/*
 * Carries a request of sixteen fields numbered 0 to 15: a string, a map of Content values, int and
 * boolean flags, two more strings and a long. writeTo emits them in number order, skipping
 * mapContent, strUgcId or strCopyUgcId when null, and readFrom reads them back under the same
 * numbers. The no-argument constructor sets the defaults that the other constructor and readFrom
 * start from.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class GetPriviNixInfoReq extends JceStruct
{
	static Map<Integer, Content> cache_mapContent;
	static int cache_mask;
	static int cache_source;

	public GetPriviNixInfoReq()
	{
		strPriviNixMid = "";
		mapContent = null;
		iHitedSong = 0;
		iNeedChallenge = 0;
		strUgcId = "";
		bNeedRecNum = false;
		uActivityId = 0L;
		mask = 0;
		iNeedPracticeWords = 0;
		iNeedBpm = 0;
		strCopyUgcId = "";
		bHeartChorus = false;
		// bNeedSongSegment is the only flag defaulting to true, so it is written as true unless
		// cleared.
		bNeedSongSegment = true;
		bNoNeedLyric = false;
		source = 0;
		iIsQrcLrc = 0;
	}
	public String strPriviNixMid;
	public Map<Integer, Content> mapContent;
	public int iHitedSong;
	public int iNeedChallenge;
	public String strUgcId;
	public boolean bNeedRecNum;
	public long uActivityId;
	public int mask;
	public int iNeedPracticeWords;
	public int iNeedBpm;
	public String strCopyUgcId;
	public boolean bHeartChorus;
	public boolean bNeedSongSegment;
	public boolean bNoNeedLyric;
	public int source;
	public int iIsQrcLrc;
	public GetPriviNixInfoReq(String strPriviNixMid, Map<Integer, Content> mapContent, int iHitedSong, int iNeedChallenge)
	{
		// Calls this() first so the fields not passed keep their defaults, such as
		// bNeedSongSegment true and empty strings for the two ugc id fields.
		this();
		this.strPriviNixMid = strPriviNixMid;
		this.mapContent = mapContent;
		this.iHitedSong = iHitedSong;
		this.iNeedChallenge = iNeedChallenge;
	}

	public void writeTo(e _os)
	{
		_os.a(strPriviNixMid, 0);
		if(null != mapContent) 
		{
			_os.a(mapContent, 1);
		}
		_os.a(iHitedSong, 2);
		_os.a(iNeedChallenge, 3);
		if(null != strUgcId) 
		{
			_os.a(strUgcId, 4);
		}
		_os.a(bNeedRecNum, 5);
		_os.a(uActivityId, 6);
		_os.a(mask, 7);
		_os.a(iNeedPracticeWords, 8);
		_os.a(iNeedBpm, 9);
		if(null != strCopyUgcId) 
		{
			_os.a(strCopyUgcId, 10);
		}
		_os.a(bHeartChorus, 11);
		_os.a(bNeedSongSegment, 12);
		_os.a(bNoNeedLyric, 13);
		_os.a(source, 14);
		_os.a(iIsQrcLrc, 15);
	}

	public void readFrom(d _is)
	{
		// Field 0 is the only read passing true as the last argument; every later read passes
		// false along with its current field value or static cache.
		strPriviNixMid = _is.a(0, true);
		mapContent = (Map<Integer, Content>)_is.a((Object)cache_mapContent, 1, false);
		iHitedSong = _is.a(iHitedSong, 2, false);
		iNeedChallenge = _is.a(iNeedChallenge, 3, false);
		strUgcId = _is.a(4, false);
		bNeedRecNum = _is.a(bNeedRecNum, 5, false);
		uActivityId = _is.a(uActivityId, 6, false);
		mask = _is.a(mask, 7, false);
		iNeedPracticeWords = _is.a(iNeedPracticeWords, 8, false);
		iNeedBpm = _is.a(iNeedBpm, 9, false);
		strCopyUgcId = _is.a(10, false);
		bHeartChorus = _is.a(bHeartChorus, 11, false);
		bNeedSongSegment = _is.a(bNeedSongSegment, 12, false);
		bNoNeedLyric = _is.a(bNoNeedLyric, 13, false);
		source = _is.a(source, 14, false);
		iIsQrcLrc = _is.a(iIsQrcLrc, 15, false);
	}

	/**
	 * Fills the static map with one entry, key 0 to a default Content, which readFrom passes when
	 * reading field 1.
	 */
	static
	{
		cache_mapContent = new HashMap<Integer, Content>();
		Integer defaultKey = Integer.valueOf(0);
		Content defaultContent = new Content();
		cache_mapContent.put(defaultKey, defaultContent);
		cache_mask = 0;
		cache_source = 0;
	}
}
