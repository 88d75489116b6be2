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

	/**
	 * Runs a program, whose main may call System.exit, in a new JVM in the temporary folder, with
	 * its output in run.log there; returns its exit code.
	 */
	protected int run(Class<?> program, String... args) throws Exception {
		String[] command = new String[args.length + 4];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = program.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		return new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true)
				.redirectOutput(file("run.log")).start().waitFor();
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
