/*
 * Process-wide singleton that resolves host names through HTTP DNS and owns the OkHttp client,
 * whose cookie jar mirrors response cookies into the WebView cookie store. It runs its own handler
 * thread: on construction it preloads the IPs of two fixed hosts, and later it writes cookie
 * batches to WebKit. Fetchers are kept per host, and each IP they return is mapped back to its
 * fetcher, so cookies from IP-addressed URLs can be filed under the real host. A cookie write
 * blocks the calling thread until the handler thread finishes it or three seconds pass.
 */
package privinix.component.login.dns;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import privinix.component.login.LoginCallback;
import privinix.component.login.util.HttpClientManager;
import privinix.component.login.util.LoginUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class HttpDnsRouter extends HandlerThread implements Handler.Callback {

    private static final String[] PRELOAD_HOSTS = {"node.karaoke.example", "tvsdk.karaoke.example",};

    private static final HttpDnsRouter INSTANCE = new HttpDnsRouter();

    /**
     * Maps a host name to its fetcher. There is one fetcher per host, so repeated lookups share
     * one cache and one in-flight request.
     */
    private Map<String, HttpDnsRecordFetcher> hostRecords = new HashMap<>();

    /**
     * Reverse map from an IP returned by a fetch to the fetcher that got it; resolveHost reads it.
     */
    private Map<String, HttpDnsRecordFetcher> dnsRecords = new HashMap<>();

    private Handler handler;

    private String clientIp = null;

    /**
     * Merged cookies per real host name. This map is also the lock for both cookie jar methods.
     */
    private Map<String, List<Cookie>> cookiesByHost = new HashMap<>();

    private WebCookieJar cookieJar = new WebCookieJar();

    private OkHttpClient httpClient;

    private boolean ready = false;

    private String qrSig;

    private LoginCallback callback = null;

    private boolean enabled = true;

    private String[] routeHosts = {
            "karaoke.example/gtimg", "tv.karaoke.example", "graph.qq.com", "pingfore.qq.com", "isdspeed.qq.com", "qzonestyle.gtimg.cn",
            "cgi.connect.qq.com"
    };

    /**
     * The thread is started before the handler is built because getLooper waits for the running
     * thread's looper. Message 1 then queues the host preload.
     */
    private HttpDnsRouter() {
        super("http_dns_router");
        start();
        handler = new Handler(getLooper(), HttpDnsRouter.this);
        handler.sendEmptyMessage(1);
    }

    public static HttpDnsRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an empty or unparsable URL: HttpUrl.parse yields null on failure, and the
     * catch turns the resulting exception into null.
     */
    private String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return HttpUrl.parse(url).host();
        } catch (Throwable e) {
            return null;
        }
    }

    public String getHttpDnsIp(String hostUrl) {
        String host = extractHost(hostUrl);
        log("HttpDnsRouter.getHttpDnsIp() input host = " + host);
        if (host == null) {
            return null;
        }
        // A host that LoginUtils.isNumeric accepts is returned as it is, without a lookup.
        if (LoginUtils.isNumeric(host)) {
            return host;
        }
        HttpDnsRecordFetcher record;
        // Creating and inserting the fetcher under one lock keeps two callers from making two
        // fetchers for the same host.
        synchronized (hostRecords) {
            record = hostRecords.get(host);
            if (record == null) {
                record = new HttpDnsRecordFetcher(host);
                hostRecords.put(host, record);
            }
        }
        try {
            // The first lookup gives null, because the fetch runs in the background and only a
            // later call gets the IP.
            String httpdnsIp = record.getIp();
            log("HttpDnsRouter.getHttpDnsIp host = " + host + " -> ip = " + httpdnsIp);
            return httpdnsIp;
        } catch (Throwable e) {
            return null;
        }
    }

    public void setHttpDnsRecord(String ip, HttpDnsRecordFetcher record) {
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        synchronized (dnsRecords) {
            dnsRecords.put(ip, record);
            log("setHttpDnsRecord " + ip + ":" + record);
        }
    }

    public static void log(String log) {
        HttpDnsRouter.notifyCallback("HttpDnsRouter", log);
    }

    public static void notifyCallback(String tag, String log) {
        final LoginCallback callback = getInstance().callback;
        if (callback != null) {
            callback.onLoginResult(tag, log);
        }
    }

    void setClientIp(String ip) {
        clientIp = ip;
        log("clientNetworkIp = " + clientIp);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String[] preloadHostDns = PRELOAD_HOSTS;
                if (preloadHostDns != null && preloadHostDns.length > 0) {
                    for (String host : preloadHostDns) {
                        getHttpDnsIp("http://" + host);
                    }
                }
                break;
            case 2:
                cookieJar.saveCookieToWebKit((CookieBatch) msg.obj);
                break;
        }
        return false;
    }

    /**
     * Maps an IP to the host whose fetch returned it, or to null if no fetch did; other hosts come
     * back unchanged. Example: if fetching a.example returned IP X, resolveHost(X) gives
     * "a.example".
     */
    public String resolveHost(String host) {
        if (LoginUtils.isNumeric(host)) {
            synchronized (dnsRecords) {
                final HttpDnsRecordFetcher record = dnsRecords.get(host);
                if (record == null) {
                    return null;
                }
                return record.getHost();
            }
        }
        return host;
    }


    /**
     * Work item for one cookie write. The handler thread sets done in a finally block and
     * notifies, which wakes waitUntilDone.
     */
    private class CookieBatch {

        String url;

        List<Cookie> cookies;

        AtomicBoolean done = new AtomicBoolean(false);

        /**
         * Returns at once on the router's own looper, because waiting there would block the very
         * thread that must process the batch.
         */
        void waitUntilDone(Looper startLooper, long maxMs) {
            if (Looper.myLooper() == startLooper) {
                log("waitFinish ignore by same looper");
                return;
            }
            long start = SystemClock.uptimeMillis();
            synchronized (done) {
                long left;
                // Waits only for the time left, so early wakeups don't stretch the total. Example:
                // with maxMs 3000 and a wakeup after 1200 ms, the next wait is 1800 ms.
                while (!done.get() && (left = maxMs - (SystemClock.uptimeMillis() - start)) > 0) {
                    try {
                        done.wait(left);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and stops waiting; the batch may still
                        // complete later.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            if (!done.get()) {
                log("wait save cookie fail!");
            }
        }

    }

    /**
     * Cookie jar of the shared client. Cookies are filed by real host name, so requests sent to an
     * HTTP DNS IP and to the host name share them.
     */
    public class WebCookieJar implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl httpUrl, final List<Cookie> cookies) {
            synchronized (cookiesByHost) {
                log("call saveCookies start " + httpUrl);
                String host = httpUrl.host();
                // Cookies from an IP host with no known owner are dropped: nothing is stored or
                // written to WebKit.
                if (LoginUtils.isNumeric(host)) {
                    String oldHost = host;
                    host = resolveHost(host);
                    if (host == null) {
                        return;
                    }
                    log("change ip host from " + oldHost + " -> " + host);
                    // The URL is rewritten to the host name so that WebKit files the cookies under
                    // that host rather than the IP.
                    httpUrl = httpUrl.newBuilder().host(host).build();
                }
                if (host == null) {
                    return;
                }
                cookiesByHost.put(host, mergeCookies(cookiesByHost.get(host), cookies));
                log("put cookies " + host + " -> " + (cookies == null ? 0 : cookies.size()) + " cookies");
                try {
                    String url = httpUrl.toString();
                    // This runs while cookiesByHost is locked, so a slow WebKit write holds up
                    // other loads and saves for up to three seconds.
                    saveCookies(host, url, cookies);
                } catch (Throwable error) {
                    log("saveCookieToWebKit error " + error);
                }
                log("call saveCookies finish " + httpUrl);
            }
        }

        /**
         * Keeps each old cookie unless a new one has the same name, domain and path, then appends
         * all the new cookies. Example: old [a, b] and new [a'] give [b, a']. A null list counts
         * as empty.
         */
        private List<Cookie> mergeCookies(List<Cookie> old, List<Cookie> cookies) {
            List<Cookie> merged = new ArrayList<>();
            if (old != null) {
                for (Cookie o : old) {
                    boolean replaced = false;
                    if (cookies != null) {
                        for (Cookie c : cookies) {
                            if (c.name().equals(o.name()) && c.domain().equals(o.domain()) && c.path().equals(o.path())) {
                                replaced = true;
                                break;
                            }
                        }
                    }
                    if (!replaced) {
                        merged.add(o);
                    }
                }
            }
            if (cookies != null) {
                merged.addAll(cookies);
            }
            return merged;
        }

        private void saveCookies(String host, String url, List<Cookie> cookies) {
            if (cookies != null) {
                CookieBatch batch = new CookieBatch();
                batch.url = url;
                batch.cookies = cookies;
                for (Cookie cookie : cookies) {
                    if (cookie.name().equalsIgnoreCase("qrsig")) {
                        qrSig = cookie.value();
                    }
                }
                // The write is handed to the router thread, and this thread waits at most 3 * 1000
                // = 3000 ms for it.
                Message.obtain(handler, 2, batch).sendToTarget();
                batch.waitUntilDone(HttpDnsRouter.getInstance().getLooper(), 3 * 1000);
            }
        }

        @SuppressWarnings("deprecation")
        private void saveCookieToWebKit(CookieBatch batch) {
            String url = batch.url;
            List<Cookie> cookies = batch.cookies;
            try {
                log("saveCookieToWebKit " + url + " " + cookies.size() + " cookies starting..");
                CookieSyncManager cookieManage = CookieSyncManager.getInstance();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                for (Cookie cookie : cookies) {
                    if (cookie.name().equalsIgnoreCase("qrsig")) {
                        qrSig = cookie.value();
                    }
                    // Below API 21 the two-argument setCookie is used. From API 21 on, the
                    // callback form is used and flush persists the store.
                    if (Build.VERSION.SDK_INT < 21) {
                        cookieManager.setCookie(url, cookie.toString());
                    } else {
                        cookieManager.setCookie(url, cookie.toString(), new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object o) {

                            }
                        });
                    }
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    cookieManager.flush();
                }
                cookieManage.sync();
                log("saveCookieToWebKit " + url + " finish");
            } catch (Throwable error) {
                log("saveCookieToWebKit " + url + " error " + error);
            } finally {
                // Setting done in finally wakes the waiter even when the write throws.
                synchronized (batch.done) {
                    batch.done.set(true);
                    batch.done.notifyAll();
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            log("call loadCookies start " + httpUrl);
            synchronized (cookiesByHost) {
                String host = httpUrl.host();
                // IP hosts are mapped back to host names as in saveFromResponse; an unknown IP
                // gives null, and so no cookies are returned.
                if (LoginUtils.isNumeric(host)) {
                    String oldHost = host;
                    host = resolveHost(host);
                    log("change ip host from " + oldHost + " -> " + host);
                }
                if (host == null) {
                    return Collections.emptyList();
                }
                List<Cookie> cookies = cookiesByHost.get(host);
                if (cookies != null && cookies.size() > 0) {
                    log("call loadCookies method " + host + " " + cookies.size() + " cookies");
                    return cookies;
                } else {
                    log("call loadCookies method return empty " + host);
                    return Collections.emptyList();
                }
            }
        }
    }

    /**
     * Built lazily, once, under the lock with this router's cookie jar; every fetcher and every
     * caller shares this client.
     */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = HttpClientManager.getInstance().createHttpClient(cookieJar);
        }
        return httpClient;
    }
}
