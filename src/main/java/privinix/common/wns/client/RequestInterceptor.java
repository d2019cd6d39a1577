package privinix.common.wns.client;

import privinix.common.wns.session.AuthInfo;

/**
 * Runs in list order on the sender thread. The first true aborts the request.
 */
public abstract class RequestInterceptor {

    /**
     * 指示是否拦截对应的请求。
     *
     * @param request 网络请求的包装器。
     * @param failure 如果拦截，则会把实际最新的鉴权内容填充到此处。否则编辑无效。
     * @return true 拦截，终止请求。false 不拦截。
     */
    protected abstract boolean intercept(WnsCall request, AuthInfo failure);
}
