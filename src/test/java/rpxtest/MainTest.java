/*
 * Covers Main.command in its argument forms: none, file, folder, config list, explicit type, and
 * an unknown type with the direct copy option. Programs that may call System.exit run in a child
 * JVM through run(). The working directory there is the temporary folder, so files they write
 * appear in it. Expected outputs show how properties syntax, encodings and byte order marks come
 * through translation.
 */
package rpxtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rpx.Main;
import com.ibm.rpx.Working;
import com.ibm.rpx.WplcNwFw;

import java.io.File;

import org.junit.Test;

public class MainTest extends Files {
	static final String PROPS = "# comment\n! other\n\nhello=Hello {0} world\nkey2 : Value two\n"
			+ "multi=first \\\n  #second\nempty=\nprice=Cost \\u0024 5\n";

	@Test
	public void noArgumentWritesTheDefaultConfig() throws Exception {
		// With no arguments, Main writes default.rpxconfig in this JVM's working directory, not
		// the temporary folder, so the old copy is removed first.
		File config = new File("default.rpxconfig");
		config.delete();
		assertTrue(Main.command(new String[0]));
		String xml = read(config);
		assertTrue(xml.contains("<translator name=\"Bookended Translator\""));
		assertTrue(xml.contains("<handler name=\"Properties Analyzer\""));
		assertTrue(xml.contains("<option key=\"Make direct copy\">"));
	}

	@Test
	public void fileTranslatesValuesOnly() throws Exception {
		File in = write("in.properties", PROPS);
		assertTrue(Main.command(new String[] { in.getPath(), file("out.properties").getPath() }));
		assertEquals("# comment\n! other\n\n"
				+ "hello=[\\u00c0\\u00c9\\u00ceHello [{0}] world]\n"
				+ "key2 : [\\u00c0\\u00c9\\u00ceValue two]\n"
				+ "multi=[\\u00c0\\u00c9\\u00cefirst ]\\\n  [\\u00c0\\u00c9\\u00ce#second]\n"
				+ "empty=\nprice=[\\u00c0\\u00c9\\u00ceCost $ 5]\n", read(file("out.properties")));
	}

	@Test
	public void directoryTranslatesEachFile() throws Exception {
		write("src/a.properties", "a=A\n");
		write("src/b.properties", "b=B\n");
		assertTrue(Main.command(new String[] { file("src").getPath(), file("out").getPath() }));
		assertEquals("b=[\\u00c0\\u00c9\\u00ceB]\n", read(file("out/b.properties")));
		assertTrue(file("out/a.properties").exists());
	}

	@Test
	public void configListIsTranslated() throws Exception {
		write("a.properties", "a=A\n");
		// The files list gives source, target and type, and the translator element picks Rational
		// Standard, which yields "[!!! A !!!]" with spaces inside.
		File config = write("list.rpxconfig", "<rpxconfig><files><file><source>" + file("a.properties")
				+ "</source><target>" + file("a_x.properties") + "</target><type>Properties Analyzer</type>"
				+ "</file></files><translator name=\"Rational Standard\" version=\"1.0\"/></rpxconfig>");
		assertTrue(Main.command(new String[] { config.getPath() }));
		assertEquals("a=[!!! A !!!]\n", read(file("a_x.properties")));
	}

	@Test
	public void typedFormsTranslateOnlyThatType() throws Exception {
		File in = write("in.txt", "k=Typed\n");
		// A type as third argument makes a .txt file be read as properties.
		assertTrue(Main.command(new String[] { in.getPath(), file("out.txt").getPath(), "Properties Analyzer" }));
		assertEquals("k=[\\u00c0\\u00c9\\u00ceTyped]\n", read(file("out.txt")));
		write("src/a.properties", "a=A\n");
		write("src/b.xlf", "<trans-unit id=\"b\"><source>B</source></trans-unit>");
		File config = write("my.rpxconfig", "<rpxconfig/>");
		// Config, folder, target and type: only the properties file is written, so the xlf file is
		// skipped.
		assertTrue(Main.command(new String[] { config.getPath(), file("src").getPath(), file("out").getPath(), "Properties Analyzer" }));
		assertArrayEquals(new String[] { "a.properties" }, file("out").list());
	}

