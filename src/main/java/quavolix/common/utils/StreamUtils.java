/*
 * Quiet close helpers and a zip writer that packs files, walking into directories, into one
 * archive with every entry at the top level under its bare file name.
 */
package quavolix.common.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StreamUtils {
	private final static byte[] EMPTY = new byte[0];
	/**
	 * Flush and close are tried separately, so a failed flush still lets the stream close.
	 */
	public static void closeQuietly(OutputStream destination) {
		if (destination != null) {
			try {
				destination.flush();
			} catch (Throwable e) {
			}
			try {
				destination.close();
			} catch (Throwable e) {
			}
		}
	}

	public static void closeQuietly(Closeable destination) {
		try {
			if (destination != null) {
				destination.close();
			}
		} catch (Throwable e) {

		}
	}
	/**
	 * Returns true only when every file was added. A null or empty list or a null zip file returns
	 * false. The zip file is overwritten, not appended to, and buffer must be non-null and
	 * non-empty because every read reuses it.
	 */
	public static boolean zipFiles(Collection<File> resFileList, File zipFile,byte[] buffer) {
		if (resFileList == null || resFileList.size() < 1 || zipFile == null) {
			return false;
		}
		ZipOutputStream zipout = null;
		int ok = -1;
		try {
			zipout = new ZipOutputStream(new FileOutputStream(zipFile, false));
			for (File resFile : resFileList) {
				addToZip(zipout, resFile, buffer);
			}
			zipout.flush();
			zipout.closeEntry();
			ok = 0;
		} catch (IOException e) {

		} finally {
			closeQuietly(zipout);
		}
		return ok == 0;
	}
	private static void addToZip(ZipOutputStream zipOut, File target,
			byte[] buffer) throws IOException {
		// A zero-length target aborts the whole zip with an IOException.
		if (zipOut == null || target == null || target.length() <= 0) {
			throw new IOException("I/O Object got NullPointerException");
		}
		if (!target.exists()) {
			throw new FileNotFoundException("Target File is missing");
		}
		if (target.isFile()) {
			FileInputStream tarInStream = null;
			try {
				tarInStream = new FileInputStream(target);
				// Entries carry only the file name, so two files with the same name make
				// ZipOutputStream throw, and zipFiles then returns false.
				zipOut.putNextEntry(new ZipEntry(target.getName()));
				int count;
				while ((count = tarInStream.read(buffer, 0, buffer.length)) != -1) {
					zipOut.write(buffer, 0, count);
				}
				zipOut.closeEntry();
			} finally {
				closeQuietly(tarInStream);
			}
		} else {
			File[] files = target.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				addToZip(zipOut, file, buffer);
			}
		}
	}
}
