/*
 * Debug mode is on whenever a marker file exists on /sdcard.
 */
package quavolix.common.debugs;

import java.io.File;

public class DebugFlags {

    public static boolean isEnabled() {
        return new File("/sdcard/.dev_debug").exists();
    }
}
