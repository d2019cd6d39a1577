package quavolix.common.utils;

import android.text.TextUtils;

public final class UidUtils {
	/**
	 * The uid as the name part of its database file; no uid gives "0".
	 */
	public static String convert(String uid) {
		return TextUtils.isEmpty(uid) ? "0" : uid;
	}
}
