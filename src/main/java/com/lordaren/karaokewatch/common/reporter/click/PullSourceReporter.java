/*
 * Wraps a source string in a PullSourceReport marked to report now and passes it to the
 * ClickReportManager given at construction.
 */
package com.lordaren.karaokewatch.common.reporter.click;

import com.lordaren.karaokewatch.common.reporter.click.report.PullSourceReport;
import com.lordaren.lib_log.LogManager;

import privinix.report.AbstractClickReport;

public class PullSourceReporter {

    private ClickReportManager manager;
    public PullSourceReporter(ClickReportManager manager) {
        this.manager = manager;
    }

    protected void report(AbstractClickReport report) {
        manager.report(report);
    }

    public void reportPullSource(String source) {
        LogManager.info("PullSourceReporter", "report login-->");
        AbstractClickReport report = new PullSourceReport(source);
        report.setShouldReportNow(true);
        this.report(report);
    }
}
