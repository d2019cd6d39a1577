/*
 * Connects one UploadTask to the upload engine in both directions. The engine pulls the request
 * header and the encoded control and data packets through the UploadTaskSource methods, and sends
 * progress, connection, state and outcome events back through IUploadRequestCallback.
 * createSvcRequestHead2 fills a header from task fields, the file size and a checksum. The header
 * in head and the description bytes in fileData are never assigned here, so a subclass must set
 * them before the packet builders run; each packet then rewrites the shared header. Engine events
 * update the timing and progress fields, go on to the task's UploadReporter, and feed report,
 * which builds a ReportData for the environment callback.
 */
package com.tencent.upload.flow;

import FileUpload.FileUploadControlReq;
import FileUpload.SvcRequestHead;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.upload.api.ReportData;
import com.tencent.upload.api.UploadEnvProvider;
import com.tencent.upload.api.UploadReporter;
import com.tencent.upload.api.UploadStatusCodes;
import com.tencent.upload.api.UploadTask;
import com.tencent.upload.api.UploadTaskSource;
import com.tencent.upload.codec.JceCodec;
import com.tencent.upload.config.FileUtils;
import com.tencent.upload.config.NetUtils;
import com.tencent.upload.config.ReportHelper;
import com.tencent.upload.config.UploadConfig;
import com.tencent.upload.config.UploadEnvironment;
import com.tencent.upload.config.UploadLog;
import com.lordaren.karaoke.upload.IUploadRequestCallback;
import com.lordaren.karaoke.upload.UploadManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 业务的封装类
 */

public abstract class FlowWrapper implements UploadTaskSource, IUploadRequestCallback {

    private static final String TAG = "FlowWrapper";

    /**
     * The task being uploaded; every header field and report field is read from it.
     */
    protected UploadTask request;
    /**
     * Taken from task.reporter and possibly null; most event handlers check it, but onCanceled and
     * onConnected call it directly.
     */
    protected UploadReporter callback;
    /**
     * Can be null; createSvcRequestHead2 checks it before use, but report's -50007 branch does
     * not.
     */
    UploadEnvProvider deviceInfo;

    /**
     * Description bytes sent ahead of the file. They count toward iFileLen and are copied into
     * data packets until the send offset passes them.
     */
    protected byte[] fileData;
    /**
     * One header reused across packets; each builder overwrites the command, offset, length and
     * seq fields before encoding.
     */
    protected SvcRequestHead head;
    /**
     * Set by createSvcRequestHead2 from the file size or the payload length, narrowed to int;
     * stays 0 until then.
     */
    int fileLength;

    /**
     * Written by onStateChanged and read by report, so the engine's callback thread and the
     * reporting thread share it.
     */
    protected volatile int state;
    protected String serverIp;
    /**
     * Stamped when the control body is built; report subtracts it from controlRspTime to give the
     * control pack time cost.
     */
    long controlStartTime;
    long controlRspTime;
    /**
     * Still 0 until onControlRsp runs; report adds first-response timings only when this is
     * nonzero.
     */
    long firstRspTime;

    // 用于报告的额外信息
    String extraInfo;
    /**
     * Handed to the reporter in onSucceed together with the task.
     */
    protected Object tag; // 由业务衍生类填入

    // 是否是片文件方式上传
    final boolean partFileMode= false;
    // 最近一次进度回调的总长度和已发送长度
    long progressTotalLen = 0;
    /**
     * Last values seen by onProgress, copied into failure messages by report.
     */
    long progressRecvDataLen = 0;

    /**
     * The task must be non-null; its reporter becomes the event sink, and deviceInfo is fixed at
     * construction.
     */
    public FlowWrapper(UploadTask task) {
        this.callback = task.reporter;
        request = task;
        deviceInfo = UploadEnvironment.getEnvProvider();
    }

