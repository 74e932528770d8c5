/*
 * writeFileFromString returns true once the UTF-8 bytes are written and false on any IOException,
 * appending or overwriting as the flag asks.
 */
package com.lansato.smarthome.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes text to a file, creating its folders.
 */
public class FileUtils2 {
	public static boolean writeFileFromString(String filePath, String content, boolean append) {
		File file = new File(filePath);
		// A bare file name has no parent, so no folder is created in that case.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file, append);
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
