/*
 * Offers a character filter for strings, plus whole-file write and read under the external storage
 * root. IO failures are logged, not thrown.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
	/**
	 * Drops the characters that are unsafe in request values and file names.
	 */
	public static String sanitize(String value) {
		// Removes everything except letters, digits, dot, underscore, hyphen and space, then trims
		// the ends: "a/b c!" becomes "ab c".
		return value.replaceAll("[^0-9a-zA-Z._\\- ]", "").trim();
	}

	/**
	 * Writes the text to a file under the external storage root, e.g. "/LenovoReaper/did".
	 */
	public static void writeFile(String path, String content) {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			// Overwrites any existing file at that path.
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			Logger.error("write file fail. " + e.getMessage(), e);
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * Reads a file under the external storage root; null when it is absent or unreadable.
	 */
	public static byte[] readFile(String path) {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length, and the loop fills it fully unless the
			// stream ends early; in that case the unread tail stays zero.
			byte[] data = new byte[(int) file.length()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) break;
				n += r;
			}
			return data;
		} catch (IOException e) {
			Logger.error("read file fail. " + e.getMessage(), e);
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}
}
