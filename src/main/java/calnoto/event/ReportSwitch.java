/*
 * Holds the flag that EventReporter.create checks. It is initialized to true.
 */
package calnoto.event;

public class ReportSwitch {

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
