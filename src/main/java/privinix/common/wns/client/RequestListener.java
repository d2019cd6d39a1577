package privinix.common.wns.client;

import com.tencent.wns.ipc.IpcBundle.TransferArgs;
import com.tencent.wns.ipc.IpcBundle.TransferResult;

import privinix.common.wns.exceptions.ErrorCodeException;
import privinix.support.exceptions.SupportException;
import privinix.support.exceptions.SupportTimeoutException;

/**
 * 网络请求生命周期回调。
 */
public abstract class RequestListener {

    /**
     * 网络数据模块已经初始化完毕。
     */
    protected void onNetworkExecutorInited() {
    }

    /**
     * 传输参数已准备完毕。
     *
     * @param call 网络请求对象。
     * @param args 传输参数。
     */
    protected void onPreparedTransferArgs(WnsCall call, TransferArgs args) {
    }

    /**
     * 准备发送请求。
     *
     * @param call 网络请求对象。
     */
    protected void onBeginExecuteNetworkRequest(WnsCall call) throws SupportTimeoutException {
    }

    /**
     * 请求发送完毕。
     *
     * @param call 网络请求对象。
     */
    protected void onFinishExecuteNetworkRequest(WnsCall call) {
    }

    /**
     * 即将执行拦截器。
     *
     * @param interceptor 拦截器。
     * @param call        网络请求对象。
     */
    protected void onInterceptRequest(RequestInterceptor interceptor, WnsCall call) {
    }

    /**
     * wns返回请求成功。
     *
     * @param call     网络请求对象。
     * @param request  传输参数。
     * @param response 传输结果。
     */
    protected void onRecvWnsServerResponseSuccess(WnsCall call, TransferArgs request, TransferResult response) throws ErrorCodeException {
    }

    /**
     * 即将收到响应数据。
     *
     * @param call     网络请求对象。
     * @param request  传输参数。
     * @param response 传输结果。
     */
    protected void onBeginRecvWnsResponse(WnsCall call, TransferArgs request, TransferResult response) throws SupportException {
    }

    /**
     * 收到响应并解析完数据。
     *
     * @param call     网络请求对象。
     * @param request  传输参数。
     * @param response 传输结果。
     * @param data     响应数据。
     */
    protected void onFinishRecvWnsResponse(WnsCall call, TransferArgs request, TransferResult response, Object data) {
    }

    /**
     * 收到响应并解析完数据。
     *
     * @param call     网络请求对象。
     * @param request  传输参数。
     * @param response 传输结果。
     */
    protected void onFinishRecvWnsResponse(WnsCall call, TransferArgs request, TransferResult response) {
    }

    /**
     * 调用传输时出错。
     *
     * @param call      网络请求对象。
     * @param throwable 错误对象。
     */
    protected void onWnsTransferError(WnsCall call, Throwable throwable) {
    }

    /**
     * 接收响应时出错。
     *
     * @param call      网络请求对象。
     * @param response  wns响应数据。
     * @param throwable 错误对象。
     */
    protected void onWnsRecvError(WnsCall call, TransferResult response, Throwable throwable) {
    }
}
