package com.tencent.wns.request;

/**
 * Both callbacks run on the SenderManager handler thread. The return value is ignored there.
 */
public interface RequestListener {
    /**
     * @param request  请求
     * @param response 应答
     */
    boolean onReply(Request request, Response response);

    /**
     * 当request发生错误时回调该函数
     *
     * @param request   请求
     * @param errorCode 错误码
     */
    boolean onError(Request request, int errorCode, String errorMessage);
}
