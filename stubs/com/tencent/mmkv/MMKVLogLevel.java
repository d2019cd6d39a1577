// Stand-in for the maker's MMKV log levels: the SharedPreferences stand-in writes no log.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelError
}
