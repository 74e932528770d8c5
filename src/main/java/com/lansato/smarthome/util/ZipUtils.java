/*
 * zipFiles walks each given file or folder depth first and writes every regular file as an entry
 * named by its path below the item's parent, with / between folders. getEntriesNames lists the
 * entry names, and upZipSelectedFile extracts only the entries whose names contain a substring,
 * checking that each one lands inside the target folder. Streams and zip files are closed in
 * finally blocks.
 */
package com.lansato.smarthome.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip and unzip of folders (the shared home configurations).
 */
public class ZipUtils {

	/** Zips the given files and folders into zipFile, each under its own name. */
	public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (File f : resFileList) {
				// The empty prefix makes the top item's own name the first path segment: a folder
				// home holding a.xml gives the entry home/a.xml.
				zipFile(f, out, "");
			}
		} finally {
			out.close();
		}
	}

	private static void zipFile(File file, ZipOutputStream out, String parent) throws IOException {
		String name = parent + file.getName();
		// Empty folders produce no entry, since only files call putNextEntry.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					zipFile(child, out, name + "/");
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(file);
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		out.closeEntry();
	}

	/** The names of the entries of zipFile. */
	public static ArrayList<String> getEntriesNames(File zipFile) throws IOException {
		ArrayList<String> names = new ArrayList<String>();
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				names.add(entries.nextElement().getName());
			}
		} finally {
			zf.close();
		}
		return names;
	}

	/** Unzips the entries whose names contain nameContains into folderPath; returns the files written. */
	public static ArrayList<File> upZipSelectedFile(File zipFile, String folderPath, String nameContains)
			throws IOException {
		ArrayList<File> files = new ArrayList<File>();
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Directory entries are skipped; parent folders are created from the file paths
				// instead.
				if (entry.isDirectory() || !entry.getName().contains(nameContains)) {
					continue;
				}
				File target = new File(folderPath, entry.getName());
				String base = new File(folderPath).getCanonicalPath() + File.separator;
				// The canonical comparison rejects names such as ../x that would resolve outside
				// folderPath. The trailing separator stops /data/home2 from matching the base
				// /data/home.
				if (!target.getCanonicalPath().startsWith(base)) {
					throw new IOException("Entry outside target folder: " + entry.getName());
				}
				// Needed for entries inside subfolders, because directory entries were skipped
				// above.
				target.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					copy(in, out);
				} finally {
					in.close();
					out.close();
				}
				files.add(target);
			}
		} finally {
			zf.close();
		}
		return files;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
