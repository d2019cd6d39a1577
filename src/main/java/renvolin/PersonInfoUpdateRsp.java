/*
 * Holds one int result, iRetCode, which is written and read under number 0 and read with the false
 * flag.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class PersonInfoUpdateRsp extends JceStruct
{

	public PersonInfoUpdateRsp()
	{
		iRetCode = 0;
	}

	public void writeTo(e ce)
	{
		ce.a(iRetCode, 0);
	}

	public void readFrom(d cd)
	{
		iRetCode = cd.a(iRetCode, 0, false);
	}

	public int iRetCode;
}
