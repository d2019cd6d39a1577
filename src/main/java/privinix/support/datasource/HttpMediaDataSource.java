/*
 * Streams media bytes over HTTP with OkHttp. open first tries each mirror URL that the download
 * manager's playlist lists for the URI, then the URI itself, sending a Range header for a nonzero
 * offset; the first successful response supplies the byte stream. If the server ignores the range
 * and answers 200, the leading bytes are skipped on the next read. Sources whose URI contains .tkv
 * or .tkm are decrypted on each read using the absolute stream position. At end of stream the body
 * is closed and the loading flag is cleared.
 */
package privinix.support.datasource;

import android.os.SystemClock;
import android.util.Log;

import quavolix.common.download.DownloadManager;
import quavolix.common.download.Playlist;
import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import privinix.support.utils.ByteBuffer;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络数据源
 */
final class HttpMediaDataSource extends InternalDataSource implements MediaDataSource {
    private static final Logger.TagLogger LOG = Logger.tag(HttpMediaDataSource.class.getSimpleName());
    private Call call;
    private String httpUri;
    private Call.Factory callFactory;
    private Response response;
    /**
     * Bytes to discard before the first real read when a 200 reply sent the whole body despite a
     * Range request.
     */
    private int bytesToSkip = 0;
    /**
     * Body length from Content-Length, or -1 when the server gives none.
     */
    private long bytesToRead = 0;
    private long bytesSkipped = 0;
    private InputStream responseByteStream;
    private boolean isNeedDescypt = false;
    /**
     * Whole-stream length worked out in open, or LENGTH_UNSET when the body length is unknown.
     */
    private int totalContentLength;
    /**
     * Bytes returned since open; added to beginOffsetPosition, it gives the absolute position
     * passed to decrypt.
     */
    private int bytesRead = 0;
    private int beginOffsetPosition = 0;
    /**
     * Stays true until the body reaches end of stream; isLoading reports it.
     */
    private boolean isConnecting = true;

    public HttpMediaDataSource(Call.Factory callFactory, String httpUri) {
        this.httpUri = httpUri;
        this.callFactory = callFactory;
        isNeedDescypt = httpUri.contains(".tkv") || httpUri.contains(".tkm");
    }

    @Override
    public int onRead(byte[] buffer, int offset, int readLength) throws IOException {
        // Skipping runs first, so bytes that belong before the requested offset are never
        // returned.
        skipInternal();
        return readInternal(buffer, offset, readLength);
    }

    @Override
    public int onGetSize() {
        return totalContentLength;
    }

    @Override
    public boolean onOpen(int offset) throws IOException {
        long startTime = SystemClock.uptimeMillis();
        response = openResponse(offset);
        // openResponse returns null only when the source was closed during the attempts; otherwise
        // it throws.
        if (response == null) {
            return false;
        }
        int responseCode = response.code();
        if (!response.isSuccessful()) {
            LOG.log("!response.isSuccessful " + response);
            throw new IOException("response error " + response);
        }
        ResponseBody responseBody = response.body();
        LOG.log("response = " + response + " use time = " + (SystemClock.uptimeMillis() - startTime) + " ms");
        if (responseBody != null) {
            LOG.log("contentType = " + responseBody.contentType());
            LOG.log("contentLength = " + responseBody.contentLength());
        }
        // 获取字节流
        responseByteStream = responseBody.byteStream();
        bytesToRead = -1;
        // A 206 reply means the server honored the range. A 200 reply with a nonzero offset
        // carries the body from byte 0, so that many bytes must be skipped; for example,
        // open(4096) answered with 200 skips 4096 bytes.
        bytesToSkip = responseCode == 200 && offset != 0 ? offset : 0;
        bytesSkipped = 0;

        // 从网络上获取实际可以加载的数据长度，有些时候是-1
        long contentLength = responseBody.contentLength();
        bytesToRead = contentLength;
        bytesRead = 0;
        beginOffsetPosition = offset;
        // For example, open(5000) with header offset 1024 and Content-Length 3000 gives 5000 -
        // 1024 + 3000 = 6976.
        totalContentLength = bytesToRead < 0 ? LENGTH_UNSET : (int) (offset - getHeaderOffset() + bytesToRead);
        // Each open restarts loading, even after an earlier end of stream.
        isConnecting = true;
        return true;
    }

    /**
     * Returns null for a non-2xx reply so the caller moves on to the next URL. Any exception
     * cancels the call and is rethrown as an IOException.
     */
    private Response openResponse(HttpUrl url, int offset) throws IOException {
        long startTime = SystemClock.uptimeMillis();
        LOG.log("openResponse " + url + " begin...");
        try {
            Request request = makeRequest(url, offset);
            // Kept in a field so onClose can cancel it.
            call = this.callFactory.newCall(request);
            Response response = call.execute();
            if (!response.isSuccessful()) {
                return null;
            }

            return response;
        } catch (Throwable e) {
            LOG.log("openResponse " + url + " fail " + Log.getStackTraceString(e));
            if (call != null) {
                call.cancel();
                call = null;
            }
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        } finally {
            LOG.log("openResponse " + url + " use " + (SystemClock.uptimeMillis() - startTime) + " ms");
        }

    }

