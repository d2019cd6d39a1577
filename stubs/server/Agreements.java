// Part of the backend stand-in: the agreement pages whose URLs tv.get_global_config names, as plain text from data/agreements.properties.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

final class Agreements {
    private final Properties texts;

    Agreements(Properties texts) {
        this.texts = texts;
    }

    /** agreement/<name>.txt: the text of that agreement; 404 for an agreement the data does not hold. */
    void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String text = texts.getProperty(path.substring(path.lastIndexOf('/') + 1));
        if (text == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        BackendServer.send(ex, text.getBytes(StandardCharsets.UTF_8));
    }
}
