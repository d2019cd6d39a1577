/*
 * A process-wide entry point that forwards ReportBuilder events to a ReportDataManager queue and
 * exposes three shared event helpers as public fields. report skips any builder whose isSent
 * already returns true, so a builder that has been sent is not queued again.
 */
package com.lordaren.karaokewatch.common.reporter;

import com.lordaren.karaokewatch.common.reporter.newreport.manager.ReportDataManager;
import com.lordaren.karaokewatch.common.reporter.newreport.events.FavouriteReporter;
import com.lordaren.karaokewatch.common.reporter.newreport.events.GeneralReporter;
import com.lordaren.karaokewatch.common.reporter.newreport.events.ReportHelper;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;

public class Reporter {

    public static final Reporter INSTANCE = new Reporter();

    private final ReportDataManager queue = new ReportDataManager(1);

    public final FavouriteReporter loginReporter = new FavouriteReporter();

    public final ReportHelper pullSourceReporter = new ReportHelper();

    public final GeneralReporter reportHelper = new GeneralReporter();

    private Reporter() {

    }
    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void report(ReportBuilder builder) {
        if (!builder.isSent()) {
            queue.report(builder);
        }
    }
}
