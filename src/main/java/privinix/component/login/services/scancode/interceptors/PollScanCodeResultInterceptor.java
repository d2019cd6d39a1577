/*
 * Polls the scan-login endpoint until the ScanContext result becomes valid, then proceeds the
 * chain. Each onIntercept builds a fresh URL from the scan state's sig and code plus a hash of the
 * context token, and sends it with this interceptor as the Callback. onResponse sorts the parsed
 * PollLoginRsp into a final failure, a retryable error or keep-waiting. Waiting and retryable
 * errors both ask the chain to retry after 1000 ms, but only errors spend errorCount. The
 * uri-ready notice and the scan-finish notice are each posted at most once per instance.
 */
package privinix.component.login.services.scancode.interceptors;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import chain.ChainInterceptor;
import chain.Chain;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import privinix.component.login.exception.LoginException;
import privinix.component.login.services.scancode.ScanCodeService;
import privinix.component.login.services.scancode.ScanConfig;
import privinix.component.login.services.scancode.ScanContext;
import privinix.component.login.services.scancode.model.PollLoginRsp;
import privinix.component.login.util.HttpClientManager;
import privinix.component.login.util.LoginUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 轮询扫码结果
 */
public class PollScanCodeResultInterceptor extends ChainInterceptor implements Callback {

    /**
     * Shared by network failures, unparsable bodies and non-final error codes, and never reset:
     * the first two errors across all polls retry and the third fails the chain.
     */
    private AtomicInteger errorCount = new AtomicInteger(3);
    private ScanContext object;

    private Call call;
    private long startTime = 0L;
    private boolean isSendUriReady = false; // 是否已通知过uri已经准备好
    private boolean isScanCodeFinish = false; // 是否已有人已扫码

