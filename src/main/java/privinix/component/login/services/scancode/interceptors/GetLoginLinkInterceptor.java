/*
 * Builds the login-code request URL, sends it through the ScanContext's call factory, and turns
 * the answer into scan state for the rest of the chain. onIntercept builds the URL from
 * ScanConfig, from fixed query values and from any ExtParams the ScanCodeCallback adds. When
 * ScanConfig is enabled it uses the configured host and port; otherwise it uses a fixed host. The
 * URL is then kept so a retry can resend it unchanged. The interceptor is also the OkHttp
 * Callback: onResponse needs a Short-Url header and a JSON body with valid data before it stores
 * both in the ScanContext and proceeds. A failure allows one resend through retryIfNeed before the
 * chain fails.
 */
package privinix.component.login.services.scancode.interceptors;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import chain.ChainInterceptor;
import chain.Chain;

import quavolix.common.app.AppRuntime;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import privinix.component.login.services.scancode.ExtParams;
import privinix.component.login.services.scancode.ScanCodeCallback;
import privinix.component.login.services.scancode.ScanCodeService;
import privinix.component.login.services.scancode.ScanConfig;
import privinix.component.login.services.scancode.ScanContext;
import privinix.component.login.services.scancode.model.GetCodeRsp;
import privinix.component.login.util.HttpClientManager;
import privinix.component.login.util.LoginUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 请求登录链接的拦截器
 * 请求登录链接并识别里面的SHORT-URL/QRCode
 */
public class GetLoginLinkInterceptor extends ChainInterceptor implements Callback {

    private Call call;
    private long start = 0L;
    private HttpUrl requestUrl;
    /**
     * Decremented before each resend and checked for > 0, so starting at 2 allows exactly one
     * resend: the first failure takes it to 1 and retries, the second takes it to 0 and fails the
     * chain.
     */
    private AtomicInteger retryCount = new AtomicInteger(2);

    @Override
    public void onIntercept(Chain chain) {
        // Starts the timing that the callbacks log; retryIfNeed resets it for each resend so the
        // logged time covers only the latest call.
        start = SystemClock.uptimeMillis();
        HttpUrl.Builder http = null;
        ScanConfig config = ScanConfig.getInstance();
        HttpClientManager clientManager = HttpClientManager.getInstance();

        // When ScanConfig is enabled the request uses the configured scheme and host, or a fixed
        // fallback host if none is set; the port is applied only when positive, otherwise the
        // scheme default stays.
        if (config.isEnabled()) {
            Log.d("KtvLogin", "使用测试环境");
            http = clientManager.newUrlBuilder(config.isHttp())
                    .host(config.getHost() != null ? config.getHost() : "tvexp.service.example");

            int port = config.getPort();
            if (port > 0) {
                http.port(port);
            }
        } else {
            http = clientManager.newUrlBuilder(false)
                    .host("tv.service.example");
        }
        http.addPathSegments("tvlogin/get_login_code")
                .addQueryParameter("outCharset", "utf-8")
                .addQueryParameter("from", "1")
                .addQueryParameter("nocache", "0")
                .addQueryParameter("g_tk", "5381")
                .addQueryParameter("g_tk_openkey", "5381")
                .addQueryParameter("format", "json")
                .addQueryParameter("v", AppRuntime.getInstance().getVersionName());

        ScanCodeCallback callback = chain.get(ScanContext.class).getCallback();
        ExtParams param = new ExtParams();
        // The callback may be null; when present it receives the ExtParams first, so its values
        // are added before the version and, in the enabled config, loguid are put.
        if (callback != null) {
            callback.start(param);
        }
        param.put("v", AppRuntime.getInstance().getVersionName());

        if (config.isEnabled()) {
            param.put("loguid", param.getName());
        }

        param.applyTo(http);
        // requestUrl is kept so retryIfNeed can resend the identical request without rebuilding
        // it.
        requestUrl = http.build();
        ScanCodeService.log("GetLoginLinkInterceptor request " + requestUrl);
        // The interceptor passes itself as the Callback, so the result arrives in onFailure or
        // onResponse; call is kept so onCancel can cancel it.
        call = chain.get(ScanContext.class).newCall(requestUrl, this);
    }