    private Request makeRequest(HttpUrl url, int offset) {
        final Request.Builder builder = new Request.Builder().url(url);
        if (offset > 0) {
            // Open-ended range from offset to the end; offset 0 sends no header and gets the whole
            // body.
            builder.addHeader("range", "bytes=" + (offset) + "-");
        }
        return builder.build();
    }

    private Response openResponse(int offset) throws IOException {
        // Playlist mirrors are tried first, and the original URI is always appended last.
        final Playlist playlist = DownloadManager.getInstance().getPlaylist();
        List<HttpUrl> urls = new ArrayList<>();
        if (playlist != null) {
            final List<HttpUrl> urlList = playlist.getUrls(httpUri);
            if (urlList != null && !urlList.isEmpty()) {
                urls.addAll(urlList);
            }
        }
        urls.add(HttpUrl.parse(httpUri));

        IOException exception = null;
        for (HttpUrl url : urls) {
            // Checked before each attempt, so a closed source stops trying further URLs.
            if (isClose()) { // 优化，防止无用操作
                return null;
            }

            Response response = null;
            try {
                response = openResponse(url, offset);
            } catch (IOException e) {
                // Only the most recent failure is kept; it is rethrown if no URL succeeds.
                exception = e;
                if (isClose()) { // 优化，防止无用操作
                    return null;
                }
            }

            if (response != null && response.isSuccessful()) {
                return response;
            }
        }

        if (exception != null) {
            throw exception;
        }

        // Reached only when no attempt threw, so every URL gave a non-2xx reply.
        throw new IOException("");
    }

    @Override
    public final boolean isLoading() {
        return isConnecting;
    }

    private void skipInternal() throws IOException {
        // Fast path once the skip is done, or when nothing needs skipping.
        if (bytesSkipped == bytesToSkip) {
            return;
        }

        while (bytesSkipped != bytesToSkip) {
            // Reads through the shared SKIP_BUFFER in chunks of at most 4096 bytes; for example,
            // 10000 bytes take reads of 4096, 4096 and 1808 when the stream returns full chunks.
            int readLength = (int) Math.min(bytesToSkip - bytesSkipped, SKIP_BUFFER.length);
            // 一次最多读取SKIP_BUFFER字节数据
            int read = responseByteStream.read(SKIP_BUFFER, 0, readLength);
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }
            // The body ended before the requested offset was reached.
            if (read == -1) {
                throw new EOFException();
            }
            bytesSkipped += read;
        }
    }

    @Override
    public MediaDataSource onCopy() {
        // A fresh instance with no open response; InternalDataSource.copy carries over the size
        // and header offset.
        return new HttpMediaDataSource(callFactory, httpUri);
    }

    @Override
    public String toString() {
        return "HttpMediaDataSource{" +
                "httpUri='" + httpUri +
                ",headerOffset = " + getHeaderOffset() +
                ",isNeedDescypt = " + isNeedDescypt +
                "} " + "0x" + Integer.toHexString(hashCode());
    }

    /**
     * Reads up to {@code length} bytes of data and stores them into {@code buffer}, starting at
     * index {@code offset}.
     *
     * @return 当读取不到数据时返回{@link MediaDataSource#RESULT_END_OF_INPUT}, 否则返回实际长度。
     * @throws IOException If an error occurs reading from the source.
     */
    private int readInternal(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (responseByteStream == null) {
            LOG.log("RESULT_END_OF_INPUT by responseByteStream null!");
            return RESULT_END_OF_INPUT;
        }
        int read = responseByteStream.read(buffer, offset, readLength);
        // Decryption runs on a pooled scratch buffer and is keyed by the absolute position of the
        // first byte read, which is bytesRead plus the open offset. The decrypted length then
        // replaces read.
        if (isNeedDescypt && read > 0) {
            ByteBuffer buff = ByteBuffer.obtain(read);
            try {
                System.arraycopy(buffer, offset, buff.getBuffer(), 0, read);
                buff.setEffectiveSize(read);
                read = decrypt(bytesRead + beginOffsetPosition, buff.getBuffer(), read);
                System.arraycopy(buff.getBuffer(), 0, buffer, offset, read);
            } finally {
                buff.recycle();
            }
        }
        // At stream end the body is released here; later reads return end of input because the
        // stream field is now null.
        if (read == -1) {
            LOG.log("read eof! bytesRead = " + bytesRead);
            // 读取结束，关闭并移除流数据
            CloseUtils.closeQuietly(responseByteStream);
            responseByteStream = null;
            isConnecting = false;
            return RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        return read;
    }

    @Override
    protected void onClose() {
        LOG.log("call close() ");
        LOG.logCaller();
        // Cancelling makes a blocked execute or body read end with an error.
        if (call != null) {
            call.cancel();
            call = null;
        }
        CloseUtils.closeQuietly(responseByteStream);
        responseByteStream = null;
    }
}
