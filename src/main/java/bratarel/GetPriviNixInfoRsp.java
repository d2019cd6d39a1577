package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

// Reply of ksonginfo.get. mapContent keys: 0 lrc, 1 qrc, 3 roma, 4 note.
public final class GetPriviNixInfoRsp extends JceStruct
{
	static Map<Integer, Content> cache_mapContent;
	static byte[] cache_stHcContentPassBack;

	public String strPriviNixMid = "";
	// 0: the song is taken down
	public int iStatus = 0;
	public Map<Integer, Content> mapContent = null;
	public boolean iHasSegment = false;
	public int iSegmentStartMs = 0;
	public int iSegmentEndMs = 0;
	public String strAccompanyFileMid = "";
	public String strSongFileMid = "";
	public String strSingerMid = "";
	public String strPriviNixName = "";
	public String strSingerName = "";
	public int iFileTotalSize = 0;
	public int iHqFileTotalSize = 0;
	public int iMvHasLyric = 0;
	public long lSongMask = 0L;
	public byte[] stHcContentPassBack = null;
	public int iTvNeedVip = 0;
	public int iTvLimit = 0;

	public GetPriviNixInfoRsp()
	{
	}

	public void writeTo(e _os)
	{
		if(null != strPriviNixMid)
		{
			_os.a(strPriviNixMid, 0);
		}
		_os.a(iStatus, 1);
		if(null != mapContent)
		{
			_os.a(mapContent, 2);
		}
		_os.a(iHasSegment, 3);
		_os.a(iSegmentStartMs, 4);
		_os.a(iSegmentEndMs, 5);
		if(null != strAccompanyFileMid)
		{
			_os.a(strAccompanyFileMid, 6);
		}
		if(null != strSongFileMid)
		{
			_os.a(strSongFileMid, 7);
		}
		if(null != strSingerMid)
		{
			_os.a(strSingerMid, 8);
		}
		if(null != strPriviNixName)
		{
			_os.a(strPriviNixName, 9);
		}
		if(null != strSingerName)
		{
			_os.a(strSingerName, 10);
		}
		_os.a(iFileTotalSize, 11);
		_os.a(iHqFileTotalSize, 12);
		_os.a(iMvHasLyric, 13);
		_os.a(lSongMask, 14);
		if(null != stHcContentPassBack)
		{
			_os.a(stHcContentPassBack, 15);
		}
		_os.a(iTvNeedVip, 16);
		_os.a(iTvLimit, 17);
	}

	public void readFrom(d _is)
	{
		strPriviNixMid = _is.a(0, false);
		iStatus = _is.a(iStatus, 1, false);
		mapContent = (Map<Integer, Content>)_is.a((Object)cache_mapContent, 2, false);
		iHasSegment = _is.a(iHasSegment, 3, false);
		iSegmentStartMs = _is.a(iSegmentStartMs, 4, false);
		iSegmentEndMs = _is.a(iSegmentEndMs, 5, false);
		strAccompanyFileMid = _is.a(6, false);
		strSongFileMid = _is.a(7, false);
		strSingerMid = _is.a(8, false);
		strPriviNixName = _is.a(9, false);
		strSingerName = _is.a(10, false);
		iFileTotalSize = _is.a(iFileTotalSize, 11, false);
		iHqFileTotalSize = _is.a(iHqFileTotalSize, 12, false);
		iMvHasLyric = _is.a(iMvHasLyric, 13, false);
		lSongMask = _is.a(lSongMask, 14, false);
		stHcContentPassBack = (byte[])_is.a(cache_stHcContentPassBack, 15, false);
		iTvNeedVip = _is.a(iTvNeedVip, 16, false);
		iTvLimit = _is.a(iTvLimit, 17, false);
	}

	static
	{
		cache_mapContent = new HashMap<Integer, Content>();
		cache_mapContent.put(Integer.valueOf(0), new Content());
		cache_stHcContentPassBack = new byte[1];
	}
}
