package com.lordaren.base.common.env;

import com.lordaren.base.common.network.WnsSwitchEnvironmentAgent;

/**
 * The environment the app talks to, by its title (the one the settings' environment switch chose).
 */
public class AppEnvironment {
    public static String get() {
        return WnsSwitchEnvironmentAgent.getCurrentEnvironmentTitle();
    }
}
