/*
 * File system helpers built on the application context. They cover standard app directories,
 * null-safe existence checks, recursive deletion and the total size of a file tree.
 */
package quavolix.common.utils;

import android.content.Context;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import quavolix.common.app.AppRuntime;

public final class FileUtils {
	public static class Marker {
	}
	private static AtomicBoolean initialized = new AtomicBoolean(false);
	private static boolean enabled = true;
	private static volatile Set<String> pendingPaths = new CopyOnWriteArraySet<String>();
	private final static byte[] EMPTY = new byte[0];
	private static final Marker sentinel = new Marker();
	
	public static File getCacheDir2() {
		return AppRuntime.getAppContext().getCacheDir();
	}

	/**
	 * The app's root on external storage, or its files dir where there is none.
	 */
	public static File getRootDir() {
		File dir = AppRuntime.getAppContext().getExternalFilesDir(null);
		return dir != null ? dir : AppRuntime.getAppContext().getFilesDir();
	}

	public static File getDirectory(String name) {
		// Context.getDir creates the directory when it does not exist yet.
		return AppRuntime.getAppContext().getDir(name, Context.MODE_PRIVATE);
	}

	public static boolean existsPath(String path) {
		if (path == null) {
			return false;
		}
		return exists(new File(path));
	}

	public static boolean exists(File path) {
		if (path == null) {
			return false;
		}
		return path.exists();
	}


	/**
	 * Children are deleted first because a directory can only be deleted once it is empty. The
	 * delete sits in finally, so the node is still tried when listing its children throws; failed
	 * deletes are ignored.
	 */
	public static void deleteRecursively(File file) {
		if (file == null || !file.exists())
			return;
		try {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					for (File child : files) {
						deleteRecursively(child);
					}
				}
			}
		} finally {
			file.delete();
		}
	}

	/**
	 * Sums file lengths without recursion, using the list as a queue of pending entries.
	 * Directories add nothing themselves, and unlistable ones are skipped. A folder with a 10-byte
	 * file and a subfolder holding a 5-byte file gives 15.
	 */
	public static long getSize(File file) {
		long sizeCompute = 0;
		if (file == null || !file.exists())
			return sizeCompute;
		if (file.isFile())
			return file.length();
		File[] sizeTemFiles = file.listFiles();
		List<File> sizeFiles = new LinkedList<File>();
		if (sizeTemFiles != null)
			for (File sizeTemFile : sizeTemFiles) {
				sizeFiles.add(sizeTemFile);
			}
		while (sizeFiles.size() > 0) {
			File sizeF = sizeFiles.remove(0);
			if (sizeF.isDirectory()) {
				sizeTemFiles = sizeF.listFiles();
				if (sizeTemFiles != null)
					for (File sizeTemFile : sizeTemFiles) {
						sizeFiles.add(sizeTemFile);
					}
			} else
				sizeCompute += sizeF.length();
		}
		return sizeCompute;
	}
}
