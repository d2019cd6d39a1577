/*
 * Holds a login type and four byte arrays (openID, A2, B2, B2Gt) and turns them into a Base64
 * string and back. encode runs Java serialization, which calls writeExternal, then Base64-encodes
 * the bytes; decode reverses both steps and returns null on any failure. Each array is written as
 * an int length followed by its bytes, with -1 marking null.
 */
package tencent.component.account.wns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import android.util.Base64;

public class LoginUserSig
	implements
	Externalizable
{
	/**
	 * Stored in the serialized stream; changing it makes strings encoded before the change fail in
	 * decode, which then returns null.
	 */
	private static final long serialVersionUID = -3728618289622650572L;

	private int loginType;
	private byte[] openID;
	private byte[] A2;
	private byte[] B2;
	private byte[] B2Gt;

	/**
	 * Externalizable requires a public no-arg constructor: deserialization creates the object with
	 * it and then calls readExternal.
	 */
	public LoginUserSig()
	{

	}

	public LoginUserSig(int loginType, byte[] openID, byte[] A2, byte[] B2, byte[] B2Gt)
	{
		this.loginType = loginType;
		this.openID = openID;
		this.A2 = A2;
		this.B2 = B2;
		this.B2Gt = B2Gt;
	}

	public byte[] getOpenID()
	{
		return openID;
	}

	public void setOpenID(byte[] openID)
	{
		this.openID = openID;
	}

	public void setLoginType(int loginType)
	{
		this.loginType = loginType;
	}

	public int getLoginType()
	{
		return loginType;
	}

	public byte[] getA2()
	{
		return A2;
	}

	public void setA2(byte[] a2)
	{
		A2 = a2;
	}

	public byte[] getB2()
	{
		return B2;
	}

	public void setB2(byte[] b2)
	{
		B2 = b2;
	}

	public byte[] getB2Gt()
	{
		return B2Gt;
	}

	public void setB2Gt(byte[] b2Gt)
	{
		B2Gt = b2Gt;
	}

	@Override
	public void readExternal(ObjectInput in)
		throws IOException
	{
		// Must match writeExternal's order: loginType, openID, A2, B2, B2Gt.
		loginType = in.readInt();
		openID = readByteArray(in);
		A2 = readByteArray(in);
		B2 = readByteArray(in);
		B2Gt = readByteArray(in);
	}

	@Override
	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		out.writeInt(loginType);
		writeByteArray(out, openID);
		writeByteArray(out, A2);
		writeByteArray(out, B2);
		writeByteArray(out, B2Gt);
	}

	private static byte[] readByteArray(ObjectInput in)
		throws IOException
	{
		int length = in.readInt();
		// The -1 written for null comes back as null, and 0 gives an empty array; for {1,2,3} the
		// stream holds 3 and then the three bytes.
		if (length < 0)
		{
			return null;
		}

		byte[] bytes = new byte[length];
		// readFully throws EOFException if fewer bytes remain than the length claims.
		in.readFully(bytes);
		return bytes;
	}

	private static void writeByteArray(ObjectOutput out, byte[] bytes)
		throws IOException
	{
		if (bytes != null)
		{
			out.writeInt(bytes.length);
			out.write(bytes);
		}
		else
		{
			out.writeInt(-1);
		}
	}

	public String encode()
	{
		ObjectOutputStream obOut = null;

		try
		{
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			obOut = new ObjectOutputStream(bout);
			obOut.writeObject(this);
			byte[] bytes = bout.toByteArray();

			// Flag 0 is Base64.DEFAULT, and decode uses the same flag to read it back.
			return (bytes != null ? Base64.encodeToString(bytes, 0) : null);
		}
		catch (IOException e)
		{
		}
		finally
		{
			closeSilently(obOut);
		}

		return null;
	}

	public static LoginUserSig decode(String src)
	{
		if (src == null)
		{
			return null;
		}

		byte[] bytes;
		try
		{
			bytes = Base64.decode(src, 0);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
		if (bytes == null)
		{
			return null;
		}

		ObjectInputStream in = null;
		try
		{
			in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			// Any failure, including a stream that holds another class and fails the cast, ends in
			// the catch and returns null.
			return (LoginUserSig) in.readObject();
		}
		catch (Throwable e)
		{
			// ignore
		}
		finally
		{
			closeSilently(in);
		}

		return null;
	}

	private static void closeSilently(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (Throwable e)
			{

			}
		}
	}

	@Override
	public String toString()
	{
		return "";
	}
}
