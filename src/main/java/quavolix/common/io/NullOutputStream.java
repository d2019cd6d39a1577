/*
 * An OutputStream whose write overloads all discard their input.
 */
package quavolix.common.io;

import java.io.OutputStream;

/**
 * 空的输出流，写入的数据全部丢弃
 */
public class NullOutputStream extends OutputStream
{
	/**
	 * It holds no state, so one shared instance serves every caller.
	 */
	public static final NullOutputStream INSTANCE = new NullOutputStream();

	@Override
	public void write(int b)
	{

	}

	@Override
	public void write(byte[] bytes)
	{

	}
	
	@Override
	public void write(byte[] bytes, int off, int len)
	{

	}

}
