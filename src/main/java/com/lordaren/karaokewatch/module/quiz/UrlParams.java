/*
 * Wraps the key-value map that UrlParser builds from a URL and offers typed lookups with
 * fallbacks.
 */
package com.lordaren.karaokewatch.module.quiz;

import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

public class UrlParams {
    private Map<String, String> params;

    public UrlParams(String url, boolean isFromQuery) {
        // A null url throws NullPointerException with this message.
        Objects.requireNonNull(url, "url cann't be null");
        params = UrlParser.parseParams(url, isFromQuery);
    }

    public int getInt(String key, int defaultValue) {
        // Returns the default for a missing key, an empty value, or text that does not parse as an
        // int, such as "3.5".
        if (params.containsKey(key) && !TextUtils.isEmpty(params.get(key)))
            try {
                return Integer.valueOf(params.get(key));
            } catch (Exception e) {
                return defaultValue;
            }
        else
            return defaultValue;
    }

    public String getString(String key) {
        // A missing key gives "", the same as a key written with no '='.
        if (params.containsKey(key))
            return params.get(key);
        else
            return "";
    }

}
