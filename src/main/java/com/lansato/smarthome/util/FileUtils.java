/*
 * File helpers built on java.io.File paths: recursive delete, recursive folder copy, reading a
 * whole file into a byte array, overwriting a file with bytes, and listing the media store's music
 * as MusicItem objects. Copy and delete both work depth first, handling a folder's children before
 * finishing with the folder itself.
 */
package com.lansato.smarthome.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lansato.smarthome.model.backmusic.bean.MusicItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileUtils {

	/** Deletes a folder and everything in it; true if it is gone. */
	public static boolean deleteDirectoryWithPath(String path) {
		return delete(new File(path));
	}

	public static boolean deleteFileWithPath(String path) {
		// Uses the same recursive delete as for folders, so a directory path passed here is
		// removed together with its contents.
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children go first because File.delete cannot remove a non-empty folder. A
				// child's failure is ignored here, but it leaves the parent in place, so the final
				// result is false.
				delete(child);
			}
		}
		// Counts a path that never existed as deleted: delete() fails, but exists() is false, so
		// the result is true.
		return file.delete() || !file.exists();
	}

	/** Copies the folder oldPath with all it holds to newPath. */
	public static void copyFolder(String oldPath, String newPath) throws IOException {
		File from = new File(oldPath);
		File to = new File(newPath);
		if (from.isDirectory()) {
			// The mkdirs result is not checked; a failure shows up later, when a file inside the
			// folder is opened for writing.
			to.mkdirs();
			File[] children = from.listFiles();
			if (children != null) {
				for (File child : children) {
					copyFolder(child.getAbsolutePath(), new File(to, child.getName()).getAbsolutePath());
				}
			}
			return;
		}
		InputStream in = new FileInputStream(from);
		OutputStream out;
		try {
			out = new FileOutputStream(to);
		} catch (IOException e) {
			// Closes the input that is already open before rethrowing, so a failed output open
			// does not leak it.
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public static byte[] FiletoByteArray(String path) throws IOException {
		File file = new File(path);
		// The buffer is sized from the length at this moment; if the file shrinks during the read,
		// the tail of the array stays zero.
		byte[] bytes = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int len;
			// Loops because read may return fewer bytes than asked; it stops at end of stream or
			// once the buffer is full.
			while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) != -1) {
				off += len;
			}
		} finally {
			in.close();
		}
		return bytes;
	}

	/** Writes bytes to path, replacing what it held. */
	public static void write(String path, byte[] bytes) throws IOException {
		// FileOutputStream without the append flag truncates an existing file first.
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	/** The music files of the phone's media store. */
	public static ArrayList<MusicItem> getDbMusic(Context context) {
		ArrayList<MusicItem> items = new ArrayList<MusicItem>();
		// Selects only rows whose IS_MUSIC is nonzero, sorted by title; a null cursor gives an
		// empty list.
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null, MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE);
		if (cursor == null) {
			return items;
		}
		while (cursor.moveToNext()) {
			MusicItem item = new MusicItem();
			item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
			item.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
			// The media store gives duration in milliseconds; dividing by 1000 keeps whole
			// seconds, so 215480 becomes 215.
			item.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000);
			item.setSourceUrl(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
			items.add(item);
		}
		cursor.close();
		return items;
	}
}
