/*
 * Picks the reporter for each event. create returns a BeaconEventReporter for the code's toString
 * when ReportSwitch is enabled, and otherwise a NoopEventReporter. Callers chain putParam calls
 * and finish with report2.
 */
package calnoto.event;

import calnoto.constant.EventCodes;
import calnoto.device.BeaconEventReporter;

public abstract class EventReporter {

    private static EventReporter instance;

    public static EventReporter createForCode(EventCodes code) {
        return create(code.toString());
    }

    public static EventReporter create(Object code) {
        if (ReportSwitch.isEnabled()) {
            instance = new BeaconEventReporter(code.toString());
        } else {
            instance = new NoopEventReporter();
        }
        return instance;
    }

    public abstract EventReporter putParam(String key, String value);

    public abstract void report2();


}