    /**
     * Resends only when a URL exists, the chain is not cancelled and retryCount still has budget;
     * otherwise it returns false and the caller fails the chain itself.
     */
    private synchronized boolean retryIfNeed() {
        if (requestUrl != null && !isCancel()) {
            start = SystemClock.uptimeMillis();
            if (retryCount.decrementAndGet() > 0) {
                ScanCodeService.log("GetLoginLinkInterceptor retry ");
                call = getCurrentChain().get(ScanContext.class).newCall(requestUrl, this);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected synchronized void onCancel() {
        ScanCodeService.log("GetLoginLinkInterceptor cancel");
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    @Override
    public synchronized void onFailure(Call call, IOException e) {
        if (!isCancel()) {
            long timeout = SystemClock.uptimeMillis() - start;
            ScanCodeService.log("GetLoginLinkInterceptor response use " + timeout + "ms");

            // A network error is retried once; after that the IOException is handed to the chain
            // as the failure.
            if (!retryIfNeed()) {
                getCurrentChain().fail(e);
            }
        }
    }

    @Override
    public synchronized void onResponse(Call call, Response response) throws IOException {
        if (!isCancel()) {
            long timeout = SystemClock.uptimeMillis() - start;
            ScanCodeService.log("GetLoginLinkInterceptor response use " + timeout + "ms");
            // The Short-Url header becomes the context's app id below, so without it nothing can
            // continue: every header is logged for diagnosis and the request is retried or failed.
            String uri = response.header("Short-Url");
            if (TextUtils.isEmpty(uri)) {
                Headers headers = response.headers();
                if (headers != null) {
                    int size = headers.size();
                    for (int i = 0; i < size; i++) {
                        ScanCodeService.log("GetLoginLinkInterceptor " + headers.name(i) + " = " + headers.value(i));
                    }
                }
                ScanCodeService.log("GetLoginLinkInterceptor Short-Url header not found!");
                if (!retryIfNeed()) {
                    getCurrentChain().fail(new IllegalArgumentException("Short-Url not found! "));
                }
            } else {
                String responseBody = response.body().string();
                ScanCodeService.log("GetLoginLinkInterceptor response content body = " + responseBody);
                // Strips the callback wrapper if present, e.g. MusicJsonCallback({"code":0})
                // becomes {"code":0}, so Gson receives bare JSON.
                if (responseBody.startsWith("MusicJsonCallback(") && responseBody.endsWith(")")) {
                    responseBody = responseBody.substring("MusicJsonCallback(".length(), responseBody.length() - 1);
                }
                GetCodeRsp rsp = null;
                // A parse error and a response whose data is not valid both fail the chain
                // directly, without using the retry budget.
                try {
                    if (responseBody != null) {
                        rsp = LoginUtils.getGson().fromJson(responseBody, GetCodeRsp.class);
                        ScanCodeService.log("GetLoginLinkInterceptor response "+rsp);
                        if (!rsp.isSuccess()) {
                            throw new IllegalArgumentException("GetLoginLinkInterceptor response error " + responseBody);
                        }
                    }
                } catch (Throwable e) {
                    ScanCodeService.log("GetLoginLinkInterceptor inflate response to json error " + Log.getStackTraceString(e));
                    getCurrentChain().fail(e);
                    return;
                }

                ScanContext scanContext = getCurrentChain().get(ScanContext.class);
                // Stores the Short-Url as app id, the parsed response as scan chain state and its
                // data as scan code info on the result, then hands control to the next
                // interceptor.
                scanContext.setAppId(uri).setScanChain(rsp).getResult().setScanCodeInfo(rsp.data);
                getCurrentChain().proceed();
            }
        } else {
            ScanCodeService.log("cancel GetLoginLinkInterceptor ");
        }
    }
}
