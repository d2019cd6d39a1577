/*
 * Hooks the QuavoLixManager singleton into the application during main-dex startup by registering
 * its callbacks with this application.
 */
package quavolix.support.app;

import quavolix.common.app.ActivityLifecycleTracker;
import quavolix.common.app.EasyApplication;
import quavolix.support.utils.QuavoLixManager;

public class BaseQuavoLixApplication extends EasyApplication {
    /**
     * Registers QuavoLixManager callbacks on this application during main-dex startup.
     */
    @Override
    protected void onPreparedOnCreateInMainDex(ActivityLifecycleTracker tracker) {
        QuavoLixManager manager = QuavoLixManager.getInstance();
        manager.registerCallbacks(this);
    }
}
