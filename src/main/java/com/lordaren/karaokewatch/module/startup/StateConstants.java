/*
 * STATE_IDLE has no initializer, so it is 0; all three constants are non-final and can be
 * reassigned.
 */
package com.lordaren.karaokewatch.module.startup;

public class StateConstants {

    public static int STATE_IDLE;

    public static int STATE_ACTIVE = 1;

    public static int STATE_PAUSED = 2;
}
