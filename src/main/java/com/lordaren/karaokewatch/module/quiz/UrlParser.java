/*
 * Splits a URL's query part into a key-value map, without URL-decoding.
 */
package com.lordaren.karaokewatch.module.quiz;

import java.util.HashMap;
import java.util.Map;

public class UrlParser {
    private static String extractQuery(String url, boolean isFromQuery) {
        url = url.trim();
        String query = url;
        if (isFromQuery) {
            // Only the text between the first and second '?' is kept, so "a?x=1?y=2" yields "x=1".
            // With no '?', or with nothing after it, the query is null.
            String[] temp = url.split("[?]");
            if (url.length() > 1 && temp.length > 1 && temp[1] != null) {
                query = temp[1];
            } else {
                query = null;
            }
        }
        return query;
    }

    public static Map<String, String> parseParams(String url, boolean isFromQuery) {
        Map<String, String> _params = new HashMap<>();
        String query = extractQuery(url, isFromQuery);
        if (query == null) return _params;
        String[] units = query.split("[&]");
        for (String unit : units) {
            // The split stops at the first '=', so "k=a=b" maps k to "a=b"; empty pieces are
            // skipped, and a repeated key keeps its last value.
            String[] kv = unit.split("[=]", 2);
            if (kv.length > 1) {
                _params.put(kv[0], kv[1]);
            } else if (kv[0] != null && !"".equals(kv[0])) {
                _params.put(kv[0], "");
            }
        }
        return _params;
    }
}
