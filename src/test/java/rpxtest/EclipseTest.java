/*
 * Starts an Equinox framework in a child JVM from the install folder given by the rpx.eclipse
 * system property. The child runs a named Eclipse application with its arguments, its working
 * directory being the temporary folder. Each run gets its own configuration folder seeded from the
 * install's config.ini. A nonzero exit fails with the whole console log as the message. Otherwise
 * the log is returned for the tests to inspect.
 */
package rpxtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Starts the two Eclipse applications in the Equinox install that the build lays out.
 */
public class EclipseTest extends Files {
	String equinox(String application, String... args) throws Exception {
		File install = new File(System.getProperty("rpx.eclipse"));
		// TemporaryFolder.newFolder fails if the folder exists, so equinox() can be called only
		// once per test.
		File configuration = tmp.newFolder("configuration");
		java.nio.file.Files.copy(new File(install, "configuration/config.ini").toPath(), new File(configuration, "config.ini").toPath());
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dosgi.framework=" + new File(install, "plugins/org.eclipse.osgi-3.12.0.jar").toURI(), "-jar",
				new File(install, "plugins/org.eclipse.equinox.launcher-1.3.201.jar").getPath(), "-install", install.getPath(),
				"-configuration", configuration.getPath(), "-consoleLog", "-application", application));
		command.addAll(Arrays.asList(args));
		File log = file("equinox.log");
		// The child's working directory is the temporary folder, so relative arguments and
		// default.rpxconfig resolve there. Standard error is merged into the same log file.
		int rc = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(log).start().waitFor();
		assertEquals(read(log), 0, rc);
		return read(log);
	}

	@Test
	public void applicationTranslatesWithPlugInsFromTheirBundles() throws Exception {
		write("src.properties", "a=Hello {0}\n");
		String log = equinox("com.ibm.rpx.application", "src.properties", "out.properties");
		assertEquals("a=[\\u00c0\\u00c9\\u00ceHello [{0}]]\n", read(file("out.properties")));
		assertFalse(log, log.contains("Error"));
		// The application leaves default.rpxconfig in its working directory. It must list the RC
		// File handler and must not contain the text !title!.
		String config = read(file("default.rpxconfig"));
		assertTrue(config.contains("<handler name=\"RC File\""));
		assertFalse(config.contains("!title!"));
	}

	@Test
	public void tivoliApplicationWritesTheLocaleTree() throws Exception {
		write("tree/a.properties", "a=Hello\n");
		file("out").mkdir();
		// Arguments are source tree, target folder and locale; the output lands in a locale folder
		// and also carries the locale suffix.
		String log = equinox("com.ibm.rpx.tivoli", "tree", "out", "fr");
		assertTrue(log.contains("RETURN CODE = 0"));
		assertEquals("a=[\\u00e9\\u00e8\\u00e7Hello]\n", read(file("out/fr/a_fr.properties")));
	}
}
