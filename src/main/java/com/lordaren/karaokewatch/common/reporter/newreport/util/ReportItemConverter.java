/*
 * Converts report builders into DataReportItem objects one to one, in list order, by wrapping each
 * builder's toMap() result. An empty list gives an empty ArrayList, and a null list throws
 * NullPointerException.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.util;

import dravitia.DataReportItem;

import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;

import java.util.ArrayList;
import java.util.List;

public class ReportItemConverter {
    public static ArrayList<DataReportItem> toDataReportItems(List<ReportBuilder> reportBuilders) {
        ArrayList<DataReportItem> dataReportItems = new ArrayList<>();
        for (ReportBuilder reportBuilder : reportBuilders) {
            dataReportItems.add(new DataReportItem(reportBuilder.toMap()));
        }
        return dataReportItems;
    }
}
