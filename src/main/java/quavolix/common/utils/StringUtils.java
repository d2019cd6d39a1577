/*
 * Treats both null and zero-length character sequences as empty.
 */
package quavolix.common.utils;

public final class StringUtils {
	public static boolean isEmpty(CharSequence src) {
		return src == null || src.length() == 0;
	}
}
