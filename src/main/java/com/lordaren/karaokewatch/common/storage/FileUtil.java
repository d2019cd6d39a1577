/*
 * Writes a byte array to a path: it deletes any existing file, creates a new one and writes the
 * bytes in one call. It can also delete a directory tree depth first. saveFile logs its errors and
 * reports them as a false result instead of throwing.
 */
package com.lordaren.karaokewatch.common.storage;

import android.text.TextUtils;

import com.lordaren.lib_log.LogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileUtil {

    /**
     * 保存文件, 如果文件存在则先删除旧文件
     *
     * @param path 保存路径
     * @param bs   需要写入的内容
     * @return true：写入成功；false：写入失败
     */
    public static boolean saveFile(String path, byte[] bs) {
        if (TextUtils.isEmpty(path) || bs == null) {
            return false;
        }

        File saveFile = new File(path);

        try {
            // Failures to delete or create are only logged. The write below still decides the
            // result, because FileOutputStream creates or truncates the file itself.
            if (saveFile.exists()) {
                saveFile.delete();
            }
        } catch (Exception e) {
            LogManager.error("Util4File", e);
        }

        try {
            saveFile.createNewFile();
        } catch (Exception e) {
            LogManager.error("Util4File", e);
        }

        return writeFile(saveFile, bs);
    }

    private static boolean writeFile(File file, byte[] content) {
        // 空值检查
        if (file == null || content == null) {
            return false;
        }

        // 写文件
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file.getPath());
            fout.write(content);
            // close runs in finally after this return, and a close error is only logged, so the
            // result stays true.
            return true;
        } catch (FileNotFoundException e) {
            LogManager.error("SaveFile", e);
        } catch (Error e) {
            LogManager.error("SaveFile", e);
        } catch (Exception e) {
            LogManager.error("SaveFile", e);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                    LogManager.error("SaveFile", e);
                }
            }
        }
        return false;
    }

    /**
     * 递归删除文件和路径
     */
    public static boolean deleteRecursively(File f) {
        // For a missing path the method goes straight to the final delete, which returns false.
        if (f.exists()) {
            File[] files = f.listFiles();
            // listFiles returns null for a plain file or an unreadable directory, and then the
            // path is deleted directly.
            if (files == null) {
                return f.delete();
            }
            // Child delete results are ignored; the return value only says whether f itself was
            // removed, which fails while any child remains.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return f.delete();
    }

}
