package rpxtest;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the tests: a temporary folder and file reading and writing in it.
 */
public abstract class Files {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The programs read and write default.rpxconfig in the working directory, and some of them
	 * (PIIMain, RpxTVTMain) write it with their own translator and handler settings.
	 */
	@Before
	public void freshDefaultConfig() {
		new File("default.rpxconfig").delete();
	}

	protected File write(String name, String text) throws IOException {
		return write(name, text, "UTF-8");
	}

	protected File write(String name, String text, String encoding) throws IOException {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		java.nio.file.Files.write(f.toPath(), text.getBytes(encoding));
		return f;
	}

	protected File file(String name) {
		return new File(tmp.getRoot(), name);
	}

	protected static String read(File f) throws IOException {
		return read(f, "UTF-8");
	}

	protected static String read(File f, String encoding) throws IOException {
		Path p = f.toPath();
		return new String(java.nio.file.Files.readAllBytes(p), Charset.forName(encoding));
	}
}
