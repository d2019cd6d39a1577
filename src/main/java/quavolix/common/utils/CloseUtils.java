/*
 * Closes a resource and swallows any exception, including the one a null argument raises.
 */
package quavolix.common.utils;

import java.io.Closeable;

public final class CloseUtils {
	public static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (Exception e) {
		}
	}
}
