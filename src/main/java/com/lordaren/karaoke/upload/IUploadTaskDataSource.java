/*
 * Supplies request packets, server settings and outgoing requests for an upload task; each method
 * is reached through a like-named static forwarder in UploadNativeCallback, called with the
 * instance that wraps this source.
 */
package com.lordaren.karaoke.upload;

public interface IUploadTaskDataSource {

    byte[] getControlPackageData();

    byte[] getUploadPackageData(boolean isFirstAttempt, long vid);

    boolean processUploadPackageFinishRsp(byte[] rspData);

    String getConfigServerIPs();

    String getConfigServerPorts();

    String getConfigServerDomain();

    String getTestServerAddr(int index);

    void report(int reportType, String errorCode, int totalFlowId);

    boolean sendQnuRequest(int requestId, String url, byte[] reqData, int timeOut);

    byte[] getControlInfoData();

}
