// Stand-in for the upload SDK's file helpers: MD5/SHA-1 checksums of files and data, free storage.
package com.tencent.upload.config;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    public static final int TYPE_MD5 = 0;
    public static final int TYPE_SHA1 = 1;

    public static class FileChecksum {
        private final int type;
        private final String value;

        public FileChecksum(int type, String value) {
            this.type = type;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public static FileChecksum computeFileChecksum(File file) {
        return computeFileMd5(file);
    }

    public static FileChecksum computeDataChecksum(byte[] data) {
        return new FileChecksum(TYPE_MD5, computeDataMd5(data));
    }

    /** MD5 of the file, "" when it cannot be read. */
    public static FileChecksum computeFileMd5(File file) {
        return new FileChecksum(TYPE_MD5, digestFile(file, "MD5"));
    }

    public static FileChecksum computeFileSha1(File file) {
        return new FileChecksum(TYPE_SHA1, digestFile(file, "SHA-1"));
    }

    public static String computeDataMd5(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static long getSdCardAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String digestFile(File file, String algorithm) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
