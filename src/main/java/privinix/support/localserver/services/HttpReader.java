/*
 * Fetches a whole URL body into a byte array with a blocking OkHttp call and lets another thread
 * abort it through close(). read() keeps the current call and response in fields so close() can
 * cancel the call and close the response; once closed, read() returns an empty array without any
 * request.
 */
package privinix.support.localserver.services;

import quavolix.common.utils.CloseUtils;

import java.io.Closeable;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class HttpReader implements Closeable {

    /**
     * Passing a null Cache turns off OkHttp response caching for every client built from this
     * builder.
     */
    private static OkHttpClient.Builder BUILDER = new OkHttpClient.Builder().cache((Cache) null);

    private static final byte[] EMPTY = new byte[]{};

    private Response response;
    private Call call;

    private boolean isClose = false;


    public byte[] read(String url) throws IOException {
        if (isClose) {
            return EMPTY;
        }
        call = BUILDER.build()
                .newCall(new Request.Builder()
                        .url(url)
                        .build());

        response = call.execute();
        byte[] result = response
                .body()
                .bytes();
        // Clearing the field after the bytes are read leaves close() a response to close only
        // while a read is running.
        CloseUtils.closeQuietly(response);
        response = null;
        return result;
    }

    @Override
    public void close() {
        if (isClose) {
            return;
        }
        isClose = true;
        if (call != null) {
            call.cancel();
        }

        CloseUtils.closeQuietly(response);
    }
}
