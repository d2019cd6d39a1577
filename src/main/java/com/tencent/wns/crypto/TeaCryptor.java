/*
 * Encrypts and decrypts byte arrays in native code, looking up a 16-byte key on every call. The
 * key comes from the constructor if one was given, otherwise from the device's Android ID. It
 * falls back to ZERO_KEY when neither is available or when the lookup throws.
 */
package com.tencent.wns.crypto;

import android.provider.Settings;

import com.tencent.base.AppContext;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.service.WnsNative;

import java.util.Arrays;

/**
 * Tea加密和解密实现类
 */
public class TeaCryptor{

	public TeaCryptor(){

	}

	public TeaCryptor(byte[] key){
		this.key = key;
	}

	private static final byte[] ZERO_KEY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	byte mode = 0;
	byte[] key = null;

	/**
	 * 加密数据
	 * 
	 * @param src
	 *            待加密数据
	 * @return 加密后的数据
	 */
	public byte[] encrypt(byte[] src) {
		if (src == null) {
			return null;
		} else {
			return WnsNative.nativeTeaEncrypt(src, getSecretKey());
		}
	}

	/**
	 * 解密数据
	 * 
	 * @param src
	 *            待解密数据
	 * @return 解密后的数据
	 */
	public byte[] decrypt(byte[] src) {
		if (src == null) {
			return null;
		} else {
			return WnsNative.nativeTeaDecrypt(src, getSecretKey());
		}
	}

	/**
	 * 获取密钥
	 * 
	 * @return 密钥数据
	 */
	public byte[] getSecretKey() {
		try {
			byte[] secKey = key;
			if (secKey == null) {
				secKey = getDeviceKey();
			}
			if (secKey == null) {
				return ZERO_KEY;
			} else {
				// Arrays.copyOf truncates longer keys and pads shorter ones with zero bytes: a
				// 20-byte key keeps its first 16 bytes, and a 10-byte key gets six zero bytes
				// appended.
				return secKey.length == 16 ? secKey : Arrays.copyOf(secKey, 16);
			}
		} catch (Exception e) {
			WnsLog.log(16, "cryptor", "getSecretKey failed,do something", e);
			return ZERO_KEY;
		}
	}

	/**
	 * 读取设备ID
	 * 
	 * @return 设备ID
	 */
	private byte[] getDeviceKey() {
		try {
			String androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			// String.getBytes uses the platform default charset; a null ID returns null, so
			// getSecretKey falls back.
			return androidId != null ? androidId.getBytes() : null;
		} catch (Exception e) {
			WnsLog.log(16, "cryptor", "getDeviceKey failed,do something", e);
			return null;
		}
	}
}
