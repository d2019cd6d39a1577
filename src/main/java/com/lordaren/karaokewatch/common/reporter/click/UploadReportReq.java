/*
 * A WNS request for the "extra.dcreport" command that carries a non-empty list of click reports,
 * grouped inside a DcReportReq with one ReportItem per report type. ClickReportManager builds it
 * and sets the pending flag. In onReply and onError it reads back the same list to delete or
 * persist the reports.
 */
package com.lordaren.karaokewatch.common.reporter.click;

import dravitia.DcReportReq;
import dravitia.ReportItem;

import com.tencent.wns.request.RequestListener;
import com.lordaren.base.common.a.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import privinix.report.AbstractClickReport;

public class UploadReportReq extends com.tencent.wns.request.Request {

    private List<AbstractClickReport> reports;
    private boolean pending;

    /**
     * The uid is read once for each of the two super arguments. A null or empty list throws
     * EmptyReportListException, which ClickReportManager catches and logs, so no request is sent.
     */
    public UploadReportReq(List<AbstractClickReport> reports, RequestListener listener) throws EmptyReportListException {
        super("extra.dcreport",
                UserManager.getInstance().getUid(),
                UserManager.getInstance().getUid());

        if (reports == null || reports.size() < 1) {
            throw new EmptyReportListException();
        }

        setListener(listener);
        this.reports = reports;
        req = new DcReportReq(buildReportItems());
    }

    public List<AbstractClickReport> getReports() {
        return reports;
    }

    /**
     * Null entries are skipped. For example, reports of types 3, 5 and 3 give two items: type 3
     * with two maps and type 5 with one. Item order follows HashMap iteration, while the maps
     * within one type keep their input order.
     */
    private ArrayList<ReportItem> buildReportItems() {
        Map<Integer, ArrayList<Map<String, String>>> clickReportsByType = new HashMap<>();

        for (AbstractClickReport report : reports) {
            if (report != null) {
                int type = report.getType();
                if (!clickReportsByType.containsKey(type)) {
                    ArrayList<Map<String, String>> reportsForThisType = new ArrayList<>();
                    clickReportsByType.put(type, reportsForThisType);
                }
                clickReportsByType.get(type).add(report.toMap());
            }
        }

        ArrayList<ReportItem> reportItems = new ArrayList<>();

        for (Map.Entry<Integer, ArrayList<Map<String, String>>> entry : clickReportsByType.entrySet()) {
            if (entry != null) {
                ReportItem item = new ReportItem(entry.getKey(), entry.getValue());
                reportItems.add(item);
            }
        }

        return reportItems;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * A non-static inner class, so each instance belongs to an UploadReportReq; the constructor
     * throws it from within itself.
     */
    public class EmptyReportListException extends Exception {
    }
}