	@Test
	public void testProgramTranslatesBothBatches() throws Exception {
		write("root/test01/source/test01-a.properties", "a=Hello\n");
		write("root/test01/source/other.properties", "x=Skip\n");
		write("root/test02/source/test02-2-b.properties", "b=World\n");
		write("root/test02/source/test02-12-c.properties", "c=Salut\n");
		for (String folder : new String[] { "test01/target", "test02/target", "results" })
			file("root/" + folder).mkdirs();
		// The root holds testNN/source, target and results folders. In test01 only the file named
		// with the test prefix is translated. The two test02 files differ only by the number in
		// their names and come out with different bookends.
		assertEquals(0, run(com.ibm.rpx.Test.class, "root"));
		assertEquals("a=[Hello]\n", read(file("root/test01/target/test01-a.properties")));
		assertFalse(file("root/test01/target/other.properties").exists());
		assertEquals("b=[!!! World !!!]\n", read(file("root/test02/target/test02-2-b.properties")));
		assertEquals("c=[\\u00e9\\u00e8\\u00e7Salut]\n", read(file("root/test02/target/test02-12-c.properties")));
		assertTrue(read(file("root/results/test01RpxResults.txt")).contains("Successful translation of the file:"));
		assertTrue(read(file("root/results/test02RpxResults.txt")).contains("test02-12-c.properties"));
		assertTrue(read(file("test1.rpxconfig")).contains("test01-a.properties"));
	}

	@Test
	public void workingTranslatesItsFileToFrench() throws Exception {
		// The child JVM works in the temporary folder. Where backslash is not a separator, this
		// whole string is one file name there, and the output name gains _pseudo.
		write("C:\\deleteme\\core-config.properties", "core=Configuration\n");
		assertEquals(0, run(Working.class));
		assertEquals("core=[\\u00e9\\u00e8\\u00e7Configuration]\n", read(file("C:\\deleteme\\core-config_pseudo.properties")));
	}

	@Test
	public void unknownTypeFailsUntilDirectCopyIsOn() throws Exception {
		File in = write("a.txt", "plain");
		String[] args = { in.getPath(), file("b.txt").getPath() };
		File off = write("off.rpxconfig", "<rpxconfig><handlers><handler name=\"Unknown Handler\" version=\"2.3\">"
				+ "<option key=\"Make direct copy\">false</option></handler></handlers></rpxconfig>");
		assertFalse(Main.command(new String[] { off.getPath(), args[0], args[1] }));
		assertFalse(file("b.txt").exists());
		File on = write("on.rpxconfig", read(off).replace("false", "true"));
		assertTrue(Main.command(new String[] { on.getPath(), args[0], args[1] }));
		assertEquals("plain", read(file("b.txt")));
		Main.command(new String[] { off.getPath(), args[0], args[1] });
	}

	@Test
	public void wplcFolderLocalesAndByteOrderMarks() throws Exception {
		write("dir/p.properties", "x=1\n");
		new WplcNwFw().doIt(file("dir"), new String[] { "de" });
		// The folder form writes p_de beside p, so the folder then holds exactly two entries.
		assertEquals(2, file("dir").list().length);
		assertTrue(file("dir/p_de.properties").exists());
		// the config form leaves out a file already named for a locale
		write("c/p_fr.properties", "x=1\n");
		write("c/q.properties", "y=2\n");
		new WplcNwFw().doIt(write("l.rpxconfig", "<rpxconfig><files><file><source>" + file("c/p_fr.properties")
				+ "</source></file><file><source>" + file("c/q.properties") + "</source></file></files></rpxconfig>"),
				new String[] { "de" });
		assertTrue(file("c/q_de.properties").exists());

		// The RC file is UTF-16LE with a byte order mark. The output keeps both, and the CRLF
		// endings, and only the quoted string changes.
		File in = write("u.rc", "\uFEFFSTRINGTABLE\r\nBEGIN\r\n  IDS_A \"Alpha\"\r\nEND\r\n", "UTF-16LE");
		assertTrue(Main.command(new String[] { in.getPath(), file("o.rc").getPath() }));
		assertEquals("\uFEFFSTRINGTABLE\r\nBEGIN\r\n  IDS_A \"[\u00c0\u00c9\u00ceAlpha]\"\r\nEND\r\n",
				read(file("o.rc"), "UTF-16LE"));

		// Main takes the folder in listing order: the marked file goes first.
		write("src/a.properties", "");
		write("src/b.properties", "");
		File[] order = file("src").listFiles();
		java.nio.file.Files.write(order[0].toPath(), "\uFEFFa=Caf\u00e9\n".getBytes("UTF-8"));
		java.nio.file.Files.write(order[1].toPath(), "b=Caf\\u00e9\n".getBytes("UTF-8"));
		assertTrue(Main.command(new String[] { file("src").getPath(), file("out").getPath() }));
		assertEquals("b=[\\u00c0\\u00c9\\u00ceCaf\\u00e9]\n", read(new File(file("out"), order[1].getName())));
	}
}
