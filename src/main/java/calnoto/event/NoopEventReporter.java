/*
 * Used when reporting is off: putParam only returns itself, and report2 does nothing.
 */
package calnoto.event;

public class NoopEventReporter extends EventReporter {
    @Override
    public EventReporter putParam(String key, String value) {
        return this;
    }

    @Override
    public void report2() {

    }
}
