package quavolix.common.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * Creates OkHttp client builders that resolve hosts with {@link FallbackDns}.
 */
public class HttpClientFactory {

    /**
     * Each call returns a new builder that already resolves hosts through FallbackDns; callers can
     * still replace the resolver on the returned builder.
     */
    public static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        installDns(builder);
        return builder;
    }

    private static void installDns(OkHttpClient.Builder builder) {
        builder.dns(new FallbackDns());
    }

    /**
     * Delegates to the system DNS and reports any failure as an {@link UnknownHostException}.
     */
    private static final class FallbackDns implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            try {
                return Dns.SYSTEM.lookup(hostname);
            }
            catch (Throwable err) {
                if (err instanceof UnknownHostException) {
                    throw err;
                }
                else {
                    throw new UnknownHostException();
                }
            }
        }
    }

}