    /**
     * Builds a new header from the task without storing it in head. It sets fileLength as a side
     * effect, writes request.finished and, on one path, request.uploadUrl. fileData must already
     * be non-null, because its checksum and length are read here.
     */
    protected SvcRequestHead createSvcRequestHead2(UploadTask request) {
        SvcRequestHead svcRequestHead = new SvcRequestHead();

        svcRequestHead.iVersionId = 1;
        svcRequestHead.iUid = request.offset;   // 长整型
        svcRequestHead.sRefer = request.uploadKey;
        svcRequestHead.iLoginType = request.statusCode;

        // An absent request body becomes an empty array, so vLoginData is never null.
        svcRequestHead.vLoginData = (request.requestBody == null) ? new byte[0] : request.requestBody;
        svcRequestHead.vLoginKey = request.responseBody;
        svcRequestHead.preupload = request.retryCount;

        UploadStatusCodes status = request.getStatus();
        svcRequestHead.iUploadType = status.getStartCode();
        svcRequestHead.iFileType = status.getRunningCode();
        svcRequestHead.iPicBizid = request.forceMode;

        svcRequestHead.iCmdID = 0;

        // A non-empty sessionKey is treated as a file path. Without one, the payload length is
        // used; if there is no payload either, fileLength keeps its earlier value.
        File file = TextUtils.isEmpty(request.sessionKey) ? null : new File(request.sessionKey);
        if (file != null) {
            fileLength = (int) file.length();
        } else if (request.payload != null) {
            fileLength = request.payload.length;
        }

        // File.length is 0 for a missing or empty file, so this warns but still continues with
        // length 0.
        if (file != null && fileLength == 0) {
            UploadLog.logWarn(TAG, "createSvcRequestHead() mFileLength==0");
        }

        FileUtils.FileChecksum checksum;
        // The result of canUseQnu is stored in request.finished and picks the checksum path. When
        // true, the FileUtils checksum is used and a crc64 of the same data goes into uploadUrl.
        // When false, computeFileMd5 is used, and subclasses can override it.
        request.finished = request.canUseQnu();
        if (request.finished) {
            if (null != file) {
                checksum = FileUtils.computeFileChecksum(file);
                request.uploadUrl = UploadManager.crc64File(request.sessionKey);
            } else if (null != request.payload) {
                checksum = FileUtils.computeDataChecksum(request.payload);
                request.uploadUrl = UploadManager.crc64Data(request.payload);
            } else {
                checksum = null;
            }
        } else {
            checksum = computeFileMd5(file);
        }

        // With no checksum, md5type is 0 and sFileMD5 is an empty string.
        svcRequestHead.md5type = checksum != null ? checksum.getType() : 0;
        svcRequestHead.md5filelen = fileLength;
        svcRequestHead.sFileMD5 = (checksum == null ? "" : checksum.getValue());
        svcRequestHead.sDescMD5 = FileUtils.computeDataMd5(fileData);
        // Counts the description bytes plus the file, e.g. a 1000-byte file with 24 bytes of
        // fileData gives 1024.
        svcRequestHead.iFileLen = fileLength + fileData.length;
        svcRequestHead.iOffset = 0;
        svcRequestHead.iNetType = UploadConfig.getNetworkGeneration();
        svcRequestHead.sOperator = UploadConfig.getNetworkName();
        svcRequestHead.iSync = request.errorCode;
        svcRequestHead.iSource = 1;
        svcRequestHead.sQua = null;
        // If deviceInfo is null, sQua stays null and sDeviceInfo is left at the header's default.
        if (deviceInfo != null) {
            svcRequestHead.sQua = deviceInfo.getServerDomain();
        }
        if (deviceInfo != null) {
            svcRequestHead.sDeviceInfo = deviceInfo.getSessionId();
        }

        svcRequestHead.iPartDataLen = 0;

        // Placeholder seq holding the decimal uploadType; both packet builders replace it with a
        // key from JceCodec.buildKey.
        svcRequestHead.seq = "" + this.request.uploadType;
        return svcRequestHead;
    }

    /**
     * Override point for the checksum used when canUseQnu is false.
     */
    protected FileUtils.FileChecksum computeFileMd5(final File file) {
        return FileUtils.computeFileMd5(file);
    }

    /**
     * The default ignores the response bytes, reports status 0 as success and accepts the finish.
     * Subclasses that need to parse the response override it.
     */
    protected boolean handleFinishRsp(byte[] responseData) {
        report(0, null, 0);

        return true;
    }

