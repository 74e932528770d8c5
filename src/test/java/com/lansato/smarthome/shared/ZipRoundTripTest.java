/*
 * Builds a home folder holding a config XML and a picture, zips it, and applies RC4 with the share
 * key. It then applies RC4 with the same key again, which restores the original bytes, and reads
 * the archive back one entry at a time. The TemporaryFolder rule deletes every file after the
 * test.
 */
package com.lansato.smarthome.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lansato.smarthome.util.FileUtils;
import com.lansato.smarthome.util.RC4;
import com.lansato.smarthome.util.ZipUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The shared payload as SharedActivity makes and opens it: home folders zipped, RC4 with the share key, and back. */
public class ZipRoundTripTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void homeFoldersSurviveZipAndShareKey() throws Exception {
		// The nested export/hc1 folder puts every archive entry under "hc1/" when the folder is
		// zipped.
		File home = tmp.newFolder("export", "hc1");
		byte[] xml = "<homeconfigure title=\"h\"/>".getBytes("UTF-8");
		Files.write(new File(home, "hc1.xml").toPath(), xml);
		File pics = new File(home, "pic");
		pics.mkdirs();
		Files.write(new File(pics, "room.png").toPath(), new byte[] { 1, 2, 3 });

		String zip = new File(tmp.getRoot(), "share.zip").getPath();
		ZipUtils.zipFiles(new ArrayList<File>(Arrays.asList(home)), new File(zip));
		// The archive is overwritten in place, so the next step reads the encrypted bytes from the
		// same path.
		FileUtils.write(zip, RC4.encodeOrDecode(FileUtils.FiletoByteArray(zip), "SHARE_KEY_PLACEHOLDER"));

		// The receiving phone decrypts with the same key before it reads the entries.
		FileUtils.write(zip, RC4.encodeOrDecode(FileUtils.FiletoByteArray(zip), "SHARE_KEY_PLACEHOLDER"));
		ArrayList<String> names = ZipUtils.getEntriesNames(new File(zip));
		// Two entries are expected, hc1/hc1.xml and hc1/pic/room.png, so the folders are not
		// counted as entries.
		assertEquals(2, names.size());
		File into = tmp.newFolder("import");
		// Only the named entry is extracted; it keeps its hc1/ path under the target folder, and
		// the files written are returned.
		ArrayList<File> files = ZipUtils.upZipSelectedFile(new File(zip), into.getPath(), "hc1/hc1.xml");
		assertEquals(Arrays.asList(new File(into, "hc1/hc1.xml")), files);
		assertArrayEquals(xml, Files.readAllBytes(files.get(0).toPath()));
		// A second extraction into the same folder adds the picture beside the XML already there.
		ZipUtils.upZipSelectedFile(new File(zip), into.getPath(), "hc1/pic/room.png");
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(into, "hc1/pic/room.png").toPath()));
	}
}
