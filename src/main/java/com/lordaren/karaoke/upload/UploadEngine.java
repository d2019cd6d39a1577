package com.lordaren.karaoke.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The uploader behind UploadManager's native entry points. Each task runs on its own thread: it
 * posts the control package, then the upload package followed by the file, to the upload server
 * that the data source names ("ip,port" from GetTestServerAddr(4)), and reports through the
 * UploadNativeCallback statics as the native uploader does. Each POST carries the package length
 * in the "Package-Length" header; the reply body of the upload POST is the finish response.
 */
final class UploadEngine {
    private static final int TEST_SERVER = 4;
    private static final int CHUNK = 64 * 1024;
    private static final AtomicLong taskIds = new AtomicLong();
    /** Running tasks, with the error code of a cancel request (0 while not cancelled). */
    private static final Map<Long, Integer> running = new ConcurrentHashMap<>();
    private static final Map<Long, Long> speeds = new ConcurrentHashMap<>();

    private UploadEngine() {
    }

    static long upload(UploadNativeCallback dataSource, String filePath, byte[] fileData, UploadNativeCallback callback) {
        long taskId = taskIds.incrementAndGet();
        running.put(taskId, 0);
        Thread thread = new Thread(() -> run(taskId, dataSource, filePath, fileData, callback), "upload-" + taskId);
        thread.setDaemon(true);
        thread.start();
        return taskId;
    }

    static void cancel(long taskId, int errCode) {
        running.computeIfPresent(taskId, (id, old) -> errCode == 0 ? -1 : errCode);
    }

    static void cancelAll(int errCode) {
        for (Long id : running.keySet()) {
            cancel(id, errCode);
        }
    }

    static long speed(long taskId) {
        Long speed = speeds.get(taskId);
        return speed == null ? 0 : speed;
    }

    private static void run(long taskId, UploadNativeCallback source, String filePath, byte[] fileData, UploadNativeCallback callback) {
        String server = UploadNativeCallback.GetTestServerAddr(source, TEST_SERVER);
        String[] address = server == null ? new String[0] : server.split(",");
        String ip = address.length > 0 ? address[0].trim() : "";
        long[] sent = {0};
        long total = filePath != null ? new File(filePath).length() : (fileData == null ? 0 : fileData.length);
        try {
            if (address.length != 2) {
                throw new IOException("no upload server: " + server);
            }
            String base = "http://" + ip + ":" + address[1].trim() + "/upload/";
            UploadNativeCallback.TaskStateChanged(callback, taskId, 0);
            byte[] control = UploadNativeCallback.GetControlRequestData(source);
            if (control == null) {
                throw new IOException("no control package");
            }
            post(base + "control", control, null, null, 0, null);
            UploadNativeCallback.TaskOnConnected(callback, taskId, ip);
            UploadNativeCallback.TaskStateChanged(callback, taskId, 1);
            UploadNativeCallback.TaskOnControlRsp(callback, taskId, 0);
            byte[] head = UploadNativeCallback.GetUploadRequestData(source, true, 0);
            if (head == null) {
                throw new IOException("no upload package");
            }
            long start = System.currentTimeMillis();
            byte[] finish = post(base + "data", head, filePath, fileData, total, (done) -> {
                sent[0] = done;
                long ms = Math.max(1, System.currentTimeMillis() - start);
                speeds.put(taskId, done * 1000 / ms);
                UploadNativeCallback.TaskOnProgress(callback, taskId, done, total);
                return running.getOrDefault(taskId, 0) == 0;
            });
            int cancelCode = running.getOrDefault(taskId, 0);
            if (cancelCode != 0) {
                UploadNativeCallback.TaskCanceled(callback, taskId, cancelCode, (int) total);
                return;
            }
            UploadNativeCallback.TaskStateChanged(callback, taskId, 2);
            if (!UploadNativeCallback.ProcessFileUploadFinishRsp(source, finish)) {
                throw new IOException("finish response not accepted");
            }
            UploadNativeCallback.TaskOnSucceed(callback, taskId, 0);
        } catch (IOException e) {
            int cancelCode = running.getOrDefault(taskId, 0);
            if (cancelCode != 0) {
                UploadNativeCallback.TaskCanceled(callback, taskId, cancelCode, (int) total);
            } else {
                UploadNativeCallback.TaskOnFailed(callback, taskId, 1, -1, e.getMessage(), (int) sent[0], (int) total, "", ip);
            }
        } finally {
            running.remove(taskId);
            speeds.remove(taskId);
        }
    }

    private interface Progress {
        /** Bytes of the file sent so far; false stops the upload. */
        boolean onSent(long done);
    }

    /** Posts pkg followed by the file (or data), and returns the reply body of a 200 reply. */
    private static byte[] post(String url, byte[] pkg, String filePath, byte[] data, long total, Progress progress) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Package-Length", String.valueOf(pkg.length));
            conn.setFixedLengthStreamingMode(pkg.length + total);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(pkg);
                if (total > 0) {
                    try (InputStream in = filePath != null ? new FileInputStream(filePath) : new java.io.ByteArrayInputStream(data)) {
                        byte[] buf = new byte[CHUNK];
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (progress != null && !progress.onSent(done)) {
                                throw new IOException("cancelled");
                            }
                        }
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload server replied " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** CRC-64 (ECMA-182, reflected, as in xz) as an unsigned decimal text. */
    static String crc64(InputStream in) throws IOException {
        long crc = -1L;
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            for (int i = 0; i < n; i++) {
                crc ^= buf[i] & 0xff;
                for (int k = 0; k < 8; k++) {
                    crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
                }
            }
        }
        return Long.toUnsignedString(~crc);
    }
}
