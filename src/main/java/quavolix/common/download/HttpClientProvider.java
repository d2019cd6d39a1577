package quavolix.common.download;

import okhttp3.OkHttpClient;

/**
 * Client provider that the app configures: the client it provides is made once and shared.
 */
public abstract class HttpClientProvider implements ClientProvider {
    private OkHttpClient client;

    public abstract OkHttpClient provideClient();

    @Override
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = provideClient();
        }
        return client;
    }
}
