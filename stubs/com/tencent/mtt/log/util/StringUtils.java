// Stand-in for the maker's log SDK utilities (not served).
package com.tencent.mtt.log.util;

public class StringUtils {
    public static boolean containsAny(String text, String[] parts) {
        for (String part : parts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
