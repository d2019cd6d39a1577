package privinix.support.localserver.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A GET request read from a local client: the key in its path and where its Range starts.
 */
final class GetRequest {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-");
    private static final Pattern PATH = Pattern.compile("GET /(.*) HTTP");

    final String uri;
    final long rangeOffset;

    private GetRequest(String uri, long rangeOffset) {
        this.uri = uri;
        this.rangeOffset = rangeOffset;
    }

    static GetRequest read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String requestLine = reader.readLine();
        if (requestLine == null) {
            throw new IOException("empty request");
        }
        Matcher path = PATH.matcher(requestLine);
        if (!path.find()) {
            throw new IOException("not a GET request: " + requestLine);
        }
        long offset = 0;
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            if (line.toLowerCase(Locale.US).startsWith("range:")) {
                Matcher range = RANGE.matcher(line);
                if (range.find() && !range.group(1).isEmpty()) {
                    offset = Long.parseLong(range.group(1));
                }
            }
        }
        return new GetRequest(URLDecoder.decode(path.group(1), "UTF-8"), offset);
    }
}
