/*
 * String-level file helpers built on java.io and NIO channels: writing text to a path, reading a
 * whole file back as text, and copying one file to another path. writeFile and copyFile first
 * create any missing parent directories through ensureParentDir. Failures are printed and
 * swallowed instead of thrown. readFile signals them by returning null, and the other two simply
 * return.
 */
package com.lordaren.file.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtil {

    public static void writeFile(String path, String content) {
        File file = new File(path);
        // Parent directories must exist first, because createNewFile throws IOException when they
        // are missing.
        FileUtil.ensureParentDir(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // FileWriter without the append flag truncates the file, so the content replaces any
            // old data. It encodes with the platform default charset.
            FileWriter fw = new FileWriter(file.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(content);
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file's current length, so an empty file yields an empty
        // string.
        byte[] bytes = new byte[Long.valueOf(file.length()).intValue()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            in.read(bytes);
            in.close();
            // Decodes with the platform default charset, matching what writeFile's FileWriter
            // encodes.
            return new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void copyFile(String sourcePath, String destPath) {
        ensureParentDir(destPath);
        FileChannel source = null;
        FileChannel dest = null;
        try {
            source = new FileInputStream(sourcePath).getChannel();
            dest = new FileOutputStream(destPath).getChannel();
            // Copies source.size() bytes starting at position 0. FileOutputStream has already
            // truncated an existing destination.
            dest.transferFrom(source, 0, source.size());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The two channels are closed separately so that a failing close of one still lets the
            // other close.
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void ensureParentDir(String path) {
        File file = new File(path);
        String parentDir;
        // For a path that is an existing directory, the path itself is ensured. Otherwise its
        // parent is used, e.g. "/a/b/c.txt" makes "/a/b" if missing.
        if (file.isDirectory()) {
            parentDir = path;
        } else {
            parentDir = file.getParent();
        }

        // getParent is null for a bare name such as "c.txt", leaving nothing to create.
        if (parentDir == null) {
            return;
        }
        File dir = new File(parentDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
