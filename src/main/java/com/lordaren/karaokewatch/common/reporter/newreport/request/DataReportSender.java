/*
 * Sends batches of report builders to the server and relays the outcome. send checks network and
 * uid, builds a DataReportRequest and registers this singleton as its request listener; onReply
 * and onError then recover the request's weak ReportListener and call onSuccess or onFailure with
 * the original list and main key. A listener that has been garbage collected is silently skipped.
 */
package com.lordaren.karaokewatch.common.reporter.newreport.request;

import dravitia.DataReportRsp;

import com.tencent.base.os.net.AppStateUtil;
import com.tencent.wns.request.ErrorListener;
import com.tencent.wns.request.Request;
import com.tencent.wns.request.RequestListener;
import com.tencent.wns.request.Response;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.reporter.newreport.model.ReportBuilder;
import com.lordaren.lib_log.LogManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class DataReportSender implements RequestListener {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static DataReportSender instance;

    private DataReportSender(){

    }

    public static DataReportSender getInstance(){
        if(instance == null){
            synchronized (DataReportSender.class){
                if(instance == null){
                    instance = new DataReportSender();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onReply(Request request, Response response) {
        if(request instanceof DataReportRequest){
            DataReportRequest _request = (DataReportRequest) request;
            if(_request.listener != null){
                ReportListener _listener = _request.listener.get();
                if(_listener != null){
                    DataReportRsp _rsp = (DataReportRsp) response.getJceStruct();
                    if(response.getResultCode() != 0 || _rsp == null){
                        _listener.onFailure(_request.getReports(), _request.getReportKey(), response.getMessage(), response.getResultCode());
                    }else{
                        if(_rsp.iCode != 0){
                            LogManager.error("ReportBusiness", "上报数据有问题，请修改 errCode = " + _rsp.iCode + " errMsg = " + _rsp.strErrInfo);
                        }
                        _listener.onSuccess(_request.getReports(), _request.getReportKey());
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onError(Request request, int i, String s) {
        if(request instanceof DataReportRequest){
            DataReportRequest _request = (DataReportRequest) request;
            if(_request.listener != null){
                ReportListener _listener = _request.listener.get();
                if(_listener != null){
                    _listener.onFailure(_request.getReports(), _request.getReportKey(), s, i);
                }
            }
        }
        return true;
    }

    /**
     * Returns false and calls onFailure at once, with code -2, when there is no network or the
     * current uid is 0; true means only that the request was handed to the network, with the
     * outcome arriving later through the callbacks.
     */
    public boolean send(WeakReference<ReportListener> _listener, List<ReportBuilder> _reports, String _mainKey){
        long userId = UserManager.getInstance().getCurrentUid();
        if(!AppStateUtil.isNetworkAvailable() || userId == 0){
            //若当前未联网，或者当前uid为0，则上报失败
            if(_listener != null && _listener.get() != null){
                _listener.get().onFailure(_reports, _mainKey, "网络超时", -2);
            }
            return false;
        }
        DataReportRequest request = new DataReportRequest(_listener, _reports, _mainKey);
        ServiceLocator.getNetwork().sendRequest(request, this);
        return true;
    }

    /**
     * Extends ErrorListener so the same object can be set as the request's error listener in
     * DataReportRequest.
     */
    public interface ReportListener extends ErrorListener {
        void onSuccess(List<ReportBuilder> reports, String mainKey);
        void onFailure(List<ReportBuilder> reports, String mainKey, String errorMsg, int errorCode);
    }
}
