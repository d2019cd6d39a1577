/*
 * Creates the HTTP client for the scan-login flow, backed by an in-memory cookie jar owned by this
 * interceptor, stores the client in the ScanContext and proceeds. The jar keeps every cookie from
 * every response and passes each one to the result's applyHeader. It also copies a qrsig cookie's
 * value into the context token. Every stored cookie is sent with every request, whatever the URL.
 */
package privinix.component.login.services.scancode.interceptors;

import chain.ChainInterceptor;
import chain.Chain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import privinix.component.login.services.scancode.ScanCodeService;
import privinix.component.login.services.scancode.ScanContext;
import privinix.component.login.util.HttpClientManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 准备网络请求环境，添加Cookies等
 */
public class PrepareHttpClientInterceptor extends ChainInterceptor {

    private ScanContext scanContext;

    @Override
    public void onIntercept(Chain chain) {
        CookieStore cookieStore = new CookieStore();
        // scanContext must be set before the client exists, because the cookie jar reads it
        // whenever a response stores cookies.
        scanContext = chain.get(ScanContext.class);

        scanContext.setResponse(HttpClientManager.getInstance().createHttpClient(cookieStore));
        ScanCodeService.log("PrepareHttpClientInterceptor.build OkHttp client success!");
        chain.proceed();
    }

    private class CookieStore implements CookieJar {

        /**
         * Keyed by buildKey and touched only inside the jar's synchronized methods.
         */
        private Map<String, Cookie> cookies = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            if (list != null) {
                for (Cookie cookie : list) {
                    if (cookie == null) {
                        ScanCodeService.log("ignore cookie null!");
                        continue;
                    }
                    ScanCodeService.log("begin put cookie " + cookie.name());
                    String key = buildKey(cookie);

                    // A cookie replaces an earlier one only when every attribute in the key
                    // matches; one that differs in, say, expiry is stored as an extra entry.
                    Cookie old = cookies.put(key, cookie);
                    ScanCodeService.log(" put " + key + " = " + cookie.name());
                    if (old != null) {
                        ScanCodeService.log("replace from " + old.name() + " to " + cookie.name());
                    }
                    scanContext.getResult().applyHeader(cookie);
                    // The qrsig name is matched ignoring case; its value becomes the token that
                    // the polling step hashes.
                    if ("qrsig".equalsIgnoreCase(cookie.name())) {
                        scanContext.setToken(cookie.value());
                        ScanCodeService.log("put qrsig from cookies");
                    }
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
            // Returns a fresh list, so the caller gets a snapshot rather than the map's live view.
            List<Cookie> list = new ArrayList<>();
            list.addAll(cookies.values());
            return list;
        }
    }

    /**
     * Joins name, domain, path, expiry and the four flags without separators; a null cookie yields
     * null, though the jar skips nulls before calling this.
     */
    private String buildKey(Cookie cookie) {
        if (cookie == null) {
            return null;
        }
        return "Cookie:" + cookie.name() + cookie.domain() + cookie.path() + cookie.expiresAt() + cookie.secure() + cookie.httpOnly() + cookie.persistent() + cookie.hostOnly();
    }
}
