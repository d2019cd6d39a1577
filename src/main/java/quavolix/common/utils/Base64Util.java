package quavolix.common.utils;

import android.util.Base64;

/**
 * Base64 text of byte arrays, with android.util.Base64 flags.
 */
public class Base64Util {

	public static String encode(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}

	public static byte[] decode(String text, int flags) {
		return Base64.decode(text, flags);
	}
}
