/*
 * Static helpers for extracting a zip archive into a directory and for reading cached display
 * metrics. uncompressZip streams each file entry to disk under the target location, can drop the
 * file extension, and skips entries whose resolved path would fall outside that directory. The
 * display getters fill shared static fields from the application context's DisplayMetrics on first
 * use and return the stored values afterwards.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.tencent.base.ContextHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IMEUtils {

    public static final String TAG = "IMEUtils";

    /**
     * Opens the file and passes the stream to the stream overload, which closes it in its finally
     * block.
     */
    static  public void uncompressZip(String zipFile, String location,
            boolean removeZipFileExt) throws IOException {

        InputStream in = new FileInputStream(zipFile);
        uncompressZip(in, location, removeZipFileExt);
    }

    public static final int BUFFER_SIZE = 1024;

    /**
     * Writes the file entries of the archive under location, creating subdirectories as needed.
     * The input stream is closed whether this returns or throws.
     */
    static public void uncompressZip(InputStream zipfileInputStream,
            String location, boolean removeZipFileExt) throws IOException {
        BufferedInputStream bufIs = null;
        ZipInputStream zis = null;
        BufferedOutputStream bufOs = null;
        FileOutputStream fos = null;

        try {
            bufIs = new BufferedInputStream(zipfileInputStream);
            zis = new ZipInputStream(bufIs);
            ZipEntry ze;
            File f = new File(location);
            f.mkdirs();
            // The canonical form of the target directory is the prefix that every output path must
            // start with.
            String basePath = new File(location + File.separatorChar).getCanonicalPath();

            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    // directory entries are created on demand for their files
                } else {
                    String fileName = ze.getName();
                    // entries that try to leave the target directory are skipped
                    if (fileName != null && !fileName.contains("../")) {
                        String extendDir = "";
                        int lastIndex = fileName.lastIndexOf(File.separatorChar);

                        // A name that ends in the separator has no file part, and the exception
                        // stops the whole extraction.
                        if (lastIndex == (fileName.length() - 1)) {
                            throw new IllegalArgumentException("file name must not be empty,fileName is:" + fileName);
                        } else if (lastIndex > 0) {
                            extendDir = fileName.substring(0, lastIndex);
                            // A leading separator, as in /a/b.txt, is joined to location directly
                            // so the path gets no doubled separator.
                            if (extendDir.charAt(0) == File.separatorChar) {
                                extendDir = location + extendDir;
                            } else {
                                extendDir = location
                                        + File.separatorChar
                                        + extendDir;
                            }

                            fileName = fileName.substring(lastIndex + 1);
                        } else {
                            // Here the only separator, if there is one, is at index 0. For
                            // example, /c.txt becomes c.txt directly in location.
                            if (lastIndex >= 0) {
                                fileName = fileName.substring(1);
                            }
                            extendDir = location;
                        }

                        if (removeZipFileExt) {
                            int index = fileName.lastIndexOf(".");

                            // Requiring index > 0 keeps names such as .config whole, while
                            // data.bin becomes data.
                            if (index > 0) {
                                fileName = fileName.substring(0, index);
                            }
                        }

                        File unzipFile = new File(extendDir, fileName);

                        // Compares canonical paths, so an entry that resolves outside the target
                        // through a route other than a literal ../ is still skipped.
                        if (!isInsideDirectory(basePath, unzipFile)) {
                            continue;
                        }

                        if (!unzipFile.getParentFile().exists()) {
                            unzipFile.getParentFile().mkdirs();
                        }

                        // An existing file is replaced instead of appended to.
                        if (unzipFile.exists()) {
                            unzipFile.delete();
                        }
                        unzipFile.createNewFile();

                        int count = 0;
                        byte[] buffer = new byte[2048];
                        fos = new FileOutputStream(unzipFile);
                        bufOs = new BufferedOutputStream(fos, buffer.length);
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // this loop copies exactly one entry.
                        while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
                            bufOs.write(buffer, 0, count);
                        }
                        bufOs.flush();
                        bufOs.close();
                        fos.close();

                    }
                }
            }

        } finally {
            // Close failures are ignored, so a failing close does not stop the other streams from
            // closing or hide an exception thrown in the try block.
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    ;
                }
            }
            if (bufIs != null) {
                try {
                    bufIs.close();
                } catch (IOException e) {
                    ;
                }
            }
            if (zipfileInputStream != null) {
                try {
                    zipfileInputStream.close();
                } catch (IOException e) {
                    ;
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ;
                }
            }
            if (bufOs != null) {
                try {
                    bufOs.close();
                } catch (IOException e) {
                    ;
                }
            }
        }
    }

    private static boolean isInsideDirectory(String basePath, File file) throws IOException {
        // Appending the separator stops a sibling such as /data/out2 from matching the base
        // /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Zero means the metrics are not yet loaded. Each getter triggers a load while either
     * dimension is zero.
     */
    private static long screenWidth = 0;
    private static long screenHeight = 0;
    private static int orientation = Configuration.ORIENTATION_UNDEFINED;

    private static String[] RubbishPhoneModels = new String[] {
        "HTC Sensation XL with Beats Audio X315e",
        "Dell V04B",
        "HTC Sensation Z710e",
        "HTC Sensation XL with Beats",
        "HTC Sensation(XE)"
    };

    static public long getDispalyWidth() {
        initDispalyParams();
        return screenWidth;
    }

    static public long getDispalyHeight() {
        initDispalyParams();
        return screenHeight;
    }

    /**
     * Keep their defaults until a display getter has run once.
     */
    public static float density = 1.0f;
    public static int densityDpi = 0;

    /**
     * Loads width, height, density, densityDpi and orientation together. After the first read both
     * dimensions are nonzero, so later calls return the stored values unchanged.
     */
    private static void initDispalyParams() {
        if (screenWidth == 0 || screenHeight == 0) {
            Context ctx = ContextHolder.getContext();
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            density = dm.density;
            densityDpi = dm.densityDpi;

            Configuration config = ctx.getResources().getConfiguration();
            if (config != null) {
                orientation = config.orientation;
            }
        }
    }

    private static String deviceid = "";
    private static String imsi = "";



}
