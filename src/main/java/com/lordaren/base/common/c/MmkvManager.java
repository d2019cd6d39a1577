/*
 * Thin wrapper over MMKV that initializes it once per process and opens stores by ID. A per-user
 * store's ID joins the uid, an underscore and "user_default", so uid "42" opens "42_user_default".
 */
package com.lordaren.base.common.c;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

public class MmkvManager {

    private static MmkvManager instance = new MmkvManager();
    private static volatile boolean defaultInit = false;

    private final String tag = "MMKVManager";
    private final String defaultName = "user_default";

    public MmkvManager() {
    }

    public static MmkvManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Later calls return without initializing again, whatever context they pass.
        if (defaultInit) return;
        defaultInit = true;

        MMKV.initialize(context, MMKVLogLevel.LevelError);
    }

    /**
     * Get default KV instance
     */
    public MMKV getDefault() {
        return MMKV.defaultMMKV();
    }

    /**
     * Open KV instance by name
     */
    public MMKV open(String name) {
        return openRaw(name);
    }

    /**
     * Open KV instance by space and name
     */
    public MMKV openInSpace(String space, String name) {
        // Space "a" and name "b" give the store ID "a_b".
        return open(space + "_" + name);
    }

    /**
     * Open KV instance for specified user
     */
    public MMKV openForUser(String uid) {
        return openInSpace(uid, defaultName);
    }

//--------------------------Private methods---------------------------------

    private MMKV openRaw(String name) {
        return MMKV.mmkvWithID(name);
    }
}
