/*
 * Runs one HttpRequestProcessor per dispatched request for a single uri, keeping each in a set
 * only while it streams. close() snapshots and clears the set under its lock, then closes the
 * processors outside it, so dispatch threads removing themselves do not wait on slow closes.
 */
package privinix.support.localserver.services;

import quavolix.common.utils.CloseUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

public final class HttpRequestDataSourceDispatcher implements Closeable {

    private Set<HttpRequestProcessor> processors = new HashSet<>();

    private String uri = null;

    public HttpRequestDataSourceDispatcher(String uri) {
        this.uri = uri;
    }

    public final void dispatch(OutputStream stream, int index) throws IOException {
        HttpRequestProcessor processor = new HttpRequestProcessor(uri);

        synchronized (processors) {
            processors.add(processor);
        }

        try {
            processor.processRequest(stream, index);
        } finally {
            synchronized (processors) {
                processors.remove(processor);
            }
        }
    }

    @Override
    public void close() {
        Set<HttpRequestProcessor> all = new HashSet<>();

        synchronized (processors) {
            all.addAll(processors);
            processors.clear();
        }

        for (HttpRequestProcessor processor : all) {
            CloseUtils.closeQuietly(processor);
        }
    }

}
