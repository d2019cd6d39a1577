/*
 * Decompresses a byte array in native code through WnsNative, returning null for null input
 * without making the native call.
 */
package com.tencent.wns.compress;

import com.tencent.wns.service.WnsNative;

/**
 * 解压实现类
 */
public class Uncompressor{
	private static final String TAG = "com.tencent.wns.f.a.a";

	public Uncompressor(){
	}

	/**
	 * 解压数据
	 * 
	 * @param src
	 *            待解压数据
	 * @return 解压后的数据
	 */
	public byte[] uncompress(byte[] src){
		if(src == null){
			return null;
		} else{
			return WnsNative.nativeUncompress(src);
		}
	}
}
