// Stand-in for the maker's log upload service (not rebuilt): the collected files go, zipped, to the backend stand-in's
// /log endpoint (address from the karaoke.backend setting) in place of the maker's log server.
package com.tencent.mtt.log.internal.upload;

import com.tencent.mtt.log.api.LogCallback;
import com.tencent.mtt.log.internal.collect.LogCollector;
import com.tencent.mtt.log.internal.request.UploadRequest;
import com.tencent.mtt.log.internal.write.LogWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public enum UploadManager {
    INSTANCE;

    /** result code of a finished upload */
    public static final int RESULT_SUCCESS = 2;
    public static final int RESULT_FAILED = -1;

    public void upload(UploadRequest request, LogCallback callback, Object extra, boolean async, boolean notify) {
        LogWriter.post(() -> {
            int code = RESULT_FAILED;
            String message = "no log files";
            List<File> files = LogCollector.collect(request);
            if (!files.isEmpty()) {
                try {
                    message = send(request, files);
                    code = message == null ? RESULT_SUCCESS : RESULT_FAILED;
                    message = message == null ? files.size() + " files uploaded" : message;
                } catch (IOException e) {
                    message = e.toString();
                }
            }
            if (callback != null) {
                callback.onLog(code, message);
            }
        });
    }

    /** Posts the files as one zip; null when the server kept it, else its refusal. */
    private static String send(UploadRequest request, List<File> files) throws IOException {
        String address = System.getProperty("karaoke.backend");
        if (address == null) {
            throw new IOException("no log server: set -Dkaraoke.backend=host:port");
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
        String title = request.getName() == null ? "logsdk" : request.getName();
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + address + "/log?title="
                + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&category=logsdk").openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(zip.toByteArray());
        }
        Properties reply = new Properties();
        try (InputStream in = conn.getInputStream()) {
            reply.load(in);
        }
        return "0".equals(reply.getProperty("code")) ? null : reply.getProperty("msg", "refused");
    }
}
