/*
 * Builds an installer jar from a test configuration and checks what goes into it. Each payload
 * file must be stored as an entry named in the metadata, with unchanged bytes. A missing origin
 * file must stop the build with an error that names it, and no setup.jar may be left behind.
 */
package br.com.fenveria.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CreateInstallerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesPayloadAndMetadataIntoTheInstallerJar() throws Exception {
		File dir = folder.getRoot();
		File setup = TestInstallers.createInstaller(dir, TestInstallers.config(dir));

		JarFile jar = new JarFile(setup);
		Properties metadata = new Properties();
		// The metadata is read back from the jar as a properties file, the same format the build
		// took in.
		metadata.load(new ByteArrayInputStream(TestInstallers.read(jar, "resources/installerMetadata.dta")));
		String[] payload = { "payload/app.txt", "payload/data.bin" };
		for (int i = 0; i < payload.length; i++) {
			String origin = metadata.getProperty("package.main.files." + i + ".origin");
			// Payload files are renamed by index, so index 0 is expected as file_0.ibf and index 1
			// as file_1.ibf.
			assertEquals("file_" + i + ".ibf", origin);
			assertArrayEquals(Files.readAllBytes(new File(dir, payload[i]).toPath()),
					TestInstallers.read(jar, "resources/" + origin));
		}
		jar.close();
		// The build must not leave its setup.itz file in the folder.
		assertFalse(new File(dir, "setup.itz").exists());
	}

	@Test
	public void reportsAnOriginFileThatDoesNotExist() throws Exception {
		File dir = folder.getRoot();
		Properties config = TestInstallers.config(dir);
		// Points origin 1 at a file that was never created, while origin 0 stays valid.
		config.setProperty("package.main.files.1.origin", new File(dir, "missing.bin").getAbsolutePath());
		try {
			TestInstallers.createInstaller(dir, config);
			fail();
		}
		catch (IntallerMetadataParserException e) {
			assertTrue(e.getMessage().contains("missing.bin"));
		}
		// A failed build must not leave a partial setup.jar behind.
		assertFalse(new File(dir, "setup.jar").exists());
	}

}
