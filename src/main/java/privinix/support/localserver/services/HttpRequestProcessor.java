/*
 * Streams one media source to an HTTP client as a raw response: a status line and headers, then
 * bytes from the requested offset. The constructor looks up the LocalHttpRequest registered under
 * the uri and takes a source from it; processRequest() opens that source at the offset, writes
 * headers from its size, and copies chunks until the source ends or closes or close() runs on
 * another thread. If the source is missing or fails to open, the client stream is closed with no
 * response.
 */
package privinix.support.localserver.services;

import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import privinix.support.datasource.MediaDataSource;
import privinix.support.utils.ByteBuffer;

final class HttpRequestProcessor implements Closeable {

    public static final int DEFAULT_BUFFER_SIZE = 8192;

    private static final Logger.TagLogger LOG = Logger.tag("LocalHttpRequest").disable();

    private MediaDataSource source;
    private LocalHttpRequest request;
    private boolean isClosed = false;

    HttpRequestProcessor(String uri) {
        request = LocalHttpRequest.get(uri);
        source = request.getSource();
    }


    final void processRequest(OutputStream stream, int index) throws IOException {
        // Nothing is sent when there is no source or close() already ran; closing the stream ends
        // the client connection.
        if (source == null || isClosed) {
            LOG.log("processRequest ignore source = " + source + ",isClosed = " + isClosed);
            CloseUtils.closeQuietly(stream);
            return;
        }
        LOG.log("HttpRequestProcessor.open " + index + " starting");
        if (source.open(index) && !isClosed) {
            LOG.log("HttpRequestProcessor.open " + index + " success");
            String header = newResponseHeaders(index);
            LOG.log("HttpRequestProcessor.write header = " + header);
            stream.write(header.getBytes("utf-8"));
            stream.flush();

            // The pooled 8192-byte buffer is recycled in finally however the loop exits.
            ByteBuffer buffer = ByteBuffer.obtain(DEFAULT_BUFFER_SIZE);
            try {
                int count;
                do {
                    count = source.read(buffer.getBuffer(), 0, buffer.getTotalSize());
                    // A negative count marks end of data; a count of zero with the processor still
                    // open just reads again.
                    if (count < 0 || source.isClose()) {
                        return;
                    }
                    if (count > 0 && !isClosed) {
                        stream.write(buffer.getBuffer(), 0, count);
                        stream.flush();
                    } else if (isClosed) {
                        return;
                    }
                } while (true);
            } finally {
                buffer.recycle();
            }

        } else {
            LOG.log("ignore open this.source is empty");
            CloseUtils.closeQuietly(stream);
        }
    }

    private String newResponseHeaders(int offset) {
        // For size 1000 and offset 200 this yields 206, Content-Length 800 and Content-Range bytes
        // 200-999/1000; offset 0 yields 200 with Content-Length 1000 and no range; a size of 0 or
        // less drops the range line, and Content-Length too unless size minus offset is positive.
        boolean partial = offset > 0;
        long size = source.getSize();
        long length = size - offset;
        String mime = "application/octet-stream";
        return new StringBuilder()
                .append(partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                .append("Accept-Ranges: bytes\n")
                .append(length > 0 ? format("Content-Length: %d\n", length) : "")
                .append(size > 0 && partial ?
                        format("Content-Range: bytes %d-%d/%d\n", offset, size - 1, size) : ""
                ).append(format("Content-Type: %s\n", mime))
                .append("\n")
                .toString();
    }


    private String format(String pattern, Object... args) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, pattern, args);
    }

    @Override
    public void close() {
        // The flag is set first so the read loop on another thread stops writing; that loop also
        // checks source.isClose() after the source is closed.
        isClosed = true;
        CloseUtils.closeQuietly(source);
    }

}
