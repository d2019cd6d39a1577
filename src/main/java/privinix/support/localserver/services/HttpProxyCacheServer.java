package privinix.support.localserver.services;

import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local HTTP server on 127.0.0.1 (a free port) that answers GET /key, from the given Range start,
 * with the media source registered under that key.
 */
public class HttpProxyCacheServer {
    private static final Logger.TagLogger LOG = Logger.tag("HttpProxyCacheServer");
    private static final String HOST = "127.0.0.1";

    private final ServerSocket serverSocket;
    private final int port;
    private final ExecutorService clientsPool = Executors.newFixedThreadPool(8);
    private final Map<String, HttpProxyCacheServerClients> clientsMap = new HashMap<>();

    private HttpProxyCacheServer() throws IOException {
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName(HOST));
        port = serverSocket.getLocalPort();
        Thread waitThread = new Thread(this::waitForRequest, "HttpProxyCacheServer");
        waitThread.setDaemon(true);
        waitThread.start();
    }

    public String getProxyUrl(String key) {
        try {
            return String.format(Locale.US, "http://%s:%d/%s", HOST, port, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void waitForRequest() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                final Socket socket = serverSocket.accept();
                clientsPool.submit(() -> processSocket(socket));
            } catch (IOException e) {
                LOG.log("accept failed " + e);
                return;
            }
        }
    }

    private void processSocket(Socket socket) {
        try {
            GetRequest request = GetRequest.read(socket.getInputStream());
            getClients(request.uri).processRequest(request, socket);
        } catch (IOException e) {
            LOG.log("request failed " + e);
        } finally {
            CloseUtils.closeQuietly(socket);
        }
    }

    private HttpProxyCacheServerClients getClients(String url) {
        synchronized (clientsMap) {
            HttpProxyCacheServerClients clients = clientsMap.get(url);
            if (clients == null) {
                clients = new HttpProxyCacheServerClients(url);
                clientsMap.put(url, clients);
            }
            return clients;
        }
    }

    public static final class Builder {
        public HttpProxyCacheServer build() throws IOException {
            return new HttpProxyCacheServer();
        }
    }
}
