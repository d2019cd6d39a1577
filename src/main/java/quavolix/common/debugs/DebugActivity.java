/*
 * Loading this class installs main-looper monitoring with a 100 ms threshold.
 */
package quavolix.common.debugs;

import android.app.Activity;

public class DebugActivity extends Activity {
    static {
        LooperMonitor.install(100);
    }
}
