/*
 * Serves one proxied URL to socket clients: each request gets a buffered stream on its socket and
 * is handed, with its range offset, to one shared HttpRequestDataSourceDispatcher. clientsCount
 * tracks requests in progress, and when the last one ends, or shutdown() runs, the dispatcher is
 * closed, which closes any processors still streaming.
 */
package privinix.support.localserver.services;

import quavolix.common.utils.CloseUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

final class HttpProxyCacheServerClients {

    private final AtomicInteger clientsCount = new AtomicInteger(0);

    private final String url;

    private HttpRequestDataSourceDispatcher httpRequestDataSourceDispatcher = null;

    public HttpProxyCacheServerClients(String
                                               url) {
        this.url = Preconditions.checkNotNull(url);

        httpRequestDataSourceDispatcher = new HttpRequestDataSourceDispatcher(this.url);
    }

    public void processRequest(GetRequest request, Socket socket) throws IOException {
        startProcessRequest();
        try {
            clientsCount.incrementAndGet();
            OutputStream out = new  BufferedOutputStream(socket.getOutputStream());
            httpRequestDataSourceDispatcher.dispatch(out, (int) request.rangeOffset);
        } finally {
            finishProcessRequest();
        }
    }


    private synchronized void startProcessRequest() {
    }

    private synchronized void finishProcessRequest() {
        // Closing keeps the dispatcher object, so a later request simply registers a new processor
        // on it; with two clients, only the second to finish closes it.
        if (clientsCount.decrementAndGet() <= 0) {
            CloseUtils.closeQuietly(httpRequestDataSourceDispatcher);
        }
    }

    public void shutdown() {
        CloseUtils.closeQuietly(httpRequestDataSourceDispatcher);
        clientsCount.set(0);
    }

    public int getClientsCount() {
        return clientsCount.get();
    }
}