    @Override
    public synchronized void onIntercept(Chain chain) {
        // onIntercept can run several times on one instance; the flag limits the uri-ready notice
        // to the first run.
        if (!isSendUriReady) {
            ScanCodeService.log("PollScanCodeResultInterceptor notifyScanCodeUriReady " + chain.get(ScanContext.class).getAppId());
            ScanCodeService.getInstance().postUriPrepared(chain); // 全局通知一次
            isSendUriReady = true;
        }
        object = chain.get(ScanContext.class);
        ScanConfig config = ScanConfig.getInstance();
        HttpUrl.Builder http = HttpClientManager.getInstance().newHttpUrlBuilder().host("node.service.example");
        // A configured host replaces the default only when the config is enabled and the host is
        // non-null; the port is applied only when positive.
        if (config.isEnabled() && config.getHost() != null) {
            http = HttpClientManager.getInstance().newUrlBuilder(config.isHttp()).host(config.getHost());
            if (config.getPort() > 0) {
                http.port(config.getPort());
            }
        }
        // nocache takes the current wall-clock millis, so every poll URL differs; g_tk_qrsig is
        // pollDJB of the token that the cookie jar in PrepareHttpClientInterceptor copies from the
        // qrsig cookie.
        HttpUrl url = http
                .addPathSegments("fcgi-bin/fcg_scan_login")
                .addQueryParameter("sig", object.getScanState().sig)
                .addQueryParameter("code", object.getScanState().code)
                .addQueryParameter("g_tk_qrsig", pollDJB(object.getToken()) + "")
                .addQueryParameter("from", "1")
                .addQueryParameter("nocache", System.currentTimeMillis() + "")
                .addQueryParameter("outCharset", "utf-8")
                .addQueryParameter("format", "json")
                .addQueryParameter("g_tk", "5381")
                .addQueryParameter("g_tk_openkey", "5381").build();

        ScanCodeService.log("PollScanCodeResultInterceptor poll login result " + url);
        // Only the first poll sets startTime, so the elapsed times logged and reported on failure
        // cover the whole polling period.
        if (startTime <= 0) {
            startTime = SystemClock.uptimeMillis();
        }

        // call is kept both for onCancel and so the callbacks can ignore results from an earlier
        // call.
        call = object.newCall(url, this);
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Starts at 5381 and for each char computes hash + (hash << 5) + char, i.e. hash * 33 + char,
     * letting int overflow wrap, then clears the sign bit so the result is non-negative; e.g. "a"
     * gives 5381 + 172192 + 97 = 177670. Null or empty input returns 5381 unchanged.
     */
    private static int pollDJB(String str) {
        if (TextUtils.isEmpty(str)) {
            return 5381;
        }
        int len = str.length();
        int hash = 5381;
        for (int i = 0; i < len; i++) {
            hash += (hash << 5) + str.charAt(i);

        }
        return 2147483647 & hash;
    }
    @Override
    public synchronized void onFailure(Call call, IOException e) {
        // The identity check drops callbacks from a call that a later poll has replaced.
        if (!isCancel() && this.call == call) {
            processError(e);
            ScanCodeService.log("PollScanCodeResultInterceptor use " + (SystemClock.uptimeMillis() - startTime) + " ms");
            ScanCodeService.log("PollScanCodeResultInterceptor poll fail " + Log.getStackTraceString(e));
        }
    }

    private void processError(Throwable e) {
        // Spends one unit of errorCount; while any remain the chain retries after 1000 ms with the
        // error text as reason, otherwise it fails with e.
        if (errorCount.decrementAndGet() > 0) {
            getCurrentChain().retry(1000L, "" + e);
        } else {
            getCurrentChain().fail(e);
        }
    }

    @Override
    public synchronized void onResponse(Call call, Response response) {
        if (!isCancel() && this.call == call) {
            PollLoginRsp rsp = null;
            String responseBody = null;
            try {
                responseBody = response.body().string();
                ScanCodeService.log("PollScanCodeResultInterceptor response content = " + responseBody);
                // Any read or parse exception leaves rsp null, which is handled below as a
                // retryable error.
                PollLoginRsp inflateRsp = LoginUtils.getGson().fromJson(responseBody, PollLoginRsp.class);
                ScanCodeService.log("PollScanCodeResultInterceptor rsp  inflate success " + inflateRsp);
                rsp = inflateRsp;
            } catch (Throwable e) {
                // ignored;
            }
            if (rsp == null) {
                processError(new NullPointerException("response empty"));
            } else if (rsp.isError()) {
                // The code that isDeprecated flags ends the login at once with a LoginException
                // carrying the elapsed polling time; every other error code is retried within
                // errorCount.
                if (rsp.isDeprecated()) {
                    getCurrentChain().fail(new LoginException("二维码超时异常:" + (SystemClock.uptimeMillis() - startTime) + "ms"));
                } else {
                    processError(new RuntimeException("response error: " + responseBody));
                }
            } else {
                ScanCodeService.log("current ScanCodeParam is " + object.getResult());
                // Success and waiting codes both land here; the code alone never ends polling,
                // only a valid result in the ScanContext does.
                if (object.getResult().isValid()) {
                    ScanCodeService.log("current ScanCodeParam is ready");
                    getCurrentChain().proceed();
                } else {
                    if (rsp.isScanned()) { // 已经扫
                        if (!isScanCodeFinish) {

                            ScanCodeService.log("call notifyScanCodeFinish()");
                            ScanCodeService.getInstance().postScanFinish(getCurrentChain()); // 通知接口
                            isScanCodeFinish = true;
                        } else {
                            ScanCodeService.log("ignore notifyScanCodeFinish because isScanCodeFinish already");
                        }
                    } else {
                        ScanCodeService.log("ignore isScanCodeFinish");
                    }
                    // The result is not yet valid, so the chain polls again after 1000 ms without
                    // spending errorCount.
                    getCurrentChain().retry(1000L, "scanCodeParam = " + object.getResult());
                }
            }
        }
    }
}