    /**
     * The status's finish code selects the backup route and upload domain in the config lookups
     * below.
     */
    public final int getBizType() {
        return request.getStatus().getFinishCode();
    }

    /**
     * Logs every header field at verbose level, then warns separately when the login data or key
     * is empty.
     */
    protected static final void logRequestHead(SvcRequestHead head) {
        UploadLog.logVerbose(TAG, "SvcRequestHead [iVersionId=" + head.iVersionId + ", iUin=" + head.iUid
                + ", sRefer=" + head.sRefer
                + ", iLoginType=" + head.iLoginType
                + ", iUploadType=" + head.iUploadType
                + ", iCmdID=" + head.iCmdID
                + ", iFileLen=" + head.iFileLen
                + ", iOffset=" + head.iOffset
                + ", iNetType=" + head.iNetType
                + ", sOperator=" + head.sOperator
                + ", iSync=" + head.iSync
                + ", iSource=" + head.iSource
                + ", iFileType=" + head.iFileType
                + ", iDescLen=" + head.iDescLen
                + ", sQua=" + head.sQua
                + ", iPartDataLen=" + head.iPartDataLen
                + ", md5type=" + head.md5type
                + ", md5filelen=" + head.md5filelen
                + ", noRspProcess=" + head.noRspProcess
                + ", md5=" + head.sFileMD5
                + ", seq=" + head.seq
                + ", httpRspProcess=" + head.httpRspProcess
                + ", uintype=" + head.uintype
                + ", preupload=" + head.preupload + "]");
        if (head.vLoginData == null || head.vLoginData.length == 0) {
            UploadLog.logWarn(TAG, "svcRequestHead.vLoginData is null or length=0");
        }

        if (head.vLoginKey == null || head.vLoginKey.length == 0) {
            UploadLog.logWarn(TAG, "svcRequestHead.vLoginKey is null or length=0");
        }
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Produces the control packet: the encoded header followed by an encoded FileUploadControlReq
     * that carries getControlData. It returns null if either encoding fails, and leaves the reset
     * head in place.
     */
    @Override
    public byte[] getControlPackageData() {
        controlStartTime = System.currentTimeMillis();
        byte[] bodyRequest = null;
        FileUploadControlReq req = new FileUploadControlReq();
        req.sData = getControlData();

        try {
            bodyRequest = JceCodec.encodeRequest(req.getClass().getSimpleName(), req);
        } catch (Exception e) {
            UploadLog.logWarn(TAG, e);
            bodyRequest = null;
        }

        if (null == bodyRequest) return null;

        // iCmdID 0 marks a control packet; the data packets use 1.
        head.iCmdID = 0;
        head.iOffset = 0;
        head.iPartDataLen = 0;
        head.iFileLen = fileLength + fileData.length;
        head.iDescLen = bodyRequest.length;   // 注意，iDescLen的长度必须是bodyRequest打包之后的长度
        // Each packet draws a new id, so every send gets a distinct seq key.
        int seqId = JceCodec.nextId();
        head.seq = JceCodec.buildKey(request.uploadType, seqId);
        // A null extension map is replaced with an empty one before encoding.
        if (head.mapExt == null) head.mapExt = new HashMap<String, String>();

        byte[] svcRequestHead = null;
        try {
            svcRequestHead = JceCodec.encodeRequest(head.getClass().getSimpleName(), head);
        } catch (Exception e) {
            UploadLog.logWarn(TAG, e);
            svcRequestHead = null;
        }

        // Logged before the null check, so the header is visible in the logs even when encoding
        // failed.
        logRequestHead(head);

        if (null == svcRequestHead) return null;

        ByteBuffer packaged = ByteBuffer.allocate(svcRequestHead.length + bodyRequest.length);
        packaged.put(svcRequestHead);
        packaged.put(bodyRequest);

        return packaged.array();
    }

    @Override
    public byte[] getUploadPackageData(boolean httpRspProcess, long off) {
        byte[] packageData = null;
        byte[] svcRequestHead = null;

        head.httpRspProcess = httpRspProcess ? 1 : 0;

        File file = TextUtils.isEmpty(request.sessionKey) ? null : new File(request.sessionKey);
        if (file == null || !file.exists() || fileLength == 0) {
            return null;
        } else {
            int seqId = JceCodec.nextId();
            // Command 1 marks a data packet, as opposed to the control packet's 0.
            head.iCmdID = 1;
            head.iOffset = off;
            // Bytes still to send, e.g. fileLength 1000 plus 24 description bytes at off 10 gives
            // 1014.
            head.iFileLen = fileLength + fileData.length - off;
            int headSize = fileData.length;
            // Always the full description length, even when off is already past it.
            head.iDescLen = headSize;
            head.iPartDataLen = 0;
            head.seq = JceCodec.buildKey(request.uploadType, seqId);
            if (head.mapExt == null) head.mapExt = new HashMap<String, String>();

            logRequestHead(head);

            String errMsg = null;

            try {
                svcRequestHead = JceCodec.encodeRequest(head.getClass().getSimpleName(), head);
            } catch (Exception e) {
                errMsg = Log.getStackTraceString(e);
                UploadLog.logWarn(TAG, e);
                svcRequestHead = null;
            }

            if (null == svcRequestHead) {
                UploadLog.logError(TAG, errMsg == null ? "getBodyRequest() pack SvcRequestHead=null. " + head : errMsg);
                return null;
            }

            // 偏移已超过描述数据时不再附带描述数据
            int fileOff = 0;
            int fileLen = 0;

            // With 24 description bytes and off 10, bytes 10 to 23 are attached (fileLen 14). With
            // off 30, no description bytes are attached and the packet is the header alone.
            if (headSize > off) {
                fileOff = (int) off;
                fileLen = (headSize - fileOff);
            }

            // The buffer is sized exactly, so the array returned is the packet with no padding.
            ByteBuffer packaged = ByteBuffer.allocate(svcRequestHead.length + fileLen);
            packaged.put(svcRequestHead);
            packaged.put(fileData, fileOff, fileLen);
            packageData = packaged.array();
        }

        return packageData;
    }

    @Override
    public boolean processUploadPackageFinishRsp(byte[] rsp) {
        return handleFinishRsp(rsp);
    }

    @Override
    public String getConfigServerIPs() {
        return UploadConfig.getBackupRoute(getBizType());
    }

    @Override
    public String getConfigServerPorts() {
        return UploadConfig.getPortList();
    }

    @Override
    public String getConfigServerDomain() {
        return UploadConfig.getUploadDomain(getBizType());
    }

    @Override
    public String getTestServerAddr(int port) {
        return UploadConfig.getUploadServer(port);
    }

    @Override
    public void report(int status, String errMsg, int usedTime) {

        UploadLog.logDebug(TAG, "report() errorCode=" + status + " flow:" + request.uploadType + " errorMsg=" + errMsg + " retry=" + usedTime);

        ReportData data = new ReportData();
        data.requestTag = ReportHelper.buildRequestTag(request);
        data.errorCode = status;
        data.errorMsg = errMsg;
        data.deviceInfo = request.deviceInfo;

        if (0 != status) {
            StringBuilder sb = new StringBuilder(100);
            sb.append(errMsg).append(" || ");
            sb.append(" mState=").append(state);
            sb.append(" mPartFileMode=").append(partFileMode);
            sb.append(" mProgressTotalLen=").append(progressTotalLen);
            sb.append(" mProgressRecvDataLen=").append(progressRecvDataLen);
            sb.append(" || ").append(extraInfo);
            // extraInfo is used once; cleared so a later report does not repeat it.
            extraInfo = null;

            // For this status it also adds the external-storage mount state, the available size in
            // MB and the deviceInfo session id.
            if (status == -50007) {
                String sdCardState = Environment.getExternalStorageState();
                boolean sdcardExist = sdCardState.equals(android.os.Environment.MEDIA_MOUNTED);
                long sdcardAvaliableSize = FileUtils.getSdCardAvailableSize();
                String cpInfo = deviceInfo.getSessionId();

                sb.append(" || ").append(" sdExsit=").append(sdcardExist)
                        .append(" sdCardAvailableSize=").append(sdcardAvaliableSize).append("M")
                        .append(" deviceInfo=").append(cpInfo);
            }
            // Negative when no control response arrived, e.g. a start of 5000 with controlRspTime
            // still 0 gives -5000.
            sb.append(" || ").append("contolPackTimeCost=").append(controlRspTime - controlStartTime);
            data.errorMsg = sb.toString();
        }
        data.uploadType = request.uploadType;
        data.sessionKey = request.sessionKey;
        data.status = request.getStatus();
        data.fileLength = fileLength;
        // firstRspEndTime is the time of this report, so the two fields bracket the span from
        // control response to report.
        if (0 != firstRspTime) {
            data.firstRspTime = firstRspTime;
            data.firstRspEndTime = System.currentTimeMillis();
        }

        data.serverIp = "";

        if (TextUtils.isEmpty(data.serverIp)) {
            data.serverIp = "ip is null";
        }

        // When NetUtils.isValidIp rejects the value, the address recorded by onConnected is used,
        // which may be null.
        if (!NetUtils.isValidIp(data.serverIp)) {
            data.serverIp = serverIp;
        }

        data.reportFlag = 0;
        data.networkType = UploadConfig.getNetworkGeneration();

        // 这些错误码上报时不带网络类型
        if (!isReportableError(status)) data.networkType = 0;

        data.retryCount = usedTime;
        data.fileKey = ReportHelper.buildFileKey(request);
        data.extraParams = request.extraParams;

        // Delivery is synchronous on the calling thread, e.g. ConsoleReporter just logs it.
        UploadEnvironment.getCallback().onResult(data);
    }

    /**
     * Sends a command through the client from UploadConfig.getWnsClient. It returns false without
     * sending when there is no client or request.offset is 0, because offset serves as both uid
     * and account here. A true return only means the request was handed off; the outcome arrives
     * on callback.
     */
    private boolean sendCosRequest(String command, byte[] packageBuffer,
                                   int timeoutInSeconds, com.tencent.wns.ipc.Callbacks.TransferCallback callback) {
        UploadLog.logInfo(TAG, "send cos request, cmd:" + command);
        final com.tencent.wns.client.a wnsClient = UploadConfig.getWnsClient();
        if (null == wnsClient) return false;
        if (request.offset == 0) return false;

        final String uid = Long.toString(request.offset);

        final com.tencent.wns.ipc.IpcBundle.TransferArgs args = new com.tencent.wns.ipc.IpcBundle.TransferArgs();
        args.setUid(uid);
        args.setAccountUin(request.offset);
        args.setBusiData(packageBuffer);
        args.setCommand(command);
        args.setNeedCompress(true);
        args.setRetryCount(0);
        args.setRetryFlag(0);
        args.setRetryPkgId(System.currentTimeMillis());
        // Converts seconds to milliseconds, e.g. 30 becomes 30000.
        args.setTimeout(timeoutInSeconds * 1000);
        args.setTlvFlag(false);
        args.setPriority((byte) 0);
        args.setRetrySend(true);

        wnsClient.a(args, callback);
        return true;
    }

    @Override
    public boolean sendQnuRequest(final int requestId, String command, byte[] packageBuffer, int timeoutInSeconds) {
        return sendCosRequest(command, packageBuffer, timeoutInSeconds, new com.tencent.wns.ipc.Callbacks.TransferCallback() {
            @Override
            public void onTransferFinished(com.tencent.wns.ipc.IpcBundle.TransferArgs transferArg, com.tencent.wns.ipc.IpcBundle.TransferResult result) {
                int errorCode = result.getWnsCode();
                int bizCode = result.getBizCode();
                String bizMsg = result.getBizMsg();

                UploadLog.logInfo(TAG, "qnu request:" + requestId + ", result:" + errorCode + ", biz:" + bizCode + ", msg:" + bizMsg);

                byte[] body = result.getBizBuffer();
                UploadManager.notifyQnuRequestResult(request.startTime, requestId, errorCode, bizCode, bizMsg, body);
            }
        });
    }

    /**
     * The default control body is empty; subclasses return their own bytes for both control
     * builders.
     */
    protected byte[] getControlData() {
        return new byte[0];
    }

    @Override
    public byte[] getControlInfoData() {
        controlStartTime = System.currentTimeMillis();
        byte[] bodyRequest = null;

        FileUploadControlReq req = new FileUploadControlReq();
        req.sData = getControlData();

        try {
            bodyRequest = JceCodec.encodeRequest(req.getClass().getSimpleName(), req);
        } catch (Exception e) {
            UploadLog.logWarn(TAG, e);
            bodyRequest = null;
        }

        return bodyRequest;
    }

    @Override
    public UploadTask getTask() {
        return request;
    }

    @Override
    public int getType() {
        return (int) fileLength;
    }

    @Override
    public byte[] getPayload() {
        return fileData;
    }

    @Override
    public void onProgress(long taskId, long sendDataLen, long totalLen) {
        this.progressTotalLen = totalLen;
        this.progressRecvDataLen = sendDataLen;

        if (null != callback) {
            callback.reportProgressBytes(request, totalLen, sendDataLen);
        }

    }

    @Override
    public void onSucceed(long taskId, long usdTimeMs) {
        if (null != callback) {
            callback.reportResult(request, tag);
        }
        notifyFinished(true);
    }

    @Override
    public void onFailed(long taskId, int errCode, int subError, String errorMsg, int usedTimeMs, int serviceCode, String serviceErrorMsg, String jumpUrl) {
        if (null != callback) {
            Bundle extraInfo = new Bundle();
            if (serviceCode != 0) {  // 有服务错误约定码，则提取错误码和消息
                // serviceCode is treated as seconds, e.g. 60 gives a deadline of now plus 60000
                // ms.
                extraInfo.putLong("FlowWrapper_COOLDOWN_TIME", System.currentTimeMillis() + serviceCode * 1000);
                extraInfo.putString("FlowWrapper_COOLDOWN_MSG", serviceErrorMsg);
            }

            if (!TextUtils.isEmpty(jumpUrl)) {
                extraInfo.putString("FlowWrapper_JUMP_URL_WHILE_NEED_VERIFY", jumpUrl);
            }
            extraInfo.putInt("FlowWrapper_ERR_SUB_CODE", subError);
            extraInfo.putString("FlowWrapper_ERR_REPORT_MSG", errorMsg);

            // The fallback text is substituted after the raw message is stored, so the bundle
            // keeps the original, possibly empty, string.
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "上传错误";
            }
            callback.reportError(request, errCode, errorMsg, extraInfo);
        }
        if (subError != 0) {
            report(subError, errorMsg, usedTimeMs);
        } else {
            report(errCode, errorMsg, usedTimeMs);
        }
        notifyFinished(false);
    }

