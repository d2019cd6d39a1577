package quavolix.common.download;

import okhttp3.OkHttpClient;

/**
 * Hands the downloads their HTTP client.
 */
public interface ClientProvider {
    OkHttpClient getClient();
}
