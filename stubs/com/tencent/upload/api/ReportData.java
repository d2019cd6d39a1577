// Stand-in for the upload SDK's report record of one upload attempt.
package com.tencent.upload.api;

import java.util.Map;

public class ReportData {
    public String requestTag;
    public int errorCode;
    public String errorMsg;
    public String deviceInfo;
    public int uploadType;
    public String sessionKey;
    public UploadStatusCodes status;
    public long fileLength;
    public long firstRspTime;
    public long firstRspEndTime;
    public String serverIp;
    public int reportFlag;
    public int networkType;
    public int retryCount;
    public String fileKey;
    public Map<String, String> extraParams;

    @Override
    public String toString() {
        return "ReportData[tag=" + requestTag + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", uploadType="
                + uploadType + ", fileLength=" + fileLength + ", serverIp=" + serverIp + ", retry=" + retryCount + "]";
    }
}
