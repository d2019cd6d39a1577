/*
 * Singleton factory for OkHttp clients and requests. Every client it builds shares one Dispatcher
 * on one thread pool, trusts the system CA store, and uses a socket factory that sets the TLS
 * protocol versions. Each client also uses a DNS wrapper that tries the optional dns field and
 * falls back to the system resolver, plus an interceptor that sets the accept header. Requests
 * from buildRequest skip the cache and carry fixed referer and user-agent headers.
 */
package privinix.component.login.util;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import privinix.component.login.dns.HttpDnsRouter;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.CookieJar;

public class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();

    //okhttp3构建client的配置项
    private Dispatcher dispatcher = null;
    private Dns dns;
    private EventListener eventListener;
    private ThreadPoolExecutor executor = null;
    private HttpClientManager()
    {
        // The LinkedBlockingQueue has no bound, so it is never full. ThreadPoolExecutor only adds
        // threads past the 5 core ones when the queue is full, so at most 5 threads run and extra
        // work waits in the queue.
        executor = new ThreadPoolExecutor(5, 100, 60L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                Util.threadFactory("HttpExecutor.OkHttp.Dispatcher", false));
        dispatcher = new Dispatcher(executor);
    }


    public static HttpClientManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Any failure while setting up is logged, and the client is still built with whatever was set
     * before the failure. For example, if TLS setup throws, the client keeps the event listener
     * but has default SSL, DNS and dispatcher settings.
     */
    public final synchronized OkHttpClient createHttpClient(CookieJar interceptor)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            builder.eventListener(this.createEventListener());
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates. The first trust manager is then cast to X509TrustManager.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            TlsSocketFactory socketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            if (interceptor != null) {
                builder.cookieJar(interceptor);
            }

            // The dns field, when set, gets the first lookup. Only an UnknownHostException from it
            // leads to the system resolver; any other exception is passed up.
            builder.sslSocketFactory(socketFactory, trustManager).dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    try {
                        if (dns != null) {
                            return dns.lookup(hostname);
                        }
                    } catch (UnknownHostException e) {
                        return Dns.SYSTEM.lookup(hostname);
                    }
                    return Dns.SYSTEM.lookup(hostname);
                }
            }).dispatcher(dispatcher).followRedirects(true).retryOnConnectionFailure(true);
            // header() replaces any accept value already on the request with "image/webp".
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.header("accept", "image/webp");
                    return chain.proceed(requestBuilder.build());
                }
            });
        } catch (Throwable e) {
            Log.e("HttpExecutor", "createHttpClient: " + e);
        }
        return builder.build();
    }
    /**
     * Forwards the call start to eventListener when it is set; with none set, the events are
     * dropped.
     */
    private EventListener createEventListener() {
        return new EventListener() {
            @Override
            public void callStart(Call call) {
                if (eventListener != null) {
                    eventListener.callStart(call);
                }

            }
        };
    }

    /**
     * Sets only the scheme; callers add the host, path and query.
     */
    public HttpUrl.Builder newUrlBuilder(boolean useHttp)
    {
        String UI_UI_URL_HTTPS = "https";
        String UI_UI_URL_HTTP = "http";
        return new HttpUrl.Builder().scheme(useHttp?UI_UI_URL_HTTP:UI_UI_URL_HTTPS);
    }

    public HttpUrl.Builder newHttpUrlBuilder()
    {
        return newUrlBuilder(true);
    }

    /**
     * FORCE_NETWORK skips any cached response. The referer is set to the request's own URL.
     */
    public Request buildRequest(HttpUrl url)
    {
        return new Request.Builder().cacheControl(okhttp3.CacheControl.FORCE_NETWORK)
                .header("referer", url.toString())
                .header("user-agent", "  qua/ATV").url(url).build();
    }

    private static void logError(String tag, String error) {
        HttpDnsRouter.notifyCallback(tag,error);
    }
    /**
     * Wraps a socket factory so that every SSL socket it creates has a fixed list of TLS versions
     * enabled.
     */
    private static class TlsSocketFactory extends SSLSocketFactory {
        private static String[] enabledProtocols = null;
        final SSLSocketFactory delegate;

        static {
            // On SDK 16 and later, TLSv1 to TLSv1.2 are enabled. Below that the list is empty and
            // sockets keep the delegate's defaults.
            if (Build.VERSION.SDK_INT >= 16) {
                enabledProtocols = new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"};
            } else {
                enabledProtocols = new String[0];
            }

        }

        public TlsSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return this.delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return this.enableProtocols(this.delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return this.enableProtocols(this.delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return this.enableProtocols(this.delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return this.enableProtocols(this.delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return this.enableProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
        }

        /**
         * Non-SSL sockets and an empty list pass through unchanged. If setEnabledProtocols fails,
         * the error is logged and the socket is returned anyway.
         */
        private Socket enableProtocols(Socket socket) {
            try {
                if (socket instanceof SSLSocket && TlsSocketFactory.enabledProtocols.length > 0) {
                    ((SSLSocket)socket).setEnabledProtocols(TlsSocketFactory.enabledProtocols);
                }
            } catch (Throwable e) {
                HttpClientManager
                        .logError("HttpExecutor", "setEnabledProtocols: " + e);
            }

            return socket;
        }
    }
}
