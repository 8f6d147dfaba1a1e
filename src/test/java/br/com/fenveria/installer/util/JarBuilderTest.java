/*
 * Builds a two-entry base zip, then runs JarBuilder with a regex filter, a serialized object and a
 * stream processor. It expects the unfiltered entry to be copied, the filtered one to be absent,
 * and both added entries to be present in out.jar.
 */
package br.com.fenveria.installer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarBuilderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copiesUnfilteredBaseEntriesThenProcessorsAndObjects() throws Exception {
		File base = folder.newFile("base.jar");
		ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(base));
		// Each entry's content is its own name, so reading keep.txt back must give "keep.txt".
		for (String name : new String[] { "keep.txt", "resources/file_0.ibf" }) {
			zout.putNextEntry(new ZipEntry(name));
			zout.write(name.getBytes("UTF-8"));
		}
		zout.close();

		File out = new File(folder.getRoot(), "out.jar");
		ArrayList<String> object = new ArrayList<String>(Arrays.asList("a", "b"));
		new JarBuilder().setBase(base).setFile(out)
				.addFilter(".*resources\\/.*\\.ibf")
				.addObject("resources/object.dta", object)
				.addStreamProcessor(new JarBuilder.StreamProcessor() {
					@Override
					public String getPath() {
						return "resources/written.dta";
					}

					@Override
					public void write(OutputStream stream) throws IOException {
						stream.write("written".getBytes("UTF-8"));
					}
				})
				.save();

		ZipFile jar = new ZipFile(out);
		assertEquals("keep.txt", text(jar, "keep.txt"));
		assertNull(jar.getEntry("resources/file_0.ibf"));
		assertEquals("written", text(jar, "resources/written.dta"));
		ObjectInputStream in = new ObjectInputStream(jar.getInputStream(jar.getEntry("resources/object.dta")));
		assertEquals(object, in.readObject());
		jar.close();
	}

	private String text(ZipFile jar, String entry) throws IOException {
		// The \A delimiter matches only at the start of input, so next returns the whole entry. An
		// empty entry would throw NoSuchElementException.
		Scanner s = new Scanner(jar.getInputStream(jar.getEntry(entry)), "UTF-8").useDelimiter("\\A");
		return s.next();
	}

}
