/*
 * Static helpers that encode a named request and decode a keyed response through the e class, plus
 * a process-wide ID counter and a key builder.
 */
package com.tencent.upload.codec;

import com.qq.a.a.c;
import com.qq.a.a.e;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Jce数据包装器，简单封装了Jce编码
 */
public class JceCodec {
	private static final AtomicInteger counter = new AtomicInteger(0);
	/**
	 * 产生自增ID
	 */
	public static final int nextId() {
		// The first call returns 1 and increments are atomic across threads; after
		// Integer.MAX_VALUE the counter wraps to negative values.
		return counter.incrementAndGet();
	}
	
	/**
	 * 封装Jce请求
	 */
	public static final byte[] encodeRequest(String functionName, Object body) {
		// A null function name or body yields null instead of bytes.
		if (functionName == null || body == null)
			return null;
		e packet = new e();
		((c) packet).a("UTF-8");
		packet.a(0);
		packet.e("FuncName");
		packet.d("ServantName");
		packet.a(functionName, body);
		byte[] data = packet.c();
		packet.a();
		return data;
	}
	
	/**
	 * 解析Jce应答
	 */
	public static final Object decodeResponse(String key, byte[] content) {
		if (content == null)
			return null;
		e packet = new e();
		((c) packet).a("UTF-8");
		packet.a(content);
		Object response = packet.c(key);
		packet.a();
		return response;
	}
	
	public static final String buildKey(int uploadId, int serialId)
	{
		// Joins the two ids with a bar, so 7 and 3 give "7|3".
		return uploadId+"|"+serialId;
	}
}