    @Override
    public void onCanceled(long arg0, int errCode, int usedTimeMs) {
        report(-20, "用户取消", usedTimeMs);
        callback.reportStatus(request, errCode == 3 ? 5 : 2);
        notifyFinished(true);
    }

    @Override
    public void onStateChanged(long arg1, int state) {
        this.state = state;
    }

    @Override
    public void onConnected(long arg0, String ip) {
        this.serverIp = ip;
        // Reporter status 4 marks the connection; the IP is kept for report.
        callback.reportStatus(request, 4);
    }

    @Override
    public void onControlRsp(long arg0, long transferedLen) {
        controlRspTime = System.currentTimeMillis();
        firstRspTime = System.currentTimeMillis();
        if (null != callback) {
            if (transferedLen > 0) {
                callback.reportProgress(request, transferedLen);
            }

            callback.reportStatus(request, 1);
        }
    }

    /**
     * Reports with these statuses get networkType 0 instead of the current network generation.
     */
    private final boolean isReportableError(int error) {
        return error != -50015 && error != -210 && error != 500
                && error != 30500 && error != 30700;
    }

    /**
     * Empty hook called last by onSucceed, onFailed and onCanceled; subclasses override it to
     * react to completion.
     */
    protected void notifyFinished(boolean success) {
    }

}
