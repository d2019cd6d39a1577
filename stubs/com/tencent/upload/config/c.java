// Stand-in for the upload SDK's temp-file helpers: the source to copy, a temp path in the cache folder, and the copy.
package com.tencent.upload.config;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class c {
    /** The source file's path when it exists, else "". */
    public static String a(Context context, String path, String md5) {
        return context != null && path != null && new File(path).isFile() ? path : "";
    }

    /** A temp path in the cache folder for this file and flow. */
    public static String a(Context context, String path, String md5, int flowId) {
        File dir = new File(context.getCacheDir(), "upload");
        dir.mkdirs();
        String name = new File(path).getName();
        return new File(dir, (md5 == null ? "" : md5) + "_" + flowId + "_" + name).getPath();
    }

    /** Copies src to dst; false when it fails. */
    public static boolean a(String src, String dst) {
        try {
            Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
