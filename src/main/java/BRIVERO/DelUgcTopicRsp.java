package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// Reply of ugc.del_topic: the caller reads only the result code.
public final class DelUgcTopicRsp extends JceStruct
{
	public DelUgcTopicRsp()
	{
	}

	public void writeTo(e _os)
	{
	}

	public void readFrom(d _is)
	{
	}
}
