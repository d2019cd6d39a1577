/*
 * Null-safe emptiness checks for arrays: both a null array and a zero-length one count as empty.
 */
package quavolix.common.utils;

public final class ArrayUtils {
	public static boolean isEmpty(byte[] data) {
		if (data == null)
			return true;
		return data.length == 0;
	}

	public static boolean isEmpty(Object[] data) {
		if (data == null)
			return true;
		return data.length == 0;
	}
}
