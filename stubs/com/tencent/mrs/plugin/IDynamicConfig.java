// Stand-in for the Matrix APM SDK's dynamic config: an int and a string setting by key.
package com.tencent.mrs.plugin;

public interface IDynamicConfig {
    int a(String key, int def);

    String a(String key, String def);
}
