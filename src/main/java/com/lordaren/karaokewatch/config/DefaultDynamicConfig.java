/*
 * Supplies a configuration that reports itself disabled and answers every int or string lookup
 * with the caller's default value.
 */
package com.lordaren.karaokewatch.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class DefaultDynamicConfig implements IDynamicConfig {
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int a(String key, int value) {
        return value;
    }

    @Override
    public String a(String key, String value) {
        return value;
    }

}
