/*
 * Two Boolean constants, both Boolean.FALSE once the static initializer runs.
 */
package com.tencent.mtt.log;

public final class LogFlags {
    public static final Boolean DISABLED;
    public static final Boolean FALLBACK_DISABLED;

    static {
        DISABLED = Boolean.FALSE;
        FALLBACK_DISABLED = DISABLED;
    }
}
