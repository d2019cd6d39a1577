package com.lordaren.karaoke.upload;

/**
 * Events for one upload task, identified by taskId. UploadNativeCallback forwards them from the
 * native uploader.
 */
public interface IUploadRequestCallback {

    void onStateChanged(long taskId, int state);

    void onConnected(long taskId, String serverIp);

    void onProgress(long taskId, long transferedSize, long totalSize);

    /**
     * 成功回调
     * 
     * @param taskId 任务Id
     * @param vid 成功后返回的唯一id
     */
    void onSucceed(long taskId, long vid);

    /**
     * 失败回调
     * 
     * @param taskId 任务Id
     * @param flowId 流水号
     * @param retCode 返回码
     * @param errMsg 错误信息
     * @param transferedSize 已传数量
     * @param totalSize 总数量
     * @param httpCode http返回码
     * @param clientIp 本地IP地址
     */
    void onFailed(long taskId, int flowId, int retCode, String errMsg, int transferedSize, int totalSize,
            String httpCode, String clientIp);

    /**
     * 取消回调
     */
    void onCanceled(long taskId, int errCode, int total);

    /**
     * retCode of the task's control response, passed through unchanged.
     */
    void onControlRsp(long taskId, long retCode);

}
