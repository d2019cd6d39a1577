/*
 * Wraps a list of report builders into one network request for the "extra.data_report" command,
 * converting them to a DataReportReq body and keeping the list, main key and a weak listener so
 * DataReportSender can hand them back in its callbacks.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.request;

import dravitia.DataReportReq;

import com.tencent.wns.request.Request;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;
import com.lordaren.karaokewatch.common.reporter.newreport.request.DataReportSender.ReportListener;
import com.lordaren.karaokewatch.common.reporter.newreport.util.ReportItemConverter;

import java.lang.ref.WeakReference;
import java.util.List;

class DataReportRequest extends Request {

    /**
     * 上报结果的回调
     */
    public WeakReference<ReportListener> listener;
    //上报的内容列表
    private List<ReportBuilder> reports;
    //上报的主key
    private String reportKey;

    DataReportRequest(WeakReference<ReportListener> _listener, List<ReportBuilder> _reports, String _mainKey) {
        // The current uid is passed for both user arguments of the base request.
        super("extra.data_report", UserManager.getInstance().getUid(), UserManager.getInstance().getUid());
        this.listener = _listener;
        this.reports = _reports;
        this.reportKey = _mainKey;
        req = new DataReportReq(ReportItemConverter.toDataReportItems(_reports));
        if(this.listener != null){
            // Registers the same listener as error listener through a new weak reference; if it
            // was already collected, the new reference holds null.
            super.setErrorListener(new WeakReference<>(this.listener.get()));
        }
    }

    List<ReportBuilder> getReports() {
        return reports;
    }

    String getReportKey() {
        return reportKey;
    }
}
