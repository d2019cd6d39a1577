/*
 * Resolves one host through an HTTP DNS service and caches the answer for three minutes. getIp
 * returns the cached IP or null, and on a miss it starts at most one asynchronous request on the
 * router's shared client. The fetching flag blocks overlapping requests until onResponse or
 * onFailure clears it. A reply also passes the client IP to the router and registers the IP back
 * to this fetcher.
 */
package privinix.component.login.dns;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsRecordFetcher implements Callback {

    public static class DnsRecord {

        public String host;

        public String ip;

        public long requestTime;

        @Override
        public String toString() {
            return "DnsRecord [host = " + host + ", ip = " + ip + ",requestTime = " + requestTime + "]";
        }

        public boolean isExpired() {
            // A record expires 3*60*1000 = 180000 ms after the fetch started; abs also expires a
            // requestTime that is ahead of the clock.
            return Math.abs(System.currentTimeMillis() - requestTime) >= 3 * 60 * 1000;
        }
    }

    private String host;

    private transient AtomicBoolean fetching = new AtomicBoolean(false);

    private DnsRecord record = null;

    private long fetchStartTime;

    private HttpDnsRouter router = HttpDnsRouter.getInstance();

    public HttpDnsRecordFetcher(String host) {
        this.host = host;
    }

    public synchronized String getIp() {
        if (record != null && !record.isExpired()) {
            return record.ip;
        }
        // A miss returns null at once; the IP becomes available only on a later call, after the
        // response has landed.
        try {
            startFetch();
        } catch (Throwable e) {
            log("fetch ip error " + e);
            // Clears the flag so that a failed enqueue doesn't block every later fetch.
            fetching.set(false);
        }
        return null;
    }

    public String getHost() {
        return host;
    }

    private synchronized void startFetch() {
        boolean oldFetching = fetching.getAndSet(true);
        if (oldFetching) {
            return;
        }
        log("start fetch host = " + host);
        fetchStartTime = System.currentTimeMillis();
        // The HTTP DNS server: the backend named by the karaoke.backend setting where one is set.
        String baseUrl = "http://" + System.getProperty("karaoke.backend", "182.254.116.117") + "/d?dn=";
        String url = baseUrl + host + "&clientip=1";
        Request request =
                new Request.Builder().url(url)
                        .build();
        log("start fetch request url = " + url);
        getHttpClient().newCall(request).enqueue(this);
    }

    private OkHttpClient getHttpClient() {
        return HttpDnsRouter.getInstance().getHttpClient();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fetching.set(false);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String str;
        try {
            str = response.body().string();
        } catch (IOException e) {
            fetching.set(false);
            throw e;
        }
        log("HttpDnsRecord.onResponse [" + str + "]");
        DnsRecord record = new DnsRecord();
        record.host = host;
        // The record is stamped with the request's start time, so the three minutes run from when
        // the fetch began.
        record.requestTime = fetchStartTime;
        try {
            if (!isBlank(str)) {
                // response format: ip|clientIp
                String[] strSplit = str.split("[|]");
                // A reply without a '|' leaves ip null, yet the record is still cached, so getIp
                // returns null without refetching until it expires.
                if (strSplit.length > 1) {
                    record.ip = strSplit[0];
                    router.setClientIp(strSplit[1]);
                    router.setHttpDnsRecord(record.ip, HttpDnsRecordFetcher.this);
                }
            }
        } catch (Throwable e) {
        }
        // Stores the record and clears the flag under the same lock as getIp, so getIp never sees
        // the flag cleared before the new record is in place.
        synchronized (HttpDnsRecordFetcher.this) {
            HttpDnsRecordFetcher.this.record = record;
            fetching.set(false);
        }
    }

    private static void log(String log) {
        HttpDnsRouter.notifyCallback("HttpDnsRecord", log);
    }

    private boolean isBlank(String str) {
        return str == null || str.length() <= 0;
    }

}
